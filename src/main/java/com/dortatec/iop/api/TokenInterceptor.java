/*
 * Rewrites each outgoing request to carry the shared User-Agent and an API version header, and for
 * GET requests appends the current token from tokenProvider as a "token" query parameter.
 */
package com.dortatec.iop.api;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class TokenInterceptor implements Interceptor {

    final Function0<String> tokenProvider;

    TokenInterceptor(final Function0<String> tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        final Request request = chain.request();
        // header() replaces any value already set under the same name rather than adding a second
        // one.
        final Request.Builder rb = chain.request()
                .newBuilder()
                .header("User-Agent", ApiClient.getUserAgent(ApiClient.instance))
                // 接口版本号
                .header("Accept-Version", "1.3");

        // 添加token
        String apiToken = this.tokenProvider.invoke();

        // Only GET requests get the token here: with token "abc", "/list?page=2" becomes
        // "/list?page=2&token=abc", while a null or empty token leaves the URL untouched.
        if ("GET".equalsIgnoreCase(request.method())) {
            if (!(apiToken == null || apiToken.length() == 0)) {
                String token = "token";
                rb.url(
                        request.url()
                                .newBuilder()
                                .addQueryParameter(token, apiToken)
                                .build()
                );
            }
        }
        return chain.proceed(rb.build());
    }

}
