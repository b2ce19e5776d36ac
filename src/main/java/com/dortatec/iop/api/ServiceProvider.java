/*
 * Lazily creates Retrofit service proxies from the Retrofit set by ApiClient.initialize and caches
 * one per interface class in a static map, so repeated create calls for the same interface return
 * the same proxy.
 */
package com.dortatec.iop.api;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

/**
 * 服务提供者
 */
public final class ServiceProvider {

    public static final ServiceProvider instance = new ServiceProvider();

    private ServiceProvider() {

    }

    private static Retrofit RETROFIT;
    private static final HashMap<Class<?>, Object> services = new HashMap<>();

    public void setRetrofit(Retrofit retrofit) {
        RETROFIT = retrofit;
    }

    public <T> T create(Class<T> cls) {
        Object service = services.get(cls);
        // Retrofit 返回的是代理对象，需按实例关系判断缓存是否可用
        if (null == service || !cls.isInstance(service)) {
            if (null == RETROFIT) {
                // Calling create before setRetrofit ends here with an uninitialized-property
                // exception.
                Intrinsics.throwUninitializedPropertyAccessException("RETROFIT");
            }
            service = RETROFIT.create(cls);
            if (null == service) {
                Intrinsics.throwNpe();
            }
            services.put(cls, service);
        }
        return cls.cast(service);
    }
}
