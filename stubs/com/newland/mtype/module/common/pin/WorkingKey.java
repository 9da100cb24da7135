/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.module.common.pin;

/** A working key, by its slot. */
public class WorkingKey {
    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
