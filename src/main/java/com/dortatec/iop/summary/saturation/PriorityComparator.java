/*
 * Orders ParkInside items for the saturation table through the shared INSTANCE; compare only
 * delegates to compareItems.
 */
package com.dortatec.iop.summary.saturation;

import com.dortatec.iop.api.services.park.model.ParkInside;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class PriorityComparator<T> implements Comparator<ParkInside.Item> {
    public static final PriorityComparator INSTANCE = new PriorityComparator();

    @Override
    public int compare(ParkInside.Item left, ParkInside.Item right) {
        return compareItems(left, right);
    }

    // Temporary cars first, then by amount descending
    public final int compareItems(ParkInside.Item left, ParkInside.Item right) {
        // Right is compared before left, so a temp flag of 1 sorts ahead of 0 and larger amounts
        // sort ahead of smaller ones; for example, a temporary item with 5 comes before a
        // non-temporary one with 90.
        int result = Intrinsics.compare(right.isTemp() ? 1 : 0, left.isTemp() ? 1 : 0);
        if (result == 0) {
            result = Intrinsics.compare(right.getInAmount(), left.getInAmount());
        }
        return result;
    }
}
