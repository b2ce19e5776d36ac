/*
 * Orders pay items by pay amount, largest first, and breaks ties by pay times, most first.
 * Example: left 300, right 500 gives 200, a positive result, so the 500 item sorts first.
 */
package com.dortatec.iop.summary.chart;

import com.dortatec.iop.api.services.park.model.PayReport;

import java.util.Comparator;

final class ChannelOrderComparator<T> implements Comparator {
    public static final ChannelOrderComparator INSTANCE = new ChannelOrderComparator<>();

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByAmount((PayReport.PayItem) obj1, (PayReport.PayItem) obj2);
    }

    public final int compareByAmount(PayReport.PayItem left, PayReport.PayItem right) {
        return left.getPayAmount() != right.getPayAmount() ? right.getPayAmount() - left.getPayAmount() : right.getPayTimes() - left.getPayTimes();
    }
}
