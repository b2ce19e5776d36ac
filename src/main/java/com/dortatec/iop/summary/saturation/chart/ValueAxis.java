/*
 * X axis whose range starts at 0 and fits the longest stacked row. For each series it adds up the
 * entry x values and takes the largest total. SaturationChart divides the chart width by the
 * resulting max to get pixels per unit.
 */
package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.axis.XAxis;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.iop.widgets.chart.AxisScale;

import java.util.List;

public final class ValueAxis extends XAxis {
    @Override
    public void computeRange() {
        List<LineSeries> linesSeries = super.getLines();

        this.mMin = 0f;
        float maxWidth = 0f;
        for (LineSeries lineSeries : linesSeries) {
            float sumValue = 0f;
            for (ChartEntry segment : lineSeries) {
                sumValue += segment.x;
            }
            maxWidth = Math.max(maxWidth, sumValue);
        }
        // With no series, or only empty ones, the largest total stays 0. The max is whatever
        // AxisScale returns for the range 0 to that total with the current label count.
        this.mMax = AxisScale.INSTANCE.computeAxisMax(mMin, maxWidth, getLabelCount(), 0.0F);
    }
}
