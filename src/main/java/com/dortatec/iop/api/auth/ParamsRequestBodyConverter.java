/*
 * Serializes a Params request body to UTF-8 JSON after adding the current token under the "token"
 * key, producing a RequestBody labelled application/json; charset=UTF-8. ParamsConverterFactory
 * hands it out for Params bodies of @WithToken methods.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.dortatec.iop.api.core.Params;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class ParamsRequestBodyConverter implements Converter<Params, RequestBody> {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ParamsRequestBodyConverter.Companion companion = new ParamsRequestBodyConverter.Companion(
            null);

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;

    private final Function0<String> tokenProvider;

    private final TypeAdapter<Params> adapter;

    public ParamsRequestBodyConverter(Gson gson, Function0<String> tokenProvider) {
        Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
        Intrinsics.checkParameterIsNotNull(tokenProvider, "tokenProvider");
        this.gson = gson;
        this.tokenProvider = tokenProvider;
        // The adapter is looked up once, for the Params type itself rather than for the runtime
        // class of each value passed to convert.
        TypeAdapter<Params> typeAdapter = gson.getAdapter(
                TypeToken.get(Params.class));
        Intrinsics.checkExpressionValueIsNotNull(typeAdapter,
                "gson.getAdapter(TypeToken.get(Params::class.java))");
        this.adapter = typeAdapter;
    }

    @Override
    public RequestBody convert(Params value) throws IOException {

        // The provider is read on each conversion, so a token refreshed between calls is used by
        // the next request body.
        value.put("token", this.tokenProvider.invoke());

        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer's buffered characters into the Buffer before its bytes are
        // read; without it the JSON could be cut short.
        jsonWriter.close();
        RequestBody requestBody = RequestBody.create(mediaType, buffer.readByteString());
        Intrinsics.checkExpressionValueIsNotNull(requestBody,
                "RequestBody.create(MEDIA\u2026 buffer.readByteString())");
        return requestBody;
    }
}
