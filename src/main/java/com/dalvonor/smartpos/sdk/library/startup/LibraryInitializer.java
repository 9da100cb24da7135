package com.dalvonor.smartpos.sdk.library.startup;

import android.content.Context;

import com.dalvonor.smartpos.sdk.library.storage.TradeStateStorage;

/** Starts the bundled libraries that need a Context: the trade-state storage. */
public class LibraryInitializer {
    public static void init(Context context) {
        TradeStateStorage.init(context.getApplicationContext());
    }
}
