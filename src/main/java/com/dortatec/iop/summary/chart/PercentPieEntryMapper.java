/*
 * Turns a pay item into a pie slice whose value is its times ratio and whose label is its pay type
 * name. The single INSTANCE is handed to populatePieData when the times chart is built.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.api.services.park.model.PayReport;

final class PercentPieEntryMapper extends Lambda<PieEntry> implements kotlin.jvm.functions.Function1<PayReport.PayItem, PieEntry> {
    public static final PercentPieEntryMapper INSTANCE = new PercentPieEntryMapper();

    PercentPieEntryMapper() {
        super(1);
    }

    @Override
    public final PieEntry invoke(PayReport.PayItem it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new PieEntry(it.getTimesRatio(), it.getPayTypeName());
    }
}
