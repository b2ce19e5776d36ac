/*
 * RecyclerView adapter that inflates one layout per row into a CachedViewHolder and hands binding
 * to subclasses through bindItem. The rows live in DataListAdapter. Optional click and long-click
 * callbacks get the adapter position and its item. The listeners are attached when a holder is
 * created, and only if the callback is already set, so callbacks must be set before the first rows
 * are created. onHolderCreated runs once for each new holder, before the click wiring.
 */
package com.dortatec.iop.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 数据绑定的适配器实现
 */
public abstract class DataBindingAdapter<T> extends DataListAdapter<CachedViewHolder, T> {

    private final LayoutInflater inflater;
    private final int layoutRes;
    private final List<T> dataList;

    private Function2<? super Integer, ? super T, Unit> onItemClick;
    private Function2<? super Integer, ? super T, Boolean> onItemLongClick;

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * When bit 4 of mask is set, the list argument is ignored and a new empty ArrayList is used
     * instead; for example, mask 4 gives an empty starting list whatever is passed.
     */
    public DataBindingAdapter(LayoutInflater inflater, int layoutRes, List list, int mask, DefaultConstructorMarker marker) {
        this(inflater, layoutRes, (mask & 4) != 0 ? new ArrayList() : list);
    }

    public DataBindingAdapter(LayoutInflater inflater, int layoutRes, List<? extends T> list) {
        super(list);
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.inflater = inflater;
        this.layoutRes = layoutRes;
        // Unchecked cast so the same list can be kept with the adapter's own element type.
        this.dataList = (List<T>) list;
    }

    public final void setOnItemClick(Function2<? super Integer, ? super T, Unit> listener) {
        onItemClick = listener;
    }

    public final Function2<Integer, T, Unit> getOnItemClick() {
        return (Function2<Integer, T, Unit>) onItemClick;
    }

    public final void setOnItemLongClick(Function2<? super Integer, ? super T, Boolean> listener) {
        onItemLongClick = listener;
    }

    public final Function2<Integer, T, Boolean> getOnItemLongClick() {
        return (Function2<Integer, T, Boolean>) onItemLongClick;
    }


    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing false uses the parent only for layout parameters; RecyclerView attaches the view
        // itself.
        final View view = inflater.inflate(layoutRes, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        final CachedViewHolder holder = new CachedViewHolder(view);
        onHolderCreated(holder);
        // 点击事件
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A negative position means the holder is no longer tied to a row, for example
                    // during removal, so the click is ignored.
                    int position = holder.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The field is read at click time, so replacing the callback later takes
                    // effect; setting it to null silences clicks on existing holders.
                    final Function2 listener = getOnItemClick();
                    if (null != listener) {
                        Unit result = (Unit) listener.invoke(position, getItem(position));
                    }
                }
            });
        }
        if (onItemLongClick != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0) {
                        return false;
                    }
                    final Function2 listener = getOnItemLongClick();
                    if (null != listener) {
                        // A null result is treated the same as having no callback: false, meaning
                        // the long click was not consumed.
                        Boolean result = (Boolean) listener.invoke(position, getItem(position));
                        if (null != result) {
                            return result;
                        }
                        return false;
                    }
                    return false;
                }
            });
        }

        return holder;
    }

    /**
     * Subclasses fill the holder's views from the item at this position.
     */
    public abstract void bindItem(CachedViewHolder holder, int position, T data);

    @Override
    public void onBindViewHolder(CachedViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        bindItem(holder, position, getItem(position));
    }

    /**
     * Empty by default; subclasses can override it for setup that is done once per holder rather
     * than on every bind.
     */
    public void onHolderCreated(CachedViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

    }
}
