/*
 * Retrofit converter factory that claims a request body only when the parameter type is Params, or
 * a class extending it, and the service method is annotated @WithToken. Those bodies go to
 * ParamsRequestBodyConverter with the shared token provider. It declines everything else and
 * overrides no response conversion, so Retrofit moves on to the next factory.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.dortatec.iop.api.core.Params;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ParamsConverterFactory extends Converter.Factory {
    public static final class Companion {

        public final ParamsConverterFactory create(Gson gson,
                                                   Function0<String> provider) {
            Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
            Intrinsics.checkParameterIsNotNull(provider, "provider");
            return new ParamsConverterFactory(gson, provider, null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * ApiClient creates the factory through companion.create, passing the same token provider that
     * TokenInterceptor uses.
     */
    public static final ParamsConverterFactory.Companion companion = new ParamsConverterFactory.Companion(
            (DefaultConstructorMarker) null);

    private final Gson gson;

    private final Function0<String> tokenProvider;

    public ParamsConverterFactory(Gson gson,
                                  Function0 tokenProvider,
                                  DefaultConstructorMarker marker) {
        this(gson, tokenProvider);

    }

    private ParamsConverterFactory(Gson gson, Function0<String> tokenProvider) {

        this.gson = gson;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(methodAnnotations,
                "methodAnnotations");

        // The type must be a raw Class, so a parameterized type fails the instanceof check and is
        // declined. @WithToken is looked for among the method's annotations, not the parameter's.
        if (type instanceof Class && Params.class.isAssignableFrom((Class) type)) {
            for (Annotation annotation : methodAnnotations) {
                if (Intrinsics.areEqual(
                        Reflection.getOrCreateKotlinClass(WithToken.class),
                        JvmClassMappingKt.getAnnotationClass(annotation))) {
                    return (Converter) new ParamsRequestBodyConverter(this.gson,
                            this.tokenProvider);
                }
            }
        }

        // Returning null tells Retrofit this factory cannot handle the type, so it asks
        // GsonConverterFactory next.
        return null;
    }
}
