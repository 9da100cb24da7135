package com.calrovel.base;

import android.app.Application;

/**
 * The application, for the vendor printer code (same holder as {@link s}).
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Application app() {
        return s.app();
    }
}
