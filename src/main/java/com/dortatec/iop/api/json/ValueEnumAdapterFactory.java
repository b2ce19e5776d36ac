package com.dortatec.iop.api.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ValueEnumAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Only enums that also implement ValueEnum get the value adapter; plain enums and
        // ValueEnum classes that are not enums fall through.
        if (rawType.isEnum() && ValueEnum.class.isAssignableFrom(rawType)) {
            return (TypeAdapter) new ValueEnumTypeAdapter(rawType);
        }
        // Not a value enum: returning null lets Gson try the other factories.
        return null;
    }
}
