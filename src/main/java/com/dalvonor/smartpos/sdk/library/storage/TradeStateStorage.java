package com.dalvonor.smartpos.sdk.library.storage;

import android.content.Context;

/**
 * Marks that a device step (PIN entry, kernel trade) is under way, kept in preferences so an
 * interrupted step is still seen after a restart. init must run first (LibraryInitializer).
 */
public class TradeStateStorage {
    private static PersistedStringSet marks;

    public static synchronized void init(Context context) {
        if (marks == null) {
            marks = new PersistedStringSet(context, "TradeState");
        }
    }

    public static void mark(String tag) {
        checkInit();
        marks.add(tag);
    }

    public static boolean isMarked(String tag) {
        checkInit();
        return marks.contains(tag);
    }

    public static void unmark(String tag) {
        checkInit();
        marks.remove(tag);
    }

    public static void clear() {
        checkInit();
        marks.clearAll();
    }

    private static void checkInit() {
        if (marks == null) {
            throw new IllegalStateException("TradeStateStorage.init(context) has not been called");
        }
    }
}
