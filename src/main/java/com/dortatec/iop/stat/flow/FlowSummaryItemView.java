/*
 * Adds a total-in and total-out subtotal to the flow chart view: after the parent chart shows the
 * traffic items, showFlowData sums both counts across them and writes the pair into the summary
 * item found during initViews.
 */
package com.dortatec.iop.stat.flow;

import android.support.annotation.NonNull;
import android.view.View;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.summary.stat.flow.FlowChartView;
import com.dortatec.iop.widgets.SummaryItemView;
import com.dortatec.iopcommon.R;

import java.util.List;

public abstract class FlowSummaryItemView extends FlowChartView.FlowChartViewBase {

  private SummaryItemView flowItemView;

  @Override
  public void initViews(@NonNull final View view) {
    super.initViews(view);
    flowItemView = (SummaryItemView) view.findViewById(R.id.flow_item);
  }

  @Override
  public void showFlowData(final List<TrafficItem> data) {
    super.showFlowData(data);
    // 更新小计的数据
    int totalIn = 0;
    int totalOut = 0;

    // Null data leaves both totals at 0, so the subtotal shows zeros rather than stale values.
    if (data != null) {
      for (final TrafficItem item : data) {
        totalIn += item.getTotalIn();
        totalOut += item.getTotalOut();
      }
    }
    flowItemView.setValues(totalIn, totalOut);
  }
}
