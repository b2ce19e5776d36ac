// Stand-in for the maker's okhttp3 logging interceptor com.dortatec.http.logging.LoggingInterceptor
// (okhttp3-loginterceptor): logs each request and response through its Logger - the request line,
// then headers (level HEADERS and up), then text bodies (level BODY, the default).
package com.dortatec.http.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.BODY;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (headers) {
            if (requestBody != null && requestBody.contentType() != null
                    && request.header("Content-Type") == null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
            if (bodies && requestBody != null) {
                if (isText(requestBody.contentType())) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    logger.log("");
                    logger.log(buffer.readString(charset(requestBody.contentType())));
                } else {
                    logger.log("(binary body omitted)");
                }
            }
            logger.log("--> END " + request.method());
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (bodies && body != null) {
                if (isText(body.contentType())) {
                    ResponseBody copy = response.peekBody(Long.MAX_VALUE);
                    logger.log("");
                    logger.log(new String(copy.bytes(), charset(body.contentType())));
                } else {
                    logger.log("(binary body omitted)");
                }
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type != null ? type.charset(StandardCharsets.UTF_8) : null;
        return charset != null ? charset : StandardCharsets.UTF_8;
    }
}
