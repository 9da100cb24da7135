package com.calrovel.base;

import android.app.Application;

/**
 * Holds the application so that code without a Context (Share, DBManager, App.getStr ...) can
 * reach it. BaseApp calls Ext.init first thing in onCreate.
 */
public final class s {

    private static Application sApp;
    private static boolean sDebug;

    private s() {
    }

    public static Application app() {
        if (sApp == null) {
            throw new IllegalStateException("s.Ext.init(Application) has not been called");
        }
        return sApp;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static class Ext {
        public static void init(Application app) {
            sApp = app;
        }

        public static void setDebug(boolean debug) {
            sDebug = debug;
        }
    }
}
