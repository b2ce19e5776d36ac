/*
 * RxJava predicate that passes only Long values above zero; CountdownTimers uses it to drop the
 * final zero tick.
 */
package com.dortatec.iop.support.clipboard;

import rx.functions.Func1;

final class PositiveFilter<T, R> implements Func1 {
    public static final PositiveFilter INSTANCE = new PositiveFilter<>();

    @Override
    public Object call(Object o) {
        return isPositive((Long) o);
    }

    public final boolean isPositive(Long l) {
        return l > 0;
    }
}
