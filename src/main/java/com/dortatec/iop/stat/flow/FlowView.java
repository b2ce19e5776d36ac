/*
 * Defines the view side of the flow statistics screen and a base implementation that renders its
 * table data as a pie summary. initViews must run before bindFlowData, because it creates the
 * SummaryView and the pie presenter that bindFlowData feeds. The inflater comes from the subclass
 * through getInflater.
 */
package com.dortatec.iop.stat.flow;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.chart.BaseSummaryChartPresenter;
import com.dortatec.iop.summary.chart.PieSummaryPresenter;
import com.dortatec.iop.summary.chart.SummaryView;

public interface FlowView extends ViewInitializer {

  void bindFlowData(final FlowStats data);

  LayoutInflater getInflater();

  abstract class BaseFlowView implements FlowView {

    private BaseSummaryChartPresenter<FlowStats.Row> flowPieTableDataProvider;
    private SummaryView percentageViewSet;

    @Override
    public void initViews(@NonNull final View view) {
      percentageViewSet = new SummaryView(view);
      flowPieTableDataProvider = new PieSummaryPresenter(percentageViewSet, getInflater());
      // Starts with empty pie data so nothing is shown before the first response arrives.
      percentageViewSet.setPieData(null, null);
    }

    @Override
    public void bindFlowData(final FlowStats data) {
      // Null statistics pass null items, and render runs either way so the presenter reflects the
      // latest call.
      flowPieTableDataProvider.setItems(data != null ? data.getTableData() : null);
      flowPieTableDataProvider.render();
    }
  }
}
