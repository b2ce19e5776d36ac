// Stand-in for gson-flatten org.itishka.gsonflatten.FlattenTypeAdapterFactory: for a class with
// @Flatten fields (its own or inherited), reading copies the element at each field's nested path
// up to the field's own name before Gson's adapter binds the object; writing moves it back down.
package org.itishka.gsonflatten;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FlattenTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final List<String[]> paths = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isInterface() || c.isArray() || c.isPrimitive()) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                Flatten flatten = field.getAnnotation(Flatten.class);
                if (flatten == null) {
                    continue;
                }
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                names.add(serializedName != null ? serializedName.value() : gson.fieldNamingStrategy().translateName(field));
                paths.add(flatten.value().split("::"));
            }
        }
        if (paths.isEmpty()) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                if (tree.isJsonObject()) {
                    JsonObject root = tree.getAsJsonObject();
                    for (int i = 0; i < paths.size(); i++) {
                        JsonElement element = root.remove(names.get(i));
                        if (element != null) {
                            put(root, paths.get(i), element);
                        }
                    }
                }
                elements.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = elements.read(in);
                if (tree != null && tree.isJsonObject()) {
                    JsonObject root = tree.getAsJsonObject();
                    for (int i = 0; i < paths.size(); i++) {
                        JsonElement element = find(root, paths.get(i));
                        if (element != null) {
                            root.add(names.get(i), element);
                        }
                    }
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }

    private static JsonElement find(JsonObject root, String[] path) {
        JsonElement current = root;
        for (String name : path) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(name);
        }
        return current;
    }

    private static void put(JsonObject root, String[] path, JsonElement value) {
        JsonObject current = root;
        for (int i = 0; i < path.length - 1; i++) {
            JsonElement next = current.get(path[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                current.add(path[i], next);
            }
            current = next.getAsJsonObject();
        }
        current.add(path[path.length - 1], value);
    }
}
