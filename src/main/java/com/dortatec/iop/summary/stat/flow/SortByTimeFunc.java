/*
 * An Rx mapping step that ignores its input and returns a new list of the items given at
 * construction, sorted newest first; a null list gives null.
 */
package com.dortatec.iop.summary.stat.flow;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;

import rx.functions.Func1;

import java.util.Comparator;
import java.util.List;

final class SortByTimeFunc<T, R> implements Func1<T, R> {
    final List items;

    SortByTimeFunc(List list) {
        this.items = list;
    }

    @Override
    public Object call(Object o) {
        return sortList((List) o);
    }

    // Sorts the captured list, newest first
    public final List<TrafficItem> sortList(List<TrafficItem> list) {
        List list1 = this.items;
        // sortedWith returns a new list, so the captured list keeps its order.
        return list1 != null ? CollectionsKt.sortedWith((Iterable) list1, (Comparator) new ReverseTimeComparator()) : null;
    }
}
