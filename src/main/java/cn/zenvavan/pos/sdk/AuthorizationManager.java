/*
 * Declares staff login checks and application authorization for the device. The staff checks
 * answer directly as booleans. requestAuthorize returns nothing, so its int outcome can only come
 * back through the AuthorizeCallback registered with setAuthorizeCallback.
 */
package cn.zenvavan.pos.sdk;

import android.graphics.Bitmap;

import java.util.List;

import org.json.JSONObject;

/**
 * Staff login and application authorization of the device.
 */
public interface AuthorizationManager {

    interface AuthorizeCallback {
        void getAuthorizeResult(int result);
    }

    void requestAuthorize(String applicationName, String text, String IMEI);

    void setAuthorizeCallback(AuthorizeCallback callback);

    void setAuthorizeApplicationList(String imei, Bitmap bitmap, int flag, List<String> names);

    boolean checkUserInputStaffEnter(String username, String password);

    boolean checkUserInput(String username, String pin);

    boolean checkStaffEnterStatus();

    boolean startStaffEnter(String func);

    /**
     * Gives staff information as a JSONObject, where IAuthorizeService.getEnterStaffInfo returns a
     * String.
     */
    JSONObject getEnterStaffInfo();

    void destory();
}
