/*
 * Declares the view for the free-release trend screen and a base implementation that draws the
 * trend as one filled line chart. initViews binds the date range switcher, the total text and the
 * chart, then configures axes, style, animation and the highlight label once. Whenever the
 * switcher reports an update, reloadData is called. showTrend then rebuilds the single series and
 * the x labels from a SeriesData, replacing any earlier line. The date getters read from the
 * switcher, so they work only after initViews.
 */
package com.dortatec.iop.stat.release;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.axis.ValueFormatter;
import com.dortatec.hichart.axis.YAxis;
import com.dortatec.hichart.axis.YAxisRender;
import com.dortatec.hichart.axis.impl.LabelXAxis;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.line.LineStyle;
import com.dortatec.hichart.highlight.HighlightRender;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.park.model.SeriesData;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.stat.DateRangeSwitchView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.chart.DualLabelRender;
import com.dortatec.iop.widgets.chart.doubleline.BaselineRender;
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults;
import com.dortatec.iop.widgets.chart.doubleline.ChartLinesConfig;
import com.dortatec.iop.widgets.chart.doubleline.KiloValueFormatter;
import com.dortatec.iop.widgets.chart.doubleline.YAxisScaleRender;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

public interface TrendView extends ViewInitializer {

    // 显示统计。
    void showTrend(SeriesData data, final int labelCount);

    /**
     * Reload data
     */
    void reloadData();

    abstract class TrendViewBase implements TrendView {
        private DateRangeSwitchView dateRangeView;

        private LineChartView lineChart;
        /**
         * xAxis and lineStyle are created once and reused by every showTrend call; only the labels
         * and the series change.
         */
        private final LabelXAxis xAxis = new LabelXAxis();
        private TextView totalFreeTimes;
        private final LineStyle lineStyle = new LineStyle();

        /**
         * Before initViews dateRangeView is null, so this getter and the two below throw
         * NullPointerException.
         */
        public String getStartDate() {
            return dateRangeView.getStartDate();
        }

        public String getEndDate() {
            return dateRangeView.getEndDate();
        }

        public int getShowLabelCount() {
            return dateRangeView.getShowLabelCount();
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View dateRangeLayout = view.findViewById(R.id.date_range_layout);
            Intrinsics.checkExpressionValueIsNotNull(dateRangeLayout, "view.findViewById(R.id.date_range_layout)");
            this.dateRangeView = (DateRangeSwitchView) dateRangeLayout;
            // Every range update calls reloadData, whatever Boolean the switcher passes.
            dateRangeView.setOnDateRangeUpdated(new DateRangeListener());

            View totalView = view.findViewById(R.id.total_free_times);
            Intrinsics.checkExpressionValueIsNotNull(totalView, "view.findViewById(R.id.total_free_times)");
            this.totalFreeTimes = (TextView) totalView;

            View chartView = view.findViewById(R.id.line_chart);
            Intrinsics.checkExpressionValueIsNotNull(chartView, "view.findViewById(R.id.line_chart)");
            this.lineChart = (LineChartView) chartView;
            // setupChart needs lineChart, so it runs last.
            setupChart();
        }

        private void setupChart() {
            // The chart gets two left-side axis objects. This scale render fixes the minimum at 0
            // with five labels. The YAxisRender below draws the grid lines and the labels through
            // KiloValueFormatter. The right-side axis and render are removed so only the left ones
            // remain.
            final YAxisScaleRender yAxisRender = new YAxisScaleRender();
            yAxisRender.setMinValue(0.0F);
            yAxisRender.setPosition(AxisPosition.LEFT);
            yAxisRender.setLabelCount(5);
            lineChart.removeYAxis(AxisPosition.RIGHT);
            lineChart.addYAxis(yAxisRender);
            final YAxisRender axis = new YAxisRender();
            axis.setPosition(AxisPosition.LEFT);
            axis.setGridLineColor(ChartLinesConfig.Companion.getLineColor());
            axis.setGridLineWidth(1.0F);
            axis.setGridLineEnabled(true);
            axis.setLabelEnabled(true);
            axis.setValueFormatter((ValueFormatter) new KiloValueFormatter());
            ChartDefaults.INSTANCE.applyTextStyle(axis);
            lineChart.removeYAxisRender(AxisPosition.RIGHT);
            lineChart.addYAxisRender(axis);
            lineChart.setXAxis(xAxis);
            final BaselineRender xAxisRender = new BaselineRender();
            xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
            xAxisRender.setLineWidth(ChartDefaults.INSTANCE.dpToPx(0.7f));
            xAxisRender.setTextSize(ChartDefaults.INSTANCE.getTextSize());
            xAxisRender.setTextColor(ChartDefaults.INSTANCE.getTextColor());
            xAxisRender.setAxisHeight(ChartDefaults.INSTANCE.dpToPx(22));
            lineChart.setXAxisRender(xAxisRender);
            // FreeOpenHighlightRender draws the label for the point selected at the end of
            // showTrend; its draw checks isEnabled, so it is enabled here.
            final HighlightRender highlightRender = new FreeOpenHighlightRender();
            highlightRender.setEnabled(true);
            lineChart.setHighlightRender(highlightRender);
            // 设置风格
            lineStyle.setLineColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
            lineStyle.setLineWidth(AndroidExtensionsKt.dpToPx(2));
            lineStyle.setSmoothness(0.0F);
            lineStyle.setPointColor(lineStyle.getLineColor());
            // Points get a radius of half the line width, so a 2 dp line has 1 dp points, drawn in
            // the line's colour.
            lineStyle.setPointRadius(lineStyle.getLineWidth() / 2);
            lineStyle.setFillColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.fill_color));
            lineStyle.setFillEnabled(true);

