/*
 * Supplies the saturation table's header and row text to SummaryParkAdapter. The header gets three
 * string resources for type, amount and share. Each row gets the item's type name, its inAmount as
 * plain text, and its rate divided by 100, formatted with percentFormat2 through formatClamped.
 */
package com.dortatec.iop.summary.saturation;

import com.dortatec.iop.api.services.park.model.ParkInside;
import com.dortatec.iop.summary.ParkHeaderViewHolder;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.summary.chart.SummaryItemHolder;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

public final class TableRowCallbacks implements SummaryParkAdapter.ItemBinder<ParkInside.Item> {

    /**
     * The constructor is package-private, so only code in this package can create the binder.
     */
    TableRowCallbacks() {
    }

    @Override
    public void bindHeader(ParkHeaderViewHolder holder) {
        holder.bindLabels(
                R.string.vehicle_type,
                R.string.in_park_amount,
                R.string.number_of
        );
    }

    @Override
    public void bindItem(SummaryItemHolder holder, ParkInside.Item data) {
        holder.bind(
                data.getTypeName(),
                String.valueOf(data.getInAmount()),
                NumberFormatter.INSTANCE.formatClamped(
                        NumberFormatter.INSTANCE.getPercentFormat2(), data.getRate() / 100)
        );
    }
}
