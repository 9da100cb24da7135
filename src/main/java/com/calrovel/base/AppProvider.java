package com.calrovel.base;

import android.app.Application;

/**
 * The application, for the Bluetooth and vendor printer code (same holder as {@link s}).
 */
public final class AppProvider {

    private AppProvider() {
    }

    public static Application app() {
        return s.app();
    }
}
