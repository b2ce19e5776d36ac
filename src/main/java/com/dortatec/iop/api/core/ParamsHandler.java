/*
 * Answers calls on ApiFactory proxies by turning their arguments into a Params map. Each argument
 * whose parameter carries QueryParam is stored under that annotation's name, and arguments without
 * it are dropped. Methods declared by Object run on the handler itself.
 */
package com.dortatec.iop.api.core;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

final public class ParamsHandler implements InvocationHandler {
    ParamsHandler() {
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        if (Intrinsics.areEqual(method.getDeclaringClass(), Object.class)) {
            return method.invoke(this, args);
        }
        Annotation[][] paramsAnnotation = method.getParameterAnnotations();
        Params params = new Params();
        for (int i = 0, len = paramsAnnotation.length; i < len; ++i) {
            Annotation[] annotations = paramsAnnotation[i];
            for (Annotation annotation : annotations) {
                if (annotation instanceof QueryParam) {
                    QueryParam asParam = (QueryParam) annotation;
                    // A name used twice keeps the later argument, and a null argument is stored as
                    // a null value.
                    params.put(asParam.value(), args[i]);
                }
            }
        }
        // The map is returned for every non-Object method, so each interface method must declare a
        // return type that Params can be assigned to.
        return params;
    }
}
