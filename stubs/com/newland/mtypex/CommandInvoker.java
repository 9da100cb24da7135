/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtypex;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtypex.command.CommandResponse;

/** Runs commands on a device. */
public interface CommandInvoker {
    /** Turns a command's answer into the event its listener gets. */
    interface EventConverter {
        DeviceEvent convert(CommandResponse response);
    }
}
