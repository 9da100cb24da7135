/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype;

/** A device call could not be carried out. */
public class DeviceInvokeException extends RuntimeException {
    public DeviceInvokeException(String msg) {
        super(msg);
    }
}
