package com.dortatec.iop.summary.line;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.listener.ChartDataListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartPresenter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 双线汇总图表
 */
public final class DoubleLineSummary extends DoubleLineChartPresenter {

    public static final Companion Companion = new DoubleLineSummary.Companion(null);

    /**
     * Created once with the wrapper and handed to the chart view on each applyToChart call.
     */
    private final HighlightListener highlightListener;

    public DoubleLineSummary(DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
        this.highlightListener = new HighlightListener(chartWrapper);
        this.setLeftLineAnimated(true);
        this.setRightEnabled(false);
        this.setLegends("", null);
    }

    /**
     * Units, legends and the listener are set before super.applyToChart, so they are already in
     * place when the base method runs.
     */
    @Override
    public void applyToChart(LineChartView chart) {
        Intrinsics.checkParameterIsNotNull(chart, "chart");
        this.getChartView().setLeftUnit(R.string.exit_park);
        this.getChartView().setRightUnit(R.string.enter_park);
        this.getChartView().setLeftLegend(R.string.exit_flow);
        this.getChartView().setRightLegend(R.string.enter_flow);
        this.getChartView().setHighlightListener((ChartDataListener) this.highlightListener);
        super.applyToChart(chart);
    }

    /**
     * Clears the lines first, so a null stats object or a null series array leaves no lines. The
     * loop stops at the first series whose type equals 合计. If a non-null array has none,
     * NoSuchElementException is thrown after the lines were cleared.
     */
    public final void showData(FlowStats stats) {
        this.getLines().clear();
        if (stats != null) {
            FlowStats.Series[] seriesArray = stats.getSeries();
            if (seriesArray != null) {
                // 取第一个匹配的序列，没有则抛出异常
                for (FlowStats.Series series : seriesArray) {
                    if (Intrinsics.areEqual((Object) "合计", (Object) series.getVplType())) {
                        if (series != null) {
                            if (series.getOutFlow() != null) {
                                // Exit flow becomes a line in the theme color, tagged 1 so the
                                // highlight listener writes its value to the left slot.
                                LineSeries line = toLineData(series.getOutFlow(), 1.0F, 24);
                                ChartDefaults.INSTANCE.getLeftLineStyle().setLineColor(SkinResourcesUtils.getColor(R.color.theme));
                                ChartDefaults.INSTANCE.getLeftLineStyle().setFillColor(ChartDefaults.INSTANCE.getLeftLineStyle().getFillColor());
                                line.setLineStyle(ChartDefaults.INSTANCE.getLeftLineStyle());
                                line.setAxisPosition(AxisPosition.LEFT);
                                line.setTag(Integer.valueOf(1));
                                this.getLines().add(line);
                            }

                            // Enter flow uses the secondary theme color and tag 0; any tag other
                            // than 1 is routed to the right value on highlight.
                            if (series.getInFlow() != null) {
                                ChartDefaults.INSTANCE.getRightLineStyle().setLineColor(SkinResourcesUtils.getColor(R.color.theme_secondary));
                                ChartDefaults.INSTANCE.getRightLineStyle().setFillColor(ChartDefaults.INSTANCE.getRightLineStyle().getFillColor());
                                LineSeries line = toLineData(series.getInFlow(), 1.0F, 24);
                                line.setAxisPosition(AxisPosition.LEFT);
                                line.setLineStyle(ChartDefaults.INSTANCE.getRightLineStyle());
                                line.setTag(Integer.valueOf(0));
                                this.getLines().add(line);
                            }
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Writes highlighted point values and a time label into the wrapper, and clears all three when
     * the highlight is removed.
     */
    public static final class HighlightListener implements ChartDataListener {
        final DoubleYAxisLineChart chartWrapper;

        HighlightListener(DoubleYAxisLineChart chartWrapper) {
            this.chartWrapper = chartWrapper;
        }

        @Override
        public void onHighlight(LineChartView chartView, int position, int lineId, ChartEntry data) {
            if (chartView != null) {
                List<LineSeries> lineData = chartView.getLineData();
                if (lineData != null) {
                    for (LineSeries line : lineData) {
                        Intrinsics.checkExpressionValueIsNotNull(line, "line");
                        if (Intrinsics.areEqual(line.getTag(), Integer.valueOf(1))) {
                            this.chartWrapper.setLeftValue(line.getPoint(lineId).data.toString());
                        } else {
                            this.chartWrapper.setRightValue(line.getPoint(lineId).data.toString());
                        }
                    }
                }
            }

            DoubleYAxisLineChart chart = this.chartWrapper;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // The format arguments are the highlighted index and the index after it.
            Object[] args = new Object[]{lineId, lineId + 1};
            String time = String.format("", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(time, "java.lang.String.format(format, *args)");
            chart.setTime(time);
        }

        @Override
        public void onHighlightCleared() {
            this.chartWrapper.setTime((String) null);
            this.chartWrapper.setLeftValue((String) null);
            this.chartWrapper.setRightValue((String) null);
        }
    }
}
