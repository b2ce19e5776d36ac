package com.dortatec.iop.support.clipboard;

import g.c.f_2;

final class PositiveFilter<T, R> implements f_2 {
    public static final PositiveFilter INSTANCE = new PositiveFilter<>();

    @Override
    public Object call(Object o) {
        return isPositive((Long) o);
    }

    /**
     * Zero and negative values are rejected. Unboxing throws if l is null.
     */
    public final boolean isPositive(Long l) {
        return l > 0;
    }
}
