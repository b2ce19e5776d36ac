/*
 * Parses a whole response body into the declared type with a Gson TypeAdapter, and reports the raw
 * text through CrashReporter when parsing fails.
 */
package com.dortatec.iop.api.auth;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.dortatec.iop.support.CrashReporter;

import java.io.IOException;
import java.io.StringReader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    public static final GsonResponseBodyConverter.Companion companion = new Companion(
            (DefaultConstructorMarker) null);

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull((Object) gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");

        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Intrinsics.checkParameterIsNotNull(value, "value");

        // The body is read into a String first, so the exact text is still available for the
        // warning and the report if parsing throws.
        final String string = value.string();
        final JsonReader jsonReader = this.gson.newJsonReader(new StringReader(string));
        try {
            return adapter.read(jsonReader);
        } catch (Exception e) {
            CrashReporter.instance.logWarning("GsonResponseBodyConverter",
                    string);
            CrashReporter.instance.reportException(new JsonIOException(string, e));
            throw e;
        } finally {
            // Runs on success and on failure alike, releasing the body.
            value.close();
        }
    }
}
