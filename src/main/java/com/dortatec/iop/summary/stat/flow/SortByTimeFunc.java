package com.dortatec.iop.summary.stat.flow;

import b.a.h;

import com.dortatec.iop.api.services.park.model.DailyTraffic.TrafficItem;

import g.c.f_2;

import java.util.Comparator;
import java.util.List;

final class SortByTimeFunc<T, R> implements f_2<T, R> {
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
        return list1 != null ? h.a((Iterable) list1, (Comparator) new ReverseTimeComparator()) : null;
    }
}
