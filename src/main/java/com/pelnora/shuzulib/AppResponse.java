/*
 * Lazily creates one shared holder with three listener slots. Request code stores a callback
 * through an init method, and the broadcast receiver later reads it back with the matching getter,
 * so both must reach this same instance.
 */
package com.pelnora.shuzulib;

public class AppResponse {
    private static AppResponse appResponse;
    private SZListener szListener;
    private SZPayListener szPayListener;
    private SZOperationPayListener szOperationPayListener;

    private AppResponse() {

    }

    public static AppResponse getAppResponse() {
        if (appResponse == null) {
            appResponse = new AppResponse();
        }
        return appResponse;
    }

    public SZListener getSzListener() {
        return szListener;
    }

    /**
     * Overwrites any earlier listener, so only the most recent registration receives later
     * replies.
     */
    public void initSzListener(SZListener szListener) {
        this.szListener = szListener;
    }

    public void initSzPayListener(SZPayListener szPayListener) {
        this.szPayListener = szPayListener;
    }

    public void initSzCancelPayListener(SZOperationPayListener szOperationPayListener) {
        this.szOperationPayListener = szOperationPayListener;
    }

    public SZOperationPayListener getSzOperationPayListener() {
        return szOperationPayListener;
    }

    public SZPayListener getSzPayListener() {
        return szPayListener;
    }
}
