/*
 * Binds one UnhealthyRecord to a list row showing the plate, an abnormal marker, the entry time,
 * the duration, the charge and a label. The constructor looks up the six child views once and
 * throws if any id is missing, then sets a skinned entry icon on the time view. bind casts the
 * generic item to UnhealthyRecord, so the adapter must hold only that type. The label and the
 * charge depend on status: IN rows show the vehicle type and a not-left text, OUT rows show a free
 * or normal charge label, and other statuses show the vehicle type with the formatted charge.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.support.clipboard.ClipboardHelperKt;
import com.dortatec.iop.support.util.DashOnEmpty;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class RecordViewHolder extends ItemViewHolder {

    private final TextView plateView;
    private final View abnormalView;
    private final TextView plateTypeView;
    private final TextView timeView;
    private final TextView durationView;
    private final TextView chargeView;

    public RecordViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View plate = view.findViewById(R.id.plate);
        Intrinsics.checkExpressionValueIsNotNull((Object) plate, "itemView.findViewById(R.id.plate)");
        this.plateView = (TextView) plate;
        View abnormal = view.findViewById(R.id.abnormal);
        Intrinsics.checkExpressionValueIsNotNull((Object) abnormal, "itemView.findViewById(R.id.abnormal)");
        this.abnormalView = abnormal;
        View plateType = view.findViewById(R.id.plate_type);
        Intrinsics.checkExpressionValueIsNotNull((Object) plateType, "itemView.findViewById(R.id.plate_type)");
        this.plateTypeView = (TextView) plateType;
        View time = view.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull((Object) time, "itemView.findViewById(R.id.time)");
        this.timeView = (TextView) time;
        View duration = view.findViewById(R.id.duration);
        Intrinsics.checkExpressionValueIsNotNull((Object) duration, "itemView.findViewById(R.id.duration)");
        this.durationView = (TextView) duration;
        View charge = view.findViewById(R.id.charge);
        Intrinsics.checkExpressionValueIsNotNull((Object) charge, "itemView.findViewById(R.id.charge)");
        this.chargeView = (TextView) charge;
        // The icon comes from SkinResourcesUtils rather than plain resources, and only the start
        // (left) drawable is set.
        this.timeView.setCompoundDrawablesWithIntrinsicBounds(SkinResourcesUtils.getDrawable(R.drawable.ic_record_in), (Drawable) null,
            (Drawable) null, (Drawable) null);
    }

    @Override
    public void bind(Object data) {
        bindRecord((UnhealthyRecord) data);
    }

    public void bindRecord(UnhealthyRecord record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        // Plates that isInvalidPlate rejects show the unlicensed-car text instead of the raw
        // value.
        if (ClipboardHelperKt.isInvalidPlate(record.getVplNumber())) {
            this.plateView.setText(R.string.unlicensed_car);
        } else {
            this.plateView.setText(record.getVplNumber());
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the marker takes no space unless the status
        // is ABNORMAL.
        this.abnormalView.setVisibility(record.getStatus() == ParkRecord.ParkRecordStatus.ABNORMAL ? 0 : 8);
        TextView timeText = this.timeView;
        DashOnEmpty dashOnEmpty = DashOnEmpty.INSTANCE;
        String inTime = record.getInTime();
        // Keeps only the text after the first space, so "D 08:15:00" shows "08:15:00"; a time with
        // no space is shown whole, and a null time becomes a dash.
        timeText.setText(dashOnEmpty.orDash(inTime != null ? StringsKt.substringAfter(inTime, ' ', inTime) : null));
        this.durationView.setText(record.getParkingDuration());
        if (record.getStatus() == ParkRecord.ParkRecordStatus.IN) {
            this.plateTypeView.setText(record.getVplType());
            this.chargeView.setText(R.string.no_leave);
            // The early return leaves the charge showing the not-left text, because a car still
            // inside has no final charge.
            return;
        }
        this.chargeView.setText(NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));
        if (record.getStatus() == ParkRecord.ParkRecordStatus.OUT) {
            // The free-pass label appears only when both the calculated and the actual charge are
            // zero; if either is nonzero, the normal-charge label is shown.
            if (record.getCalcCharge() == 0 && record.getParkingCharge() == 0) {
                this.plateTypeView.setText(R.string.free_pass);
            } else {
                this.plateTypeView.setText(R.string.normal_charge);
            }
        } else {
            this.plateTypeView.setText(record.getVplType());
        }
    }
}
