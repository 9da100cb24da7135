/*
 * Keeps a set of strings in a SharedPreferences file named "PersistedSet" plus the tag, under one
 * fixed key. The set is read on first access, and each change rewrites the whole set with apply.
 * On API 11 and above it is stored as a string set; below that it is stored as one comma-joined
 * string.
 */
package com.dalvonor.smartpos.sdk.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class PersistedStringSet {
    private static final String SEPARATOR = ",";
    private static final String KEY = "PersistedSetValues";

    private Set<String> values = new HashSet<>();
    private final PreferencesLoader loader;
    private SharedPreferences prefs;

    PersistedStringSet(Context context, String tag) {
        String name = "PersistedSet".concat(tag);
        loader = new PreferencesLoader(context, name);
    }

    private String join(Set<String> elements) {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (String element : elements) {
            builder.append(separator);
            builder.append(element);
            separator = SEPARATOR;
        }
        return builder.toString();
    }

    private void load() {
        if (prefs == null) {
            prefs = loader.getPreferences();
            if (Build.VERSION.SDK_INT >= 11) {
                // The set returned by getStringSet must not be modified, so it is copied into a
                // new HashSet.
                values = new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
            } else {
                String value = prefs.getString(KEY, null);
                values = new HashSet<>(split(value));
            }
        }
    }

    private void save() {
        SharedPreferences.Editor editor = prefs.edit();
        if (Build.VERSION.SDK_INT >= 11) {
            editor.putStringSet(KEY, values);
        } else {
            editor.putString(KEY, join(values));
        }
        editor.apply();
    }

    @NonNull
    private Set<String> split(@Nullable String joint) {
        if (joint == null) {
            return new HashSet<>();
        } else {
            return new HashSet<>(Arrays.asList(joint.split(SEPARATOR)));
        }
    }

    /**
     * Clearing writes an empty set under the key rather than removing the key.
     */
    public void clearAll() {
        load();
        values.clear();
        save();
    }

    void add(String value) {
        load();
        values.add(value);
        save();
    }

    boolean contains(String value) {
        load();
        return values.contains(value);
    }

    void remove(String value) {
        load();
        values.remove(value);
        save();
    }
}
