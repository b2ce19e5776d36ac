/*
 * Builds request-parameter maps from annotated interfaces. The shared instance accepts only an
 * interface with no super-interfaces and returns a proxy that routes every call to a
 * ParamsHandler.
 */
package com.dortatec.iop.api.core;

import java.lang.reflect.Proxy;

/**
 * API工厂类。
 */
final public class ApiFactory {

    static public final ApiFactory instance = new ApiFactory();

    private ApiFactory() {
    }

    @SuppressWarnings("unchecked")
    public final <T> T create(Class<T> clazz) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (clazz.getInterfaces().length != 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // Each create call builds a new handler, so proxies share no handler state.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz}, new ParamsHandler());
    }
}
