/*
 * Formats axis values with one of two shared DecimalFormat patterns, chosen by the size of the
 * value; position is ignored.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import java.text.DecimalFormat;

/**
 * y轴标签：小于1000展示 200, 400 等普通数字，
 * 大于等于1000展示为 2k, 3.4k 等，负数不展示
 */
public final class KiloValueFormatter implements com.dortatec.hichart.axis.ValueFormatter {

    private static final DecimalFormat NUMBER = new DecimalFormat("0.#");

    private static final DecimalFormat NUMBER_KILO = new DecimalFormat("0.#k");

    @Override
    public String format(float value, float position) {
        float kilo = 1000;
        String content = "";
        // 3400 is divided by 1000 and printed as "3.4k", 2000 as "2k"; 250 stays "250", and 12.34
        // becomes "12.3" because "0.#" keeps at most one decimal.
        if (value >= kilo) {
            content = NUMBER_KILO.format(value/ kilo);
        } else if (value >= 0) {
            content = NUMBER.format(value);
        }
        return content;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
