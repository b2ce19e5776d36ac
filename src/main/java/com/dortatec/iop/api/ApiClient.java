/*
 * Builds the app's single HTTP stack: an OkHttp client with 30-second connect, read and write
 * timeouts and a chain of interceptors, wrapped in a Retrofit instance with custom converters and
 * an RxJava call adapter, which is then handed to ServiceProvider. initialize must run before any
 * ServiceProvider.create call, and one tokenProvider feeds both the GET query token and the token
 * field of @WithToken bodies.
 */
package com.dortatec.iop.api;

import android.os.Build;

import com.google.gson.Gson;
import com.dortatec.iop.api.auth.GsonConverterFactory;
import com.dortatec.iop.api.auth.ParamsConverterFactory;
import com.dortatec.iop.api.json.GsonHelper;
import com.dortatec.iop.api.logging.LogInterceptor;
import com.dortatec.iop.api.logging.SlowApiInterceptor;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private static final String userAgent;

    private ApiClient() {

    }

    static {
        // Computed once at class load; for example, release "11" and model "X1" give "IOP/Android
        // 11/X1".
        userAgent = "IOP/Android " + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    public static final String getUserAgent(ApiClient apiClient) {
        return userAgent;
    }

    public void initialize(String baseUrl, Function0<String> tokenProvider, boolean debug) {

        Intrinsics.checkParameterIsNotNull((Object) baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull((Object) tokenProvider, "tokenProvider");

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // Application interceptors run in the order added, so SlowApiInterceptor and the debug
        // logger see the request after the User-Agent, version header and token have been applied.
        okBuilder.addInterceptor(new TokenInterceptor(tokenProvider));

        okBuilder.addInterceptor(new SlowApiInterceptor());

        if (debug) {
            // 调试模式下添加日志拦截器
            okBuilder.addInterceptor(new LogInterceptor());
        }
        final Gson gson = GsonHelper.INSTANCE.getGson();

        // Retrofit asks converter factories in the order added, and ParamsConverterFactory
        // declines everything except Params bodies on @WithToken methods, so all other types fall
        // through to GsonConverterFactory.
        final Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ParamsConverterFactory.companion.create(gson, tokenProvider))
                .addConverterFactory(GsonConverterFactory.companion.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okBuilder.build())
                .build();

        ServiceProvider.instance.setRetrofit(retrofit);
    }

}
