/*
 * Shows daily traffic on a two-axis line chart, through a base class that keeps the chart and one
 * FlowLinesDataProvider. initViews must run first: it finds the chart, builds the provider over it
 * and applies it, then hands over to DateRangeController. After that, showLabels and showFlowData
 * each change the provider's state and apply the provider to the chart again.
 */
package com.dortatec.iop.summary.stat.flow;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.stat.DateRangeController;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

import java.util.List;

public interface FlowChartView extends ViewInitializer {
    void showFlowData(List<TrafficItem> list);

    /**
     * Both fields stay null until initViews runs; a show call before that throws
     * UninitializedPropertyAccessException from the checks below.
     */
    public abstract class FlowChartViewBase extends DateRangeController implements FlowChartView {
        private DoubleYAxisLineChart chartView;
        private FlowLinesDataProvider flowLinesDataProvider;

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The view passed in must contain a chart with the double_line_chart id, or the
            // expression check fails before any field is set.
            View findViewById = view.findViewById(R.id.double_line_chart);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.double_line_chart)");
            this.chartView = (DoubleYAxisLineChart) findViewById;
            DoubleYAxisLineChart lineChart = this.chartView;
            if (lineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            // The provider is created over the same chart it is then applied to, so its highlight
            // listener writes values back into that chart.
            FlowLinesDataProvider flowLinesDataProvider2 = new FlowLinesDataProvider(lineChart);
            this.flowLinesDataProvider = flowLinesDataProvider2;
            DoubleYAxisLineChart doubleYAxisLineChart = this.chartView;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            FlowLinesDataProvider flowLinesDataProvider3 = this.flowLinesDataProvider;
            if (flowLinesDataProvider3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart.applyProvider(flowLinesDataProvider3);
            // super.initViews runs only after both fields are set, so a show call made from it
            // finds the provider ready.
            super.initViews(view);
        }

        @Override
        public void showLabels(int axisCount, List<String> list) {
            Intrinsics.checkParameterIsNotNull(list, "labels");
            FlowLinesDataProvider flowLinesDataProvider2 = this.flowLinesDataProvider;
            if (flowLinesDataProvider2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            // Axis count and labels go into the provider first, and the provider is then applied
            // to the chart again with the updated axis.
            flowLinesDataProvider2.setLabels(axisCount, list);
            DoubleYAxisLineChart doubleYAxisLineChart = this.chartView;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            FlowLinesDataProvider flowLinesDataProvider3 = this.flowLinesDataProvider;
            if (flowLinesDataProvider3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart.applyProvider(flowLinesDataProvider3);
        }

        @Override
        public void showFlowData(List<TrafficItem> list) {
            FlowLinesDataProvider flowLinesDataProvider2 = this.flowLinesDataProvider;
            if (flowLinesDataProvider2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            // Replaces the series in the provider; setFlowData pads each series to the x-axis
            // count the provider holds at this moment.
            flowLinesDataProvider2.setFlowData(list);
            DoubleYAxisLineChart doubleYAxisLineChart = this.chartView;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            FlowLinesDataProvider flowLinesDataProvider3 = this.flowLinesDataProvider;
            if (flowLinesDataProvider3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart.applyProvider(flowLinesDataProvider3);
        }
    }
}
