/*
 * Writes a Version as its name string and reads it back by passing that string to
 * Version.Companion.parse. JSON null maps to null both ways, and any other token throws.
 */
package com.dortatec.iop.api.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dortatec.iop.api.services.park.objects.Version;

import java.io.IOException;

public final class VersionTypeAdapter extends TypeAdapter<Version> {

    @Override
    public void write(JsonWriter out, Version value) throws IOException {
        // A null Version is written as JSON null instead of calling getName on it.
        out.value(value != null ? value.getName() : null);
    }

    @Override
    public Version read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case STRING:
                return Version.Companion.parse(in.nextString());
            default:
                throw new IllegalStateException(
                        "Expected STRING but was " + in.peek() + " " + in.getPath());
        }
    }
}
