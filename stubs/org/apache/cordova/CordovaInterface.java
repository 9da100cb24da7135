package org.apache.cordova;

import android.app.Activity;

/**
 * Stand-in for Apache Cordova's CordovaInterface (the host of the plugins); only getActivity is
 * called. Maven Central's org.apache.cordova:framework (10.x and later, AAR, AndroidX) does not
 * carry the 2.x org.apache.cordova.api package that the plugin here is written against.
 */
public interface CordovaInterface {
    Activity getActivity();
}
