/*
 * Fills the times table. The header gets pay type, pay times and transactions ratio labels, and
 * each row shows a pay item's type name, pay times and times ratio.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.summary.ParkHeaderViewHolder;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

public final class TimesItemCallback implements SummaryParkAdapter.ItemBinder<PayReport.PayItem> {
    TimesItemCallback() {
    }

    @Override
    public void bindHeader(ParkHeaderViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bindLabels(R.string.pay_type, R.string.pay_times, R.string.transactions_ratio);
    }

    @Override
    public void bindItem(SummaryItemHolder holder, PayReport.PayItem data) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Pay times are shown as a plain integer string. The times ratio, on a 0-100 scale, is
        // divided by 100 before percent formatting, so 12.5 becomes 0.125.
        holder.bind(data.getPayTypeName(), String.valueOf(data.getPayTimes()), NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), data.getTimesRatio() / 100));
    }
}
