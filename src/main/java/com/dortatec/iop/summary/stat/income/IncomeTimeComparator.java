/*
 * Orders IncomeItem rows newest first by comparing the second item's timestamp with the first's.
 * Any other element type fails the cast.
 */
package com.dortatec.iop.summary.stat.income;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 按时间由近至远排序
 */
public final class IncomeTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T o1, T o2) {
        return ComparisonsKt.compareValues(Long.valueOf(((IncomeItem) o2).getTimestamp()),
                Long.valueOf(((IncomeItem) o1).getTimestamp()));
    }
}
