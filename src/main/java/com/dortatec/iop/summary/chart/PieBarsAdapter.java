/*
 * Shows each pay item as a bar row in a RecyclerView, using DataListAdapter's item list.
 * RecyclerView's create callback forwards to bindItem, which inflates a BarViewHolder. Its bind
 * callback forwards to bindHolder, which fills that holder from the item at the given position.
 */
package com.dortatec.iop.summary.chart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.bars.BarViewHolder;
import com.dortatec.iopcommon.R;

public final class PieBarsAdapter extends DataListAdapter {
    final LayoutInflater layoutInflater;

    PieBarsAdapter(LayoutInflater layoutInflater) {
        super(null, 1, null);
        this.layoutInflater = layoutInflater;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) bindItem(parent, viewType);
    }

    /**
     * Creates a new holder rather than binding one; viewType is not used, so every row has the
     * same layout.
     */
    public BarViewHolder bindItem(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Object companion = BarViewHolder.Companion;
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        View inflate = this.layoutInflater.inflate(R.layout.item_recycler_bars, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "layoutInflater.inflate(R\u2026cler_bars, parent, false)");
        return new BarViewHolder(inflate);
    }

    public void bindHolder(BarViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        PayReport.PayItem data = (PayReport.PayItem) getItem(position);
        // Each bar carries both the amount ratio and the times ratio with their text. The pay
        // amount is divided by 100 before short formatting, so 123456 is formatted as 1234.56,
        // while pay times are formatted as they are.
        holder.bind(position, data.getPayTypeName(), data.getAmountRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_money, new Object[]{NumberFormatter.INSTANCE.formatShortCount(data.getPayAmount() / 100.0F)}), data.getTimesRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_pay_times, new Object[]{NumberFormatter.INSTANCE.formatShortCount(data.getPayTimes())}));
    }
}
