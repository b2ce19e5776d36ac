/*
 * Binds each charge record into one recycler row, starting from an empty list that the base
 * adapter fills. The vehicle cell shows the plate, or a fixed unlicensed label when the plate is
 * invalid. Receivable and paid-in amounts arrive as integers in hundredths; dividing by 100.0
 * turns 1250 into 12.5, which the two-decimal format then renders.
 */
package com.dortatec.iop.record.personnelaccount;

import android.view.LayoutInflater;

import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

public final class ChargeRecordAdapter extends DataBindingAdapter<KeeperChargeRecord> {

    final LayoutInflater capturedInflater;

    /**
     * Only the second inflater goes to the base adapter; the first is kept in capturedInflater.
     */
    ChargeRecordAdapter(LayoutInflater inflater, LayoutInflater inflater1, int layoutResId) {
        super(inflater1, layoutResId, new java.util.ArrayList<KeeperChargeRecord>());
        this.capturedInflater = inflater;
    }

    @Override
    public void bindItem(CachedViewHolder holder, int position, KeeperChargeRecord record) {
        // An invalid plate shows the unlicensed_car string resource instead of the raw plate text.
        if (ClipboardHelperKt.isInvalidPlate(record.getPlate())) {
            holder.setTextResId(R.id.vehicle, R.string.unlicensed_car);
        } else {
            holder.setText2(R.id.vehicle, record.getPlate());
        }
        holder.setText2(R.id.charge_type, record.getOperationType());
        holder.setText2(R.id.account, record.getKeeperName());
        // 应收
        holder.setText2(R.id.amount_receivable,
                NumberFormatter.INSTANCE.getPlainFormat2()
                        .format(record.getReceivable() / 100.0));
        // 实收
        holder.setText2(R.id.paid_in,
                NumberFormatter.INSTANCE.getPlainFormat2()
                        .format(record.getActualPaidIn() / 100.0));
    }
}
