/*
 * Builds a countdown stream that emits the seconds left once per second on the Android main
 * thread, using RemainingSecondsMapper and PositiveFilter.
 */
package com.dortatec.iop.support.clipboard;

import java.util.concurrent.TimeUnit;

public final class CountdownTimers {
    public static final CountdownTimers INSTANCE = new CountdownTimers();

    private CountdownTimers() {
    }

    /**
     * 创建倒计时器
     *
     * @param seconds 倒计秒数
     * @return Observable
     */
    public final rx.Observable<Long> countdown(final int seconds) {
        // Ticks 0 to seconds are taken, so for seconds=3 they map to 3,2,1,0 and the filter drops
        // 0, emitting 3,2,1.
        return rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(seconds + 1)/* plus 1 */
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new RemainingSecondsMapper(seconds))
                .filter(PositiveFilter.INSTANCE);
    }

}
