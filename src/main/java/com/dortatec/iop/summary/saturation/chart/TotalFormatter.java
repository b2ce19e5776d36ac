/*
 * Default value label for a saturation row: the sum of the row's entry x values, each truncated to
 * int, returned as a decimal string.
 */
package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;

import kotlin.jvm.functions.Function1;

final class TotalFormatter implements Function1<LineSeries, String> {

    public static final TotalFormatter INSTANCE = new TotalFormatter();

    @Override
    public final String invoke(LineSeries lineSeries) {
        int sum = 0;
        for (ChartEntry segment : lineSeries) {
            // Truncation happens per entry, so x values 2.7 and 3.6 give 2 + 3 = 5, not 6.
            sum += (int) segment.x;
        }
        return String.valueOf(sum);
    }

    TotalFormatter() {
    }

}
