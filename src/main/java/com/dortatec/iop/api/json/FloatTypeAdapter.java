/*
 * Reads floats leniently: numbers are read as double and narrowed, JSON null gives 0.0F, and
 * strings are passed to toFloatOrZero. Any other token throws. Writing emits the value as a JSON
 * number.
 */
package com.dortatec.iop.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dortatec.iop.support.AndroidExtensionsKt;

import java.io.IOException;

public final class FloatTypeAdapter extends TypeAdapter<Float> {

    @Override
    public void write(JsonWriter out,
                      Float value) throws IOException {
        out.value((Number) value);
    }

    @Override
    public Float read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
                // A value such as 2.75 is read as a double and narrowed, so digits beyond float
                // precision are lost.
                return (float) in.nextDouble();
            case NULL:
                in.nextNull();
                // JSON null becomes 0.0F rather than null, so the result fits a primitive float
                // field.
                return 0.0F;
            case STRING:
                String str = in.nextString();
                return AndroidExtensionsKt.toFloatOrZero(str);
            default:
                throw new IllegalStateException(
                        "Expected NUMBER but was " + in.peek() + " " + in.getPath());
        }
    }
}
