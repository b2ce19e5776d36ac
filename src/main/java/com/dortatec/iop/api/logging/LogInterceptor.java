/*
 * Logging interceptor that collects each thread's log lines during one call and writes them out
 * later on the app executor. The adapter appends to a per-thread list shared by all instances.
 * Whether the chain returns or throws, flush passes that list to a FlushTask and gives the thread
 * a fresh list.
 */
package com.dortatec.iop.api.logging;

import com.dortatec.http.logging.LoggingInterceptor;
import com.dortatec.iop.support.thread.AppExecutors;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端日志拦截器。
 */
final public class LogInterceptor extends LoggingInterceptor {

    public static final Companion Companion = new Companion();

    static private final MessageBuffer messages = new MessageBuffer();

    public LogInterceptor() {
        super(new LogAdapter());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return super.intercept(chain);
        } finally {
            flush();
        }
    }

    static public final class LogAdapter implements LoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            messages.get().add(message);
        }
    }

    private void flush() {
        final List<String> list = messages.get();
        AppExecutors.INSTANCE.getExecutor().execute(new FlushTask(list));
        // The list is replaced only after it is submitted, so the task owns the old list and later
        // log lines from this thread go to the new one.
        messages.set(new ArrayList<>(17));
    }

    /**
     * 使用线程安全Buffer来存储日志
     */
    static public final class MessageBuffer extends ThreadLocal<List<String>> {
        @Override
        public List<String> initialValue() {
            return createList();
        }

        protected List<String> createList() {
            return new ArrayList<String>(17);
        }
    }

    static public final class Companion {
        private Companion() {
        }
    }
}
