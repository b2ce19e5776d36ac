/*
 * Holds one process-wide Gson set up with the lenient boolean and float readers, the Version
 * string adapter, the flatten factory and the ValueEnum factory. getGson hands out that instance
 * and toJson serializes through it, so every caller shares the same rules.
 */
package com.dortatec.iop.api.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dortatec.iop.api.services.park.objects.Version;

import org.itishka.gsonflatten.FlattenTypeAdapterFactory;

public final class GsonHelper {

    public static final GsonHelper INSTANCE = new GsonHelper();

    private static final BooleanTypeAdapter BOOLEAN_ADAPTER = new BooleanTypeAdapter();

    private static final FloatTypeAdapter FLOAT_ADAPTER = new FloatTypeAdapter();

    /**
     * The boolean and float adapters are bound to the primitive classes, so fields declared as
     * Boolean or Float keep Gson's built-in handling.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(boolean.class, BOOLEAN_ADAPTER)
            .registerTypeAdapter(boolean.class, BOOLEAN_ADAPTER)
            .registerTypeAdapter(float.class, FLOAT_ADAPTER)
            .registerTypeAdapter(float.class, FLOAT_ADAPTER)
            .registerTypeAdapter(Version.class, new VersionTypeAdapter())
            .registerTypeAdapterFactory(new FlattenTypeAdapterFactory())
            .registerTypeAdapterFactory(new ValueEnumAdapterFactory())
            .create();


            private GsonHelper() {
    }

    public final Gson getGson() {
        return GSON;
    }

    public final <T> String toJson(T data) {
        return GSON.toJson(data);
    }
}
