/*
 * Holds one process-wide executor with a single thread, so submitted tasks run one at a time in
 * the order they were queued.
 */
package com.dortatec.iop.support.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();

    private AppExecutors() {

    }

    private static final ThreadPoolExecutor executor;

    static {
        // The queue is unbounded, so tasks are never rejected for lack of capacity; they wait
        // behind the running task.
        executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
    }

    public final ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
