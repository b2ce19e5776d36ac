package com.dortatec.iop.api.logging;

import d.a.g.f_2;

import java.util.List;

/**
 * 执行日志刷写
 */
final class FlushTask implements Runnable {

    private final List messages;

    /**
     * Writes each buffered line in order at level 5. It runs on an executor thread, off the
     * request thread.
     */
    @Override
    public final void run() {
        List list = this.messages;
        for (Object message : list) {
            f_2.c().a(5, (String) message, null);
        }
    }

    FlushTask(List<?> list) {
        this.messages = list;
    }
}
