/*
 * RecyclerView adapter that lists items under one label and always renders at least one row. The
 * first row carries the title and the enter icon. When showEnterIcon is set and the list is empty,
 * it also shows an error tip. Later rows show only their item text. Every row gets the hint from
 * hintRes, and a click on any row calls onItemClick with the row view when one is set.
 */
package com.dortatec.iop.manager.auth.add;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ChannelAdapter extends DataListAdapter {

    /**
     * Both are string resource ids: titleRes labels the first row and hintRes becomes every row's
     * hint.
     */
    private final int titleRes;
    private final int hintRes;

    /**
     * Only affects whether the error tip appears on the first row when the list is empty.
     */
    private boolean showEnterIcon;
    private Function1<? super View, Unit> onItemClick;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.createHolder(parent, viewType);
    }

    public final void setShowEnterIcon(boolean showEnterIcon) {
        this.showEnterIcon = showEnterIcon;
    }

    public final void setOnItemClick(Function1<? super View, Unit> func) {
        this.onItemClick = func;
    }

    public final Function1<View, Unit> getOnItemClick() {
        return (Function1<View, Unit>) this.onItemClick;
    }

    public ChannelAdapter(int titleRes, int hintRes) {
        super(null, 1,null);
        this.titleRes = titleRes;
        this.hintRes = hintRes;
    }

    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auth_channel, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026h_channel, parent, false)");
        final ChannelViewHolder holder = new ChannelViewHolder(view);
        // The hint is set once when the holder is created, so it stays the same across rebinds.
        holder.getChannel().setHint(this.hintRes);
        holder.itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is read at click time, so a function set after rows were created
                // still applies, and clearing it to null makes clicks do nothing.
                Function1<View, Unit> listener = ChannelAdapter.this.getOnItemClick();
                if (listener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    Unit result = listener.invoke(it);
                }
            }
        }));
        return holder;
    }

    public void bindHolder(ChannelViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // With no items there is still one placeholder row; its text is cleared, so the hint
        // shows.
        if (this.getItems().isEmpty()) {
            holder.getChannel().setText((CharSequence) null);
        } else {
            holder.getChannel().setText((CharSequence) this.getItem(position));
        }

        if (position == 0) {
            holder.getLabel().setText(this.titleRes);
            // Example: an empty list with showEnterIcon true gives one row with the tip visible.
            // The list ["A", "B"] gives row 0 with the title and no tip, and row 1 with "B" only.
            holder.getTipError().setVisibility(this.showEnterIcon && this.getItems().isEmpty() ? View.VISIBLE : View.GONE);
            holder.getEnterIcon().setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so later rows must reset the label, tip and icon; otherwise a
            // holder reused from row 0 would keep them.
            holder.getLabel().setText((CharSequence) null);
            holder.getTipError().setVisibility(View.GONE);
            holder.getEnterIcon().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Example: 0 items gives 1 placeholder row; 3 items give 3 rows.
        return RangesKt.coerceAtLeast(this.getItems().size(), 1);
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;
        private final TextView channel;
        private final TextView tipError;
        private final ImageView enterIcon;

        public final TextView getLabel() {
            return this.label;
        }

        public final TextView getChannel() {
            return this.channel;
        }

        public final TextView getTipError() {
            return this.tipError;
        }

        public final ImageView getEnterIcon() {
            return this.enterIcon;
        }

        /**
         * The four children are looked up once per holder. A missing id makes the not-null check
         * throw an IllegalStateException.
         */
        public ChannelViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View child = view.findViewById(R.id.label);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.label)");
            this.label = (TextView) child;
            child = view.findViewById(R.id.channel);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.channel)");
            this.channel = (TextView) child;
            child = view.findViewById(R.id.tip_error);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.tip_error)");
            this.tipError = (TextView) child;
            child = view.findViewById(R.id.ic_enter);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.ic_enter)");
            this.enterIcon = (ImageView) child;
        }
    }
}
