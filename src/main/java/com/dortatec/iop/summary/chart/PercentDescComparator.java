/*
 * Orders pay items by times ratio from largest to smallest. It does this by passing the second
 * item's ratio first to compareValues, so equal ratios compare as zero.
 */
package com.dortatec.iop.summary.chart;

import com.dortatec.iop.api.services.park.model.PayReport;

import java.util.Comparator;

public final class PercentDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T obj1, T obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Float.valueOf(((PayReport.PayItem) obj2).getTimesRatio()), (Comparable) Float.valueOf(((PayReport.PayItem) obj1).getTimesRatio()));
    }
}
