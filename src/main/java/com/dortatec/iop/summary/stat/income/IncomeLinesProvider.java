/*
 * Feeds a DoubleYAxisLineChart with two income lines from the first series of a ChartInfo: amounts
 * on the left axis and pay counts on the right. Labels arrive through setLabels, and highlighting
 * a point shows how many days back it lies. Callers re-apply the provider to the chart after each
 * change, as IncomeSummaryViewBase does.
 */
package com.dortatec.iop.summary.stat.income;

import com.dortatec.iop.api.services.park.model.ChartInfo;
import com.dortatec.iop.summary.DoubleLineSummaryChart;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.List;

public final class IncomeLinesProvider
        extends DoubleLineSummaryChart<ChartInfo> {

    public IncomeLinesProvider(DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
    }


    /**
     * With 7 x-axis labels, index 6 passes 1 to daysAgoText and index 0 passes 7.
     */
    @Override
    public void onHighlighted(int i) {
        // Labels run up to yesterday, so the last index is one day ago and lower indexes reach
        // further back.
        getChartView().setTime(DateUtils.INSTANCE.daysAgoText(getXAxisCount() - i));
    }

    /**
     * Left empty: this provider builds no hour labels, and its x axis is filled through setLabels.
     */
    @Override
    protected void buildHourLabels() {
    }

    public final void setLabels(int highlightIndex, List<String> labels) {
        setXAxisData(highlightIndex, labels);
    }


    /**
     * Existing lines are cleared first, so a null ChartInfo, a null series array or an empty one
     * leaves the chart with no lines. Otherwise the left line is added before the right.
     */
    public void setData(ChartInfo chartInfo) {
        getLines().clear();
        if (chartInfo != null && chartInfo.getSeries() != null
                && (!(chartInfo.getSeries().length == 0))) {
            addLeftLine(chartInfo.getSeries());
            addRightLine(chartInfo.getSeries());
        }
    }


    /**
     * Only series 0 is read. A null pay-times array skips the right line, while the left line may
     * still be added.
     */
    private void addRightLine(ChartInfo.SeriesItem[] seriesItems) {
        int[] summaryRight = seriesItems[0].getPayTimes();
        if (summaryRight != null) {
            getLines().add(createRightLine(summaryRight));
        }
    }

    private void addLeftLine(ChartInfo.SeriesItem[] seriesItems) {
        int[] summaryLeft = seriesItems[0].getData();
        if (summaryLeft != null) {
            getLines().add(createLeftLine(summaryLeft));
        }
    }
}
