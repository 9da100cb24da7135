package org.apache.cordova.api;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Apache Cordova 2.x's CordovaPlugin: the host sets cordova with initialize, then
 * calls execute for each JavaScript call; execute returns false for an action it does not know.
 */
public abstract class CordovaPlugin {

    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
