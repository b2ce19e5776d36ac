/*
 * RxJava mapper that turns an elapsed tick count into seconds left, e.g. with seconds=5, tick 2
 * maps to 3.
 */
package com.dortatec.iop.support.clipboard;

import rx.functions.Func1;

final class RemainingSecondsMapper<T, R> implements Func1 {
    final int seconds;

    @Override
    public Object call(Object o) {
        return remainingSeconds((Long) o);
    }

    public final long remainingSeconds(Long past) {
        return ((long) this.seconds) - past;
    }

    RemainingSecondsMapper(int i) {
        this.seconds = i;
    }
}
