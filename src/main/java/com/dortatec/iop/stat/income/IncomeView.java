/*
 * Defines the view side of the income statistics screen and a base implementation that renders the
 * report's table data as a pie summary. initViews builds the SummaryView and its pie chart
 * presenter using the subclass's inflater. bindIncomeData later feeds that presenter, so it must
 * be called after initViews.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.chart.BaseSummaryChartPresenter;
import com.dortatec.iop.summary.chart.SummaryPieChartPresenter;
import com.dortatec.iop.summary.chart.SummaryView;

public interface IncomeView extends ViewInitializer {

  void bindIncomeData(final PayReport data);

  LayoutInflater getInflater();

  abstract class BaseIncomeView implements IncomeView {

    private BaseSummaryChartPresenter<PayReport.PayItem> incomePieTableDataProvider;

    private SummaryView percentageViewSet;

    @Override
    public void initViews(@NonNull final View view) {
      this.percentageViewSet = new SummaryView(view);
      this.incomePieTableDataProvider = new SummaryPieChartPresenter(percentageViewSet, getInflater());
      // Clears the pie so no chart data is shown until the first report arrives.
      this.percentageViewSet.setPieData(null, null);
    }

    @Override
    public void bindIncomeData(final PayReport data) {
      // A null report sends null items, and render is called either way so the view reflects the
      // latest call.
      this.incomePieTableDataProvider.setItems(data != null ? data.getTableData() : null);
      this.incomePieTableDataProvider.render();
    }
  }
}
