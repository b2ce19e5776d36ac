/*
 * Row view holder for one parking record. The constructor looks up the six child views of the row
 * layout once, and bind fills them from a ParkRecord each time the RecyclerView reuses the row. In
 * and out times are shown with their first five characters removed, and duration and charge are
 * formatted through the DateUtils and NumberFormatter singletons. The charge-type label is chosen
 * from the record's status and its free flags.
 */
package com.dortatec.iop.record.tracking.detail.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

public final class ParkRecordViewHolder extends RecyclerView.ViewHolder {

    public static final Companion companion = new Companion(null);
    private final TextView chargeType;
    private final TextView charge;
    private final TextView duration;
    private final TextView inTime;
    private final ImageView abnormalIcon;
    private final TextView outTime;


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ParkRecordViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Each lookup is checked non-null, so a row layout missing one of these ids fails at
        // holder creation rather than later in bind.
        View findViewById = itemView.findViewById(R.id.in_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.in_time)");
        this.inTime = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.out_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.out_time)");
        this.outTime = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.abnormal);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.abnormal)");
        this.abnormalIcon = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.duration);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.duration)");
        this.duration = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.charge_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.charge_type)");
        this.chargeType = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.charge);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.charge)");
        this.charge = (TextView) findViewById;
    }

    public final void bind(ParkRecord record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        this.inTime.setText(stripPrefix(record.getInTime()));
        this.outTime.setText(stripPrefix(record.getOutTime()));
        // 0 and 8 are View.VISIBLE and View.GONE, so the abnormal icon takes no space on an
        // ordinary record.
        this.abnormalIcon.setVisibility(record.isUnusual() ? 0 : 8);
        // A duration of exactly 0 shows "-" instead of going through the days formatter.
        this.duration.setText(record.getParkingDuration() == 0 ? "-" : DateUtils.INSTANCE.getDaysUnit().format(record.getParkingDuration()));
        // A record still IN shows the no_leave text instead of a price and its vpl type as the
        // label; the early return keeps the code below from overwriting the charge with a
        // formatted price.
        if (record.getStatus() == ParkRecord.ParkRecordStatus.IN) {
            this.charge.setText(R.string.no_leave);
            this.chargeType.setText(record.getVplType());
            return;
        }
        this.charge.setText(NumberFormatter.INSTANCE.formatPrice(record.getParkingCharge()));
        // For any status other than IN or OUT, the price is shown but the label falls back to the
        // vpl type, as for IN.
        if (record.getStatus() != ParkRecord.ParkRecordStatus.OUT) {
            this.chargeType.setText(record.getVplType());
        } else if (record.isFreeLift()) {
            this.chargeType.setText(R.string.free_leave_park);
        } else if (record.getCalcCharge() == 0 && record.getParkingCharge() == 0) {
            this.chargeType.setText(R.string.free_pass);
        } else {
            this.chargeType.setText(R.string.normal_charge);
        }
    }

    // Drops the first five characters; "-" when the value is missing or too short
    private final String stripPrefix(String str) {
        String stripped;
        // For example, a seven-character value keeps its last two characters, while a value of
        // exactly five characters shows "-".
        if (str == null || str.length() <= 5) {
            stripped = "-";
        } else {
            String substring = str.substring(5);
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
            stripped = substring;
        }
        return stripped;
    }
}
