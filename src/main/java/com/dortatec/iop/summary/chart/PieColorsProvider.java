/*
 * Supplies the six placeholder pie color resource ids in a fixed order. The presenter wraps
 * INSTANCE in a lazy value, so the array is built once, on first use, and then indexed modulo its
 * length.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Lambda;

import com.dortatec.iopcommon.R;

final class PieColorsProvider extends Lambda<int[]> implements kotlin.jvm.functions.Function0<int[]> {
    public static final PieColorsProvider INSTANCE = new PieColorsProvider();

    @Override
    public int[] invoke() {
        return createColors();
    }

    PieColorsProvider() {
        super(0);
    }

    public final int[] createColors() {
        return new int[]{R.color.pie_chart_holder1, R.color.pie_chart_holder2, R.color.pie_chart_holder3, R.color.pie_chart_holder4, R.color.pie_chart_holder5, R.color.pie_chart_holder6};
    }
}
