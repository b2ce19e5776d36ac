/*
 * Serializes a request body object to JSON with a Gson TypeAdapter, writing UTF-8 bytes into an
 * in-memory okio Buffer and wrapping them as a RequestBody labelled application/json;
 * charset=UTF-8.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8);
        // gson.newJsonWriter applies the Gson instance's writer settings, such as HTML escaping
        // and null serialization, to the output.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's buffered characters into the Buffer; reading
        // the byte string before this could miss the tail of the JSON.
        jsonWriter.close();
        // readByteString drains the Buffer, so the request body holds its own copy of the bytes.
        RequestBody requestBody = RequestBody.create(mediaType, buffer.readByteString());
        Intrinsics.checkExpressionValueIsNotNull(requestBody, "RequestBody.create(MEDIA\u2026 buffer.readByteString())");
        return requestBody;
    }
}