            // 图表上下左右内边距
            lineChart.setContentPadding(AndroidExtensionsKt.dpToPx(20), AndroidExtensionsKt.dpToPx(24),
                    AndroidExtensionsKt.dpToPx(20), 0);
            // 个性化设置
            lineChart.setAnimated(true);
            lineChart.setAnimatorStartDelay(300);
            lineChart.setAnimatorTime(1000);
            // 设置浮标
            final DualLabelRender overlayRender = new DualLabelRender();
            // The overlay's left text gives the y-axis unit.
            overlayRender.setLeftText("(次)");
            lineChart.setOverlayRender(overlayRender);
        }

        @Override
        public void showTrend(SeriesData data, final int labelCount) {
            // The total text is the sum of all series values, set before the chart is rebuilt.
            Intrinsics.checkParameterIsNotNull(data, "trend");
            totalFreeTimes.setText(String.valueOf(ArraysKt.sumOfInt(data.getSeries())));
            final LineSeries lineSeries = new LineSeries();
            lineSeries.setAxisPosition(AxisPosition.LEFT);
            lineSeries.setLineStyle(lineStyle);
            int index = 0;
            // Each value becomes a point with x as its index, y as the value and the matching
            // x-axis string as data, which FreeOpenHighlightRender shows in its label. The x-axis
            // list must be at least as long as the series, or get throws
            // IndexOutOfBoundsException.
            for (int value : data.getSeries()) {
                lineSeries.addPoint(new ChartEntry(index, value, data.getXAxis().get(index)));
                ++index;
            }
            final int totalCount = data.getXAxis().size();
            final List<String> xAxisItems = data.getXAxis();
            final List<String> labels = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(xAxisItems, 10));
            int i = 0;
            // With three dates, indexes 0 and 2 get getLongFormatter and index 1 gets
            // getShortFormatter; a single date meets both conditions and is long.
            for (String item : xAxisItems) {
                // 首尾标签使用完整格式
                labels.add((i == 0 || i == totalCount - 1) ?
                        DateUtils.INSTANCE.reformat(item, DateUtils.INSTANCE.getYmdFormatter(), DateUtils.INSTANCE.getLongFormatter()) :
                        DateUtils.INSTANCE.reformat(item, DateUtils.INSTANCE.getYmdFormatter(), DateUtils.INSTANCE.getShortFormatter()));
                i++;
            }
            xAxis.setLabels(labels);
            xAxis.setLabelCount(labelCount);
            // 清除所有线条
            lineChart.getLineData().clear();
            // After the clear only this one series is left in the chart, so repeated loads never
            // stack lines.
            lineChart.addLine(lineSeries);
            lineChart.notifyDataChanged();
            // The last point is highlighted after each load; an empty series is skipped, since
            // size() - 1 would be -1.
            if (!lineSeries.isEmpty()) {
                lineChart.highlightValue(0, lineSeries.size() - 1);
            }
        }

        /**
         * Adapts the Kotlin Function1 callback that setOnDateRangeUpdated takes. invoke unboxes
         * the Boolean, so a null argument would throw, and it returns Unit.INSTANCE.
         */
        private final class DateRangeListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onRangeUpdated(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void onRangeUpdated(boolean updated) {
                reloadData();
            }

            DateRangeListener() {
                // Arity 1, for the single Boolean parameter.
                super(1);
            }
        }
    }



}
