/*
 * Holds one row of the vehicle basic-info list. The constructor looks up the five TextViews once
 * and keeps the row's Context, and bind fills them from a VehicleBasicInfo each time the adapter
 * reuses the row. The item layout must contain all five ids, because a missing one makes the
 * constructor throw at its null check.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iopcommon.R;

public final class BasicInfoItemHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final TextView parkingNameView;
    private final TextView carTypeView;
    private final TextView countView;
    private final TextView timeView;
    private final TextView moneyView;

    public BasicInfoItemHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
        this.context = context;
        View findViewById = itemView.findViewById(R.id.tv_parking_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_parking_name)");
        this.parkingNameView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_car_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.tv_car_type)");
        this.carTypeView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_count);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.tv_count)");
        this.countView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.tv_time)");
        this.timeView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tv_money);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.tv_money)");
        this.moneyView = (TextView) findViewById5;
    }

    public final void bind(VehicleBasicInfo basicInfo) {
        Intrinsics.checkParameterIsNotNull(basicInfo, "basicInfo");
        this.parkingNameView.setText(basicInfo.getParkName());
        this.carTypeView.setText(basicInfo.getAuthType());
        // The count is turned into a String first; passing the int straight to setText would pick
        // the overload that treats it as a string resource id.
        this.countView.setText(String.valueOf(basicInfo.getParkTimes()));
        // Total duration goes through the shared seconds-unit formatter from DateUtils, the same
        // one the detail view uses for total park time.
        this.timeView.setText(DateUtils.INSTANCE.getSecondsUnit().format(basicInfo.getTotalDuration()));
        // The charge is boxed into a Float and substituted into the format_rmb_float_unit string
        // resource through the Context captured in the constructor.
        this.moneyView.setText(this.context.getString(R.string.format_rmb_float_unit, new Object[]{Float.valueOf(basicInfo.getTotalCharge())}));
    }
}
