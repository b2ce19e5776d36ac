/*
 * Picks an upper bound for a Y axis with yAxisNumber grid lines, returning minValue plus one per
 * interval when the maximum is small, and otherwise scaling the maximum by 1 + extra and rounding
 * each interval up to a multiple of 1, 10 or 100. Example: min 0, max 437, extra 0.1, 5 lines
 * gives 480.7, an interval of 121, base 100, 2 steps, result 800.
 */
package com.dortatec.iop.widgets.chart;

public final class AxisScale {

    public static final AxisScale INSTANCE = new AxisScale();

    private AxisScale() {
    }

    public float computeAxisMax(float minValue, float maxValue, int yAxisNumber, float extra) {
        int floorMax = (int) maxValue;
        float minRequired = minValue + (float) (yAxisNumber - 1);
        if (floorMax < minRequired) {
            return minRequired;
        }
        float factor = floorMax * (1 + extra);
        int perStep = (int) Math.ceil(factor / (float) (yAxisNumber - 1));
        double base;
        if (perStep > 100) {
            base = 100;
        } else if (perStep > 10) {
            base = 10;
        } else {
            base = 1;
        }
        double steps = (int) Math.ceil(perStep / base);
        return (int) (steps * base * (yAxisNumber - 1));
    }
}
