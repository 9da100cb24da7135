/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.event;

import android.os.Handler;

/** Receives a module's events; handler is where the module wants them handled, or null. */
public interface DeviceEventListener<T extends DeviceEvent> {
    void onEvent(T event, Handler handler);
}
