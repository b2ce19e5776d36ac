/*
 * Orders ChargerReport.ChargerItem values by vpl count, highest first, by comparing b's count
 * against a's; any other element type fails the cast.
 */
package com.dortatec.iop.stat.release;

import kotlin.comparisons.ComparisonsKt;

import com.dortatec.iop.api.services.park.model.ChargerReport;

import java.util.Comparator;

/**
 * From high to low.
 *
 */
public final class OpenReasonComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(Integer.valueOf(((ChargerReport.ChargerItem) b).getVplCount()), Integer.valueOf(((ChargerReport.ChargerItem) a).getVplCount()));
    }
}
