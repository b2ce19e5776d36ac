/*
 * RecyclerView adapter that inflates one layout per row and gets its holder from the subclass
 * through newHolder. Binding is delegated to ItemViewHolder.bind with the item at the bound
 * position. It starts with an empty list from DataListAdapter; rows are added through setItems or
 * addItems. Click and long-click callbacks get the adapter position and its item. They are
 * attached when a holder is created, and only if the callback is already set at that time.
 */
package com.dortatec.iop.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class InflatingClickAdapter<T> extends DataListAdapter<ItemViewHolder<T>, T> {

    private final LayoutInflater inflater;
    private final int layoutRes;

    private Function2<? super Integer, ? super T, Unit> onItemClick;
    private Function2<? super Integer, ? super T, Boolean> onItemLongClick;

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    public InflatingClickAdapter(LayoutInflater inflater, int layoutRes) {
        // The parent constructor gives a new empty mutable list.
        super();
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.inflater = inflater;
        this.layoutRes = layoutRes;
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
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing false uses the parent only for layout parameters; RecyclerView attaches the view
        // itself.
        final View view = inflater.inflate(layoutRes, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        final ItemViewHolder<T> holder = newHolder(view);
        // 点击事件
        if (onItemClick != null) {
            // Attached only if a callback exists now, so a callback set after rows were created
            // has no effect on those rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A negative position means the holder no longer maps to a row, so the click
                    // is dropped rather than indexing the list.
                    int position = holder.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // Read at click time, so a replaced callback takes effect and a null one
                    // silences clicks.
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
                        // A null result, like having no callback, returns false, which marks the
                        // long click as not consumed.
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
     * Subclasses return a holder for the freshly inflated view; it receives items through bind.
     */
    public abstract ItemViewHolder<T> newHolder(View itemView);

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Each bind pass hands the item at this position to the holder.
        holder.bind(getItem(position));
    }
}
