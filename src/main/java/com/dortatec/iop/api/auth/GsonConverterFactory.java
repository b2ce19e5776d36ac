/*
 * Retrofit converter factory built on one Gson instance. For responses it chooses between
 * ApiResponseConverter, which extracts one field of the data object, and a plain whole-body Gson
 * converter. For request bodies it serializes the value with Gson's adapter for the declared type.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortatec.iop.api.response.DataResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    public static final class Companion {
        public final GsonConverterFactory create(Gson gson) {
            Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
            return new GsonConverterFactory(gson, null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shared entry point; ApiClient obtains its factory through companion.create.
     */
    public static final GsonConverterFactory.Companion companion = new GsonConverterFactory.Companion(
            (DefaultConstructorMarker) null);

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public GsonConverterFactory(Gson gson, DefaultConstructorMarker marker) {
        this(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");

        // The field-extracting converter is chosen only when the return type is parameterized with
        // raw type DataResponse and the method carries @DataField with a non-empty value; for
        // example, DataResponse<User> with @DataField("user") gets an ApiResponseConverter using
        // Gson's adapter for User.
        if (type instanceof ParameterizedType) {
            // 处理类泛型问题
            if (Intrinsics.areEqual(DataResponse.class,
                    ((ParameterizedType) type).getRawType())) {
                for (Annotation annotation : annotations) {
                    if (Intrinsics.areEqual(
                            Reflection.getOrCreateKotlinClass(DataField.class),
                            JvmClassMappingKt.getAnnotationClass(annotation))
                            && annotation instanceof DataField) {

                        // 找到 DataResponse<T> 中的 T 类型
                        final Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];

                        // 返回特定API响应的解析器
                        final String dataField = ((DataField) annotation).value();
                        // An empty @DataField value is skipped, and the loop goes on through the
                        // remaining annotations before falling back.
                        if (dataField.length() > 0) {
                            // 已声明正确的字段名
                            final TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(dataType));
                            return new ApiResponseConverter(this.gson, adapter, dataField);
                        }
                    }
                }
            }
        }
        // This fallback covers every other return type, including a DataResponse without a usable
        // @DataField, and parses the whole body as the declared type.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == null) {
            Intrinsics.throwNpe();
        }
        // Reached for body types that ParamsConverterFactory declined, since that factory is
        // registered ahead of this one.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        GsonRequestBodyConverter.Companion companion = GsonRequestBodyConverter.companion;
        Gson gson = this.gson;
        Intrinsics.checkExpressionValueIsNotNull(adapter, "adapter");
        return new GsonRequestBodyConverter(gson, adapter);
    }
}
