/*
 * Creates non-daemon, lowest-priority threads named app-pool-N-thread-M, where N counts the
 * factories created in the process and M counts this factory's threads.
 */
package com.dortatec.iop.support.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程命名工厂。
 */
public final class NamedThreadFactory implements ThreadFactory {

    public static final Companion Companion = new Companion();
    /**
     * Shared by all factories; each constructor takes the next number, so the first factory is
     * pool 1.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, otherwise the group of
        // the thread building the factory.
        ThreadGroup securityGroup = securityManager != null ? securityManager.getThreadGroup() : null;
        if (securityGroup != null) {
            group = securityGroup;
        } else {
            Thread thread = Thread.currentThread();
            this.group = thread.getThreadGroup();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("app-pool-");
        stringBuilder.append(poolNumber.getAndIncrement());
        stringBuilder.append("-thread-");
        namePrefix = stringBuilder.toString();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(namePrefix);
        // Example: the second thread of the first factory is named app-pool-1-thread-2.
        stringBuilder.append(threadNumber.getAndIncrement());
        // A stack size of 0 lets the VM choose its default.
        Thread thread = new Thread(group, runnable, stringBuilder.toString(), 0);
        // Daemon status and priority are inherited from the calling thread, so both are forced
        // here: non-daemon, and priority 1, which is Thread.MIN_PRIORITY.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != 1) {
            thread.setPriority(1);
        }
        return thread;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
