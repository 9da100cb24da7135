/*
 * Wraps one Gson instance for every conversion: toJson and serialize produce text, and fromJson
 * reads it back, turning Gson's parse exception into this package's JsonParseException.
 */
package com.dalvonor.smartpos.sdk.library.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Object to JSON and back, on Gson. */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    /** Same as toJson(object, type). */
    public String serialize(Object object, Type type) {
        return toJson(object, type);
    }

    public <T> T fromJson(String json, Class<T> type) throws JsonParseException {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }
}
