/*
 * Fills the amount table. The header gets pay type, paid-in amount and ratio labels, and each row
 * shows a pay item's type name, formatted price and amount ratio.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.summary.ParkHeaderViewHolder;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

public final class AmountItemCallback implements SummaryParkAdapter.ItemBinder<PayReport.PayItem> {
    AmountItemCallback() {
    }

    @Override
    public void bindHeader(ParkHeaderViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bindLabels(R.string.pay_type, R.string.paid_in_amount_with_unit, R.string.amount_ratio);
    }

    @Override
    public void bindItem(SummaryItemHolder holder, PayReport.PayItem data) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The amount ratio is on a 0-100 scale, the same scale the pie remainder assumes, so it is
        // divided by 100 before percent formatting: 37.5 becomes 0.375. The price is formatted
        // with an empty suffix.
        holder.bind(data.getPayTypeName(), NumberFormatter.INSTANCE.formatPrice(data.getPayAmount(), ""), NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), data.getAmountRatio() / 100));
    }
}
