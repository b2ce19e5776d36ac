/*
 * Reads Boolean values leniently: true/false literals pass through, numbers are true when nonzero,
 * strings are true for "1" or for what parseBoolean accepts, and JSON null stays null. Other
 * tokens throw. Writing emits the value unchanged.
 */
package com.dortatec.iop.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero integer, e.g. 2 or -1, reads as true; only 0 gives false.
                return in.nextInt() != 0;
            case NULL:
                in.nextNull();
                return null;
            case STRING:
                String v = in.nextString();
                // parseBoolean ignores case, so "TRUE" gives true, while "yes" or "0" give false.
                return "1".equals(v) || Boolean.parseBoolean(v);
            default:
                throw new IllegalStateException(
                        "Expected BOOLEAN or NUMBER but was " + in.peek() + " " + in.getPath());
        }
    }
}
