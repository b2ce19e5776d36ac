/*
 * Turns daily traffic items into two chart series, exits and entries, for a DoubleYAxisLineChart,
 * and writes highlighted values back into that chart. setLabels sets the x-axis, and setFlowData
 * rebuilds both series and pads them to the axis count. applyToChart sets units, legends and the
 * highlight listener before the base presenter applies itself. The exit series is tagged 1 and
 * feeds the left value; the entry series is tagged 0 and feeds the right.
 */
package com.dortatec.iop.summary.stat.flow;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.listener.ChartDataListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.ChartDefaults;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartPresenter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iopcommon.R;

import java.util.List;

public final class FlowLinesDataProvider extends DoubleLineChartPresenter {
    public static final Companion Companion = new Companion(null);
    private final ChartDataListener highlightListener;

    public FlowLinesDataProvider(final DoubleYAxisLineChart doubleYAxisLineChart) {
        super(doubleYAxisLineChart);
        Intrinsics.checkParameterIsNotNull(doubleYAxisLineChart, "chartWrapper");
        this.highlightListener = new ChartDataListener() {
            @Override
            public void onHighlight(LineChartView lineChartView, int lineIndex, int index, ChartEntry chartEntry) {
                List<LineSeries> lineData;
                // For each series, the point at the highlighted index goes to the left value when
                // the tag is 1 and to the right value otherwise. With the two series from
                // setFlowData, exits go left and entries go right.
                if (!(lineChartView == null || (lineData = lineChartView.getLineData()) == null)) {
                    for (LineSeries line : lineData) {
                        Intrinsics.checkExpressionValueIsNotNull(line, "line");
                        // Tag 1 marks the series shown on the left value
                        if (Intrinsics.areEqual(line.getTag(), Integer.valueOf(1))) {
                            doubleYAxisLineChart.setLeftValue(line.getPoint(index).data.toString());
                        } else {
                            doubleYAxisLineChart.setRightValue(line.getPoint(index).data.toString());
                        }
                    }
                }
                // The time text is computed from the x-axis count minus the index: with 7 axis
                // positions, a highlight at index 6 passes 1 and one at index 0 passes 7.
                doubleYAxisLineChart.setTime(DateUtils.INSTANCE.daysAgoText(FlowLinesDataProvider.this.getXAxisCount() - index));
            }

            @Override
            public void onHighlightCleared() {
                doubleYAxisLineChart.setTime(null);
                doubleYAxisLineChart.setLeftValue("0");
                doubleYAxisLineChart.setRightValue("0");
            }
        };
        // Set in the constructor, so every provider starts with an animated left line and the
        // right part disabled before any data arrives.
        setLeftLineAnimated(true);
        setRightEnabled(false);
        setLegends("", null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Overridden with no body, so this hook adds no hour labels; the x-axis labels come from
     * setLabels.
     */
    @Override
    protected void buildHourLabels() {
    }

    public final void setLabels(int axisCount, List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "labels");
        setXAxisData(axisCount, list);
    }

    @Override
    public void applyToChart(LineChartView lineChartView) {
        Intrinsics.checkParameterIsNotNull(lineChartView, "chart");
        getChartView().setLeftUnit((int) R.string.exit_park);
        getChartView().setRightUnit((int) R.string.enter_park);
        getChartView().setLeftLegend((int) R.string.exit_flow);
        getChartView().setRightLegend((int) R.string.enter_flow);
        getChartView().setHighlightListener((ChartDataListener) this.highlightListener);
        super.applyToChart(lineChartView);
    }

    public final void setFlowData(List<TrafficItem> list) {
        // Lines are always cleared first, so a null or empty list leaves the chart with no series.
        getLines().clear();
        if (!(list == null || list.isEmpty())) {
            LineSeries lineSeries = new LineSeries();
            LineSeries lineSeries2 = new LineSeries();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                float f = (float) i;
                int totalIn = list.get(i).getTotalIn();
                // lineSeries holds entries and lineSeries2 holds exits; each point keeps its count
                // as an Integer data object, which the highlight listener prints.
                lineSeries.addPoint(new ChartEntry(f, (float) totalIn, Integer.valueOf(totalIn), false));
                int totalOut = list.get(i).getTotalOut();
                lineSeries2.addPoint(new ChartEntry(f, (float) totalOut, Integer.valueOf(totalOut), false));
            }
            // Pad the remaining axis positions with empty points
            int size2 = list.size();
            int count = getXAxisCount();
            // E.g. 5 items and an axis count of 7 add points at x 5 and 6 with value 0, null data
            // and the last flag true; if there are at least as many items as the axis count,
            // nothing is added.
            while (size2 < count) {
                float f2 = (float) size2;
                ChartEntry point = new ChartEntry(f2, 0.0f, null, true);
                ChartEntry point2 = new ChartEntry(f2, 0.0f, null, true);
                lineSeries.addPoint(point);
                lineSeries2.addPoint(point2);
                size2++;
            }
            // The line color is read from the skin resources each time data is set, so a theme
            // change shows on the next call.
            ChartDefaults.INSTANCE.getLeftLineStyle().setLineColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
            ChartDefaults.INSTANCE.getLeftLineStyle().setFillColor(ChartDefaults.INSTANCE.getLeftLineStyle().getFillColor());
            lineSeries2.setAxisPosition(AxisPosition.LEFT);
            lineSeries2.setLineStyle(ChartDefaults.INSTANCE.getLeftLineStyle());
            lineSeries2.setTag(Integer.valueOf(1));
            getLines().add(lineSeries2);
            ChartDefaults.INSTANCE.getRightLineStyle().setLineColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme_secondary));
            ChartDefaults.INSTANCE.getRightLineStyle().setFillColor(ChartDefaults.INSTANCE.getRightLineStyle().getFillColor());
            lineSeries.setAxisPosition(AxisPosition.LEFT);
            lineSeries.setLineStyle(ChartDefaults.INSTANCE.getRightLineStyle());
            lineSeries.setTag(Integer.valueOf(0));
            getLines().add(lineSeries);
        }
    }
}
