/*
 * Binds one payment record into a list row. The icon and label come from the record's charge type,
 * with fallbacks when the type is missing, and the plate is replaced by a placeholder when it is
 * invalid. The issue status is shown both as text and as the enabled state, and the amount is
 * scaled before formatting.
 */
package com.dortatec.iop.record.payment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.api.services.bill.objects.ChargeType;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iopcommon.R;

/**
 * 结算记录部分信息
 */
public final class PayRecordViewHolder extends ItemViewHolder {

    public PayRecordViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * These initialisers run after super(itemView) returns, so itemView is already set when the
     * child views are looked up.
     */
    private final ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
    private final TextView vehicleView = (TextView) itemView.findViewById(R.id.vehicle);
    private final TextView statusView = (TextView) itemView.findViewById(R.id.status);
    private final TextView chargeView = (TextView) itemView.findViewById(R.id.charge);
    private final TextView chargeTypeView = (TextView) itemView.findViewById(R.id.charge_type);
    private final TextView timeView = (TextView) itemView.findViewById(R.id.time);

    @Override
    public void bind(Object item) {
        bindRecord((PayRecord) item);
    }

    public void bindRecord(PayRecord record) {
        {
            ChargeType chargeType = record.getChargeType();
            // A null charge type falls back to the generic pay icon here and to the other-charge
            // label below.
            iconView.setImageResource(chargeType != null ? chargeType.getIconId() : R.drawable.vector_pay_other);
        }
        if (ClipboardHelperKt.isInvalidPlate(record.getVehicle())) {
            vehicleView.setText(R.string.unlicensed_car);
        } else {
            vehicleView.setText(record.getVehicle());
        }
        if (record.isArmAck()) {
            statusView.setText(R.string.has_issued);
        } else {
            statusView.setText(R.string.not_issued);
        }
        // Status is enabled only while the record is not issued, so pending and issued records get
        // different view states.
        statusView.setEnabled(!record.isArmAck());
        // payAmount is divided by 100 before formatting; for example, 1250 becomes 12.5.
        chargeView.setText(NumberFormatter.INSTANCE.getPlainFormat2().format(record.getPayAmount() / 100d));
        {
            ChargeType chargeType = record.getChargeType();
            chargeTypeView.setText(chargeType != null ? chargeType.getNameId() : R.string.other_charge_type);
        }

        timeView.setText(record.getPayTime());
    }
}
