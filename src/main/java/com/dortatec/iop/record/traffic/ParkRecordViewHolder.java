/*
 * Fills one park record row: the plate, the abnormal marker, the duration, the time with an in or
 * out icon, a type or charge label, and the charge. The views are looked up once in the
 * constructor and reused on every bind. bind branches on the record's status. IN rows show the
 * entry time and the no-leave text. Other rows show the exit time and the formatted charge, and
 * OUT rows also replace the plate type with how the car left.
 */
package com.dortatec.iop.record.traffic;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

import java.util.Objects;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 描述：车辆动态列表
 * <p>
 */
public final class ParkRecordViewHolder extends RecyclerView.ViewHolder {

    private final TextView plateView;
    private final View abnormalView;
    private final TextView plateTypeView;
    private final TextView timeView;
    private final TextView durationView;
    private final TextView chargeView;

    public ParkRecordViewHolder(View itemView) {
        super(itemView);
        plateView = itemView.findViewById(R.id.plate);
        abnormalView = itemView.findViewById(R.id.abnormal);
        plateTypeView = itemView.findViewById(R.id.plate_type);
        timeView = itemView.findViewById(R.id.time);
        durationView = itemView.findViewById(R.id.duration);
        chargeView = itemView.findViewById(R.id.charge);
    }

    public final void bind(ParkRecord record) {
        // Plates that the clipboard helper treats as invalid are shown as the unlicensed-car text
        // instead of the raw value.
        if (ClipboardHelperKt.isInvalidPlate(record.getVplNumber())) {
            plateView.setText(R.string.unlicensed_car);
        } else {
            plateView.setText(record.getVplNumber());
        }

        abnormalView.setVisibility(record.isUnusual() ? View.VISIBLE : View.GONE);

        durationView.setText(ParkTimeFormatter.INSTANCE.formatDuration(record));

        if (record.getStatus() == ParkRecord.ParkRecordStatus.IN) {
            // Only the part after the first space is shown; for example "D 08:30:00" becomes
            // "08:30:00". If the string has no space, the whole string is kept.
            this.timeView.setText(record.isInTimeMissing() ? "-" : StringsKt.substringAfter(Objects.requireNonNull(record.getInTime()), ' ', record.getInTime()));
            final Drawable inDrawable = SkinResourcesUtils.getDrawable(R.drawable.ic_record_in);
            // The icon is set on every bind because a holder can be recycled between in rows and
            // out rows.
            timeView.setCompoundDrawablesWithIntrinsicBounds(inDrawable, null, null, null);

            plateTypeView.setText(record.getVplType());
            chargeView.setText(R.string.no_leave);
        } else {
            this.timeView.setText(record.isOutTimeMissing() ? "-" : StringsKt.substringAfter(Objects.requireNonNull(record.getOutTime()), ' ', record.getOutTime()));
            final Drawable outDrawable = SkinResourcesUtils.getDrawable(R.drawable.ic_record_out);
            timeView.setCompoundDrawablesWithIntrinsicBounds(outDrawable, null, null, null);


            // Every row that is not IN shows the parking charge through the shared price
            // formatter.
            this.chargeView.setText(NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));

            if (record.getStatus() == ParkRecord.ParkRecordStatus.OUT) {
                // OUT rows pick a label in this order: a free lift first, then a free pass when
                // both the calculated and the paid charge are 0, and otherwise the normal-charge
                // text.
                if (record.isFreeLift()) {
                    plateTypeView.setText(R.string.free_leave_park);
                } else if (record.getCalcCharge() == 0 && record.getParkingCharge() == 0) {
                    plateTypeView.setText(R.string.free_pass);
                } else {
                    plateTypeView.setText(R.string.normal_charge);
                }
            } else {
                // Statuses other than IN and OUT keep the vehicle's plate type.
                plateTypeView.setText(record.getVplType());
            }
        }

    }
}
