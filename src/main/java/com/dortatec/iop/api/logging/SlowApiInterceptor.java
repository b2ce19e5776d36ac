/*
 * Times each HTTP call and reports slow or failed ones to the stats service as a "slowAPI" event
 * with method, host:port, encoded path, status code and elapsed milliseconds. The response is
 * always passed on unchanged, and if proceed throws, nothing is reported.
 */
package com.dortatec.iop.api.logging;

import com.dortatec.iop.IopApplication;
import com.tencent.stat.StatService;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * 检测慢请求
 */
final public class SlowApiInterceptor implements Interceptor {

    public static final Companion Companion = new Companion();

    /**
     * Threshold in milliseconds: a call counts as slow only when it takes strictly longer, so
     * exactly 5000 ms is not slow.
     */
    static private final long TIMEOUT = 5000L;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final String method = request.method();
        final HttpUrl url = request.url();
        final String path = url.encodedPath();
        // HttpUrl supplies the scheme's default port, so an https URL with no explicit port gives
        // host:443.
        final String server = url.host() + ":" + url.port();
        // Timing brackets only chain.proceed(request), so work done before it is not counted.
        final long startNs = System.nanoTime();
        final Response response = chain.proceed(request);
        // Elapsed time truncated to whole milliseconds: 6,200,900,000 ns becomes 6200 ms and is
        // reported; a 1200 ms call is reported only if its status is not successful, for example
        // 404.
        final long timeout = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // A slow call is reported whatever its status, and a fast one only when response.isSuccessful() is
        // false, so each call is reported at most once.
        if (timeout > TIMEOUT) {
            report(method, server, path, response.code(), timeout);
        } else {
            if (!response.isSuccessful()) {
                report(method, server, path, response.code(), timeout);
            }
        }
        return response;
    }

    private void report(String method, String server,
            String url, int statusCode, long timeout) {
        final Properties properties = new Properties();
        properties.setProperty("Method", method);
        properties.setProperty("Server", server);
        properties.setProperty("URL", url);
        properties.setProperty("StatusCode", String.valueOf(statusCode));
        properties.setProperty("Timeout", String.valueOf(timeout));
        StatService.trackCustomKVEvent(IopApplication.Companion.getInstance(), "slowAPI", properties);
    }

    static public final class Companion {
        private Companion() {
        }
    }
}
