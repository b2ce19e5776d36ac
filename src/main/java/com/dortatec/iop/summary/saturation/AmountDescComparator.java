/*
 * Sorts items by inAmount, largest first, by comparing b's value to a's; every argument must be a
 * ParkInside.Item.
 */
package com.dortatec.iop.summary.saturation;

import com.dortatec.iop.api.services.park.model.ParkInside;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AmountDescComparator<T> implements Comparator<T> {
    @Override
    final public int compare(T a, T b) {
        return ComparisonsKt.compareValues(((ParkInside.Item) b).getInAmount(), ((ParkInside.Item) a).getInAmount());
    }
}
