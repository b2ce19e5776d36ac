/*
 * Forms the chart side of the income screen. showIncome receives totals from IncomeDataPresenter,
 * and IncomeSummaryViewBase draws them through an IncomeLinesProvider on the double-line chart.
 * showLabels passes x-axis labels to the same provider. After every label or data change the
 * provider is applied to the chart again.
 */
package com.dortatec.iop.summary.stat.income;

import android.view.View;

import com.dortatec.iop.api.services.park.model.ChartInfo;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.stat.DateRangeController;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

import java.util.List;

public interface IncomeSummaryView extends ViewInitializer {

    void showIncome(ChartInfo total);


    /**
     * View 基类
     *
     */
    abstract class IncomeSummaryViewBase extends DateRangeController
            implements IncomeSummaryView {

        private DoubleYAxisLineChart lineChart;
        private IncomeLinesProvider incomeLinesDataProvider;


        /**
         * The chart and the provider are created here, before super.initViews. showLabels and
         * showIncome dereference both, so neither may run before initViews.
         */
        @Override
        public void initViews(View view) {
            View findViewById = view.findViewById(R.id.double_line_chart);
            lineChart = (DoubleYAxisLineChart) findViewById;
            incomeLinesDataProvider = new IncomeLinesProvider(lineChart);
            lineChart.applyProvider(incomeLinesDataProvider);
            super.initViews(view);
        }

        @Override
        public void showLabels(int highlightIndex, List<String> labels) {
            incomeLinesDataProvider.setLabels(highlightIndex, labels);
            lineChart.applyProvider(incomeLinesDataProvider);
        }

        @Override
        public void showIncome(ChartInfo total) {
            incomeLinesDataProvider.setData(total);
            lineChart.applyProvider(incomeLinesDataProvider);

        }
    }
}
