/*
 * View holder for one park's row in the summary list, binding a ParkSummary into seven TextViews
 * looked up once in the constructor. Money figures go through formatPrice, and counts are shown as
 * plain integers. The saturation cell shows parked cars over total spaces, coloured red when that
 * ratio, widened to double, reaches 0.9. The park name is disabled when the park is offline, so
 * its look follows the enabled state.
 */
package com.dortatec.iop.summary.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.park.model.ParkSummary;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 停车场统计
 */
public final class ParkSummaryHolder extends RecyclerView.ViewHolder {
  
  private final TextView parkName;
  private final TextView todayPaidIn;
  private final TextView payTimes;
  private final TextView amountReceivable;
  private final TextView abnormalTimes;
  private final TextView freeTimes;
  // 车位饱和度
  private final TextView saturation;
  
  public ParkSummaryHolder(View itemView) {
    super(itemView);
    Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    
    View findViewById = itemView.findViewById(R.id.park_name);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.park_name)");
    parkName = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.today_paid_in);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.today_paid_in)");
    todayPaidIn = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.pay_times);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.pay_times)");
    payTimes = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.amount_receivable);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.amount_receivable)");
    amountReceivable = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.abnormal);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.abnormal)");
    abnormalTimes = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.free_times);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.free_times)");
    freeTimes = (TextView) findViewById;
    findViewById = itemView.findViewById(R.id.saturation);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.saturation)");
    saturation = (TextView) findViewById;
  }
  
  public final void bind(ParkSummary summary) {
    Intrinsics.checkParameterIsNotNull(summary, "summary");
    parkName.setText(summary.getParkName());
    parkName.setEnabled(summary.isOnline());
    todayPaidIn.setText(NumberFormatter.INSTANCE.formatPrice(summary.getRealRecharge(), ""));
    payTimes.setText(String.valueOf(summary.getPayTimes()));
    amountReceivable.setText(NumberFormatter.INSTANCE.formatPrice(summary.getCalcCharge(), ""));
    abnormalTimes.setText(String.valueOf(summary.getAbnormalTimes()));
    freeTimes.setText(String.valueOf(summary.getFreeTimes()));
    // The numerator is cast first, so the division is in float. With zero total spaces the result
    // is Infinity, or NaN when the count is also zero, instead of an exception.
    float clamp = ((float) summary.getInParkAmount()) / summary.getTotalSpace();
    // The float is widened before comparing: 45 of 50 spaces gives 0.9f, which as a double is just
    // under 0.9 and stays black, while 46 of 50 (0.92) turns red.
    if (((double) clamp) >= 0.9) {
      saturation.setTextColor(AndroidExtensionsKt.getColor(R.color.text_red));
    } else {
      saturation.setTextColor(AndroidExtensionsKt.getColor(R.color.text_default_black));
    }
    // The raw ratio, not a clamped copy, is passed to formatClamped along with the shared percent
    // format.
    saturation.setText(NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat1(), clamp));
  }
}
