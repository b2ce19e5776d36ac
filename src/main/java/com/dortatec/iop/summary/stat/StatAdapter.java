/*
 * Base adapter for sectioned statistics lists. It builds header and row holders from one inflater
 * and calls the isGroupMode function each time it makes a holder. Subclasses only bind data, and
 * the row click callback gets the item looked up when the click happens.
 */
package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iop.widgets.recycler.IdentifiedItem;
import com.dortatec.iop.widgets.recycler.SectionedAdapter;
import com.dortatec.iopcommon.R;

/**
 * T must be an IdentifiedItem of H; SectionedAdapter gets HeaderHolder and StatViewHolder as its
 * header and row holder types.
 */
public abstract class StatAdapter<H, T extends IdentifiedItem<? extends H>> extends SectionedAdapter<T, HeaderHolder, StatViewHolder> {
    private final LayoutInflater inflater;
    private final Function0<Boolean> isGroupMode;
    private final Function1<T, Unit> onItemClickListener;

    public StatAdapter(LayoutInflater inflater, Function0<Boolean> isGroupMode, Function1<? super T, Unit> onItemClickListener) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(isGroupMode, "isGroupMode");
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        this.inflater = inflater;
        this.isGroupMode = isGroupMode;
        this.onItemClickListener = (Function1<T, Unit>) (Function1) onItemClickListener;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderHolder(viewGroup);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createChildHolder(viewGroup, viewType);
    }

    public final HeaderHolder createHeaderHolder(ViewGroup parent) {
        // Group mode is read once here, so a header holder keeps the state it was made with;
        // headers pass false as the last wrapper argument where rows pass true.
        EnterIconWrapper wrapper = new EnterIconWrapper(this.inflater, parent, R.layout.item_recycler_recently_header, ((Boolean) this.isGroupMode.invoke()).booleanValue(), false);
        return new HeaderHolder(wrapper.getItemView());
    }

    public final StatViewHolder createChildHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Read once per row holder: a holder made outside group mode keeps its click listener
        // after the mode changes.
        boolean booleanValue = this.isGroupMode.invoke().booleanValue();
        EnterIconWrapper wrapper = new EnterIconWrapper(this.inflater, viewGroup, R.layout.item_recycler_recently_child, booleanValue, true);
        final StatViewHolder holder = new StatViewHolder(wrapper.getItemView());
        // Rows are only clickable outside group mode
        if (!booleanValue) {
            // getAdapterPosition is read at click time, so the callback gets the item now at that
            // row even after earlier rows have moved.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((Function1) onItemClickListener).invoke(getItem(holder.getAdapterPosition()));
                }
            });
        }
        return holder;
    }
}
