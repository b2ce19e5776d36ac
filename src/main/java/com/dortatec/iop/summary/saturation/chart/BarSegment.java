package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.line.ChartEntry;

/**
 * A bar entry that also carries its fill color, read by SaturationChart.
 */
public final class BarSegment extends ChartEntry {

    private final int color;

    /**
     * The color comes first, and the remaining arguments go straight to the ChartEntry constructor.
     */
    public BarSegment(int color, float f, float f2, Object obj) {
        super(f, f2, obj);
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }
}
