/*
 * Orders traffic items by their millis field, largest first, by comparing the second argument to
 * the first; e.g. 200 sorts before 100.
 */
package com.dortatec.iop.summary.stat.flow;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;

import java.util.Comparator;

public final class ReverseTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Long.valueOf(((TrafficItem) t2).getMillis()), (Comparable) Long.valueOf(((TrafficItem) t).getMillis()));
    }
}
