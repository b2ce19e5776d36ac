/*
 * Loads a payment report into a two-line chart, with the pay amount as the left line and the pay
 * times as the right line, both taken from the series whose type name is 合计.
 */
package com.dortatec.iop.summary.line;

import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.summary.DoubleLineSummaryChart;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.Arrays;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * 统计表-左右双线图表
 */
public final class SingleLineSummary extends DoubleLineSummaryChart<PayReport> {

    public SingleLineSummary(DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
    }

    /**
     * Passes the highlighted position and the next position to String.format and shows the result
     * as the chart time.
     */
    @Override
    public void onHighlighted(int position) {
        DoubleYAxisLineChart chart = this.getChartView();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{position, position + 1};
        String time = String.format("", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(time, "java.lang.String.format(format, *args)");
        chart.setTime(time);
    }

    /**
     * Clears the lines, then for the first series named 合计 adds the amount line (if present) and
     * then the times line. Null data or a null series array leaves no lines, and a non-null array
     * without that series throws NoSuchElementException.
     */
    public void loadData(PayReport data) {
        this.getLines().clear();
        if (data != null) {
            PayReport.PaySeries[] seriesArray = data.getSeries();
            if (seriesArray != null) {
                // 取第一个匹配的序列，没有则抛出异常
                for (PayReport.PaySeries series : seriesArray) {
                    if (Intrinsics.areEqual((Object) "合计", (Object) series.getTypeName())) {
                        if (series != null) {
                            if (series.getPayAmount() != null) {
                                this.getLines().add(this.createLeftLine(series.getPayAmount()));
                            }

                            if (series.getPayTimes() != null) {
                                this.getLines().add(this.createRightLine(series.getPayTimes()));
                            }
                        }
                        return;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        }
    }
}
