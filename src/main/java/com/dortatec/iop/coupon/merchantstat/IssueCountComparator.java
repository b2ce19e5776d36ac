/*
 * Sorts MerchantStat objects by issue total, largest first, by comparing the second item's total
 * against the first's, so totals 30, 120, 75 come out 120, 75, 30.
 */
package com.dortatec.iop.coupon.merchantstat;

import com.dortatec.iop.api.services.coupon.objects.MerchantStat;

import java.util.Comparator;

public final class IssueCountComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) Integer.valueOf(((MerchantStat) t2).getIssueTotal()), (Comparable) Integer.valueOf(((MerchantStat) t).getIssueTotal()));
    }
}
