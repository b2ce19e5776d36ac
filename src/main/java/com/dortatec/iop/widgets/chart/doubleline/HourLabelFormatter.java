/*
 * Turns an X axis value into an hour label through one shared instance.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import java.util.Arrays;

/**
 * x轴显示整点时间，如 8:00
 */
final class HourLabelFormatter implements com.dortatec.hichart.axis.ValueFormatter {

    public static final HourLabelFormatter INSTANCE = new HourLabelFormatter();

    @Override
    public final String format(float value, float position) {
        // The value is truncated to int and padded to two characters: 8.7 gives " 8:00" and 14
        // gives "14:00"; position is ignored.
        Object[] objArr = new Object[] {Integer.valueOf((int) value)};
        Object format = String.format("%2d:00", Arrays.copyOf(objArr, objArr.length));
        return (String) format;
    }

    private HourLabelFormatter() {}
}
