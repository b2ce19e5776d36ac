package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.d.a.a_2;
import b.d.a.b_2;
import kotlin.jvm.internal.Intrinsics;
import b.m;

import com.dortatec.iop.widgets.recycler.IdentifiedItem;
import com.dortatec.iop.widgets.recycler.SectionedAdapter;
import com.dortatec.iopcommon.R;

public abstract class StatAdapter<H, T extends IdentifiedItem<? extends H>> extends SectionedAdapter {
    private final LayoutInflater inflater;
    private final a_2<Boolean> isGroupMode;
    private final b_2<T, m> onItemClickListener;

    public StatAdapter(LayoutInflater inflater, a_2<Boolean> isGroupMode, b_2<? super T, m> onItemClickListener) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(isGroupMode, "isGroupMode");
        Intrinsics.checkParameterIsNotNull(onItemClickListener, "onItemClickListener");
        this.inflater = inflater;
        this.isGroupMode = isGroupMode;
        this.onItemClickListener = (b_2<T, m>) (b_2) onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createChildHolder(viewGroup, viewType);
    }

    public final HeaderHolder createHeaderHolder(ViewGroup parent) {
        EnterIconWrapper wrapper = new EnterIconWrapper(this.inflater, parent, R.layout.item_recycler_recently_header, ((Boolean) this.isGroupMode.a()).booleanValue(), false);
        return new HeaderHolder(wrapper.getItemView());
    }

    public final StatViewHolder createChildHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        boolean booleanValue = this.isGroupMode.a().booleanValue();
        EnterIconWrapper wrapper = new EnterIconWrapper(this.inflater, viewGroup, R.layout.item_recycler_recently_child, booleanValue, true);
        final StatViewHolder holder = new StatViewHolder(wrapper.getItemView());
        // Rows are only clickable outside group mode
        if (!booleanValue) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((b_2) onItemClickListener).a(getItem(holder.e()));
                }
            });
        }
        return holder;
    }
}
