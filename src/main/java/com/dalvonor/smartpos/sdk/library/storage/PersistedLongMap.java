/*
 * Keeps a map from string keys to lists of longs, mirrored in a SharedPreferences file named
 * "PersistedMap" plus the tag. The file is read on first access, and each list is stored as a
 * comma-joined string. Each mutation updates the in-memory map and writes the affected key
 * asynchronously with apply. Values stored earlier as a single long are converted to the list form
 * during that first read.
 */
package com.dalvonor.smartpos.sdk.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PersistedLongMap {
    private static final String SEPARATOR = ",";

    private final PreferencesLoader loader;
    private final Map<String, List<Long>> values = new ConcurrentHashMap<>();
    private SharedPreferences prefs;

    PersistedLongMap(Context context, String tag) {
        String name = "PersistedMap".concat(tag);
        // The loader starts opening the preferences in the background at once; the first load call
        // blocks until they are ready.
        loader = new PreferencesLoader(context, name);
    }

    /**
     * Example: [3, 7, 12] becomes "3,7,12", and an empty list becomes "".
     */
    private String join(List<Long> elements) {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (Long element : elements) {
            builder.append(separator);
            builder.append(element);
            separator = SEPARATOR;
        }
        return builder.toString();
    }

    /**
     * The read runs only while prefs is null, so it happens once per instance.
     */
    private void load() {
        if (prefs == null) {
            prefs = loader.getPreferences();
            for (String key : prefs.getAll().keySet()) {
                List<Long> longValue;
                try {
                    longValue = parse(prefs.getString(key, null));
                } catch (ClassCastException ex) {
                    longValue = migrateLegacy(key);
                }
                values.put(key, longValue);
            }
        }
    }

    /**
     * Reads the old long, using -1 if it is absent, and rewrites it as a string list. For example,
     * a stored 42 becomes [42] and is saved as "42".
     */
    private List<Long> migrateLegacy(String key) {
        long id = prefs.getLong(key, -1);
        List<Long> longValue = new ArrayList<>(1);
        longValue.add(id);
        prefs.edit()
                .putString(key, join(longValue))
                .apply();
        return longValue;
    }

    /**
     * Null or empty input gives an immutable empty list, and "5,9" gives [5, 9]. A non-numeric
     * element throws NumberFormatException, which load does not catch.
     */
    private List<Long> parse(String joint) {
        List<Long> result;
        if (joint == null || joint.isEmpty()) {
            result = Collections.emptyList();
        } else {
            String[] elements = joint.split(SEPARATOR);
            result = new ArrayList<>(elements.length);
            for (String str : elements) {
                result.add(Long.parseLong(str));
            }
        }
        return result;
    }

    @NonNull
    List<Long> get(String key) {
        load();
        List<Long> result = values.get(key);
        // Returns the stored list itself, so later add calls for the same key append to the list
        // the caller holds.
        return result == null ? Collections.<Long>emptyList() : result;
    }

    public void clearAll() {
        load();
        values.clear();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Duplicates are kept in insertion order: adding 4 twice to a key stores "4,4".
     */
    void add(String key, long id) {
        load();
        List<Long> longValue = values.get(key);
        if (longValue == null) {
            longValue = new ArrayList<>(1);
        }
        longValue.add(id);
        values.put(key, longValue);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, join(longValue));
        editor.apply();
    }

    void remove(String key) {
        load();
        values.remove(key);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
