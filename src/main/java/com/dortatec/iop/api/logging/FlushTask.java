/*
 * Runnable that writes a captured list of log lines, in order, to the OkHttp platform log at
 * warning level.
 */
package com.dortatec.iop.api.logging;

import okhttp3.internal.platform.Platform;

import java.util.List;

/**
 * 执行日志刷写
 */
final class FlushTask implements Runnable {

    private final List messages;

    @Override
    public final void run() {
        List list = this.messages;
        for (Object message : list) {
            // Each entry is cast to String before it is logged.
            Platform.get().log(Platform.WARN, (String) message, null);
        }
    }

    FlushTask(List<?> list) {
        this.messages = list;
    }
}
