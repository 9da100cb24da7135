/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtypex;

import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

import java.util.concurrent.TimeUnit;

/**
 * The link to a device: commands for command-protocol devices, raw bytes for serial ones.
 * exchange answers null when the device said nothing in time.
 */
public interface DeviceConnection {
    CommandResponse exchange(AbstractCommand<?> command, long timeout, TimeUnit unit);

    void open();

    void close();

    void write(byte[] data, int len);

    /** Reads up to len bytes, waiting at most timeoutMs; the count read, 0 when none came. */
    int read(byte[] buffer, int len, long timeoutMs);
}
