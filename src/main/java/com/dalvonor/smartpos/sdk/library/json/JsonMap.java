package com.dalvonor.smartpos.sdk.library.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/** A JSON object built key by key; toString() gives its JSON text. */
public class JsonMap {
    private final JsonObject tree;

    public JsonMap() {
        this(new JsonObject());
    }

    private JsonMap(JsonObject tree) {
        this.tree = tree;
    }

    /** Parses JSON object text. */
    public static JsonMap parse(String json) {
        return new JsonMap(new JsonParser().parse(json).getAsJsonObject());
    }

    /** Nested object under key, or null when absent or not an object. */
    public JsonMap getMap(String key) {
        JsonElement e = tree.get(key);
        return e != null && e.isJsonObject() ? new JsonMap(e.getAsJsonObject()) : null;
    }

    /** Value under key; null when the key is absent, JsonNull when it holds null. */
    public JsonElement get(String key) {
        return tree.get(key);
    }

    public JsonMap put(String key, Object value) {
        tree.add(key, toElement(value));
        return this;
    }

    private static JsonElement toElement(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonMap) {
            return ((JsonMap) value).tree;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    @Override
    public String toString() {
        return tree.toString();
    }
}
