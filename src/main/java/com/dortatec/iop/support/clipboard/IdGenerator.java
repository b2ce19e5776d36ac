/*
 * Hands out increasing IDs from one static counter shared by all three methods, so every call
 * consumes a value whatever width it returns.
 */
package com.dortatec.iop.support.clipboard;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 序列号生成工具类。
 */
public final class IdGenerator {
    public static final IdGenerator INSTANCE = new IdGenerator();

    private IdGenerator() {
    }

    private static final AtomicLong counter = new AtomicLong(0L);

    /**
     * 生成下一个ID。
     */
    public final long nextLong() {
        return counter.incrementAndGet();
    }

    public final int nextInt() {
        return (int) counter.incrementAndGet();
    }

    public final int nextShortId() {
        // Keeps the low 16 bits, so IDs wrap after 65535, e.g. 65536 becomes 0.
        return (int) ((counter.incrementAndGet()) & 0xFFFF);// Short ID
    }
}
