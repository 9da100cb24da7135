/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtypex;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

import java.util.concurrent.TimeUnit;

/** A device module that runs its commands over a DeviceConnection. */
public abstract class AbstractDeviceModule implements CommandInvoker {
    private static final long DEFAULT_TIMEOUT_SECONDS = 10;

    protected final DeviceConnection connection;

    protected AbstractDeviceModule(DeviceConnection connection) {
        this.connection = connection;
    }

    protected <R extends CommandResponse> R execute(AbstractCommand<R> command) {
        return execute(command, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /** Sends the command and waits for its answer; a silent device is a ProcessTimeoutException. */
    @SuppressWarnings("unchecked")
    protected <R extends CommandResponse> R execute(AbstractCommand<R> command, long timeout, TimeUnit unit) {
        CommandResponse response = connection.exchange(command, timeout, unit);
        if (response == null) {
            if (command.isCancelled()) {
                return null;
            }
            throw new ProcessTimeoutException("no answer in " + unit.toMillis(timeout) + " ms");
        }
        return (R) checkResponse(response);
    }

    /** Runs the command on its own thread; the answer, converted, goes to the listener. */
    @SuppressWarnings("unchecked")
    protected <E extends DeviceEvent> void executeAsync(final AbstractCommand<?> command, final long timeout,
                                                       final TimeUnit unit, final DeviceEventListener<E> listener,
                                                       final EventConverter converter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommandResponse response = connection.exchange(command, timeout, unit);
                listener.onEvent((E) converter.convert(response), null);
            }
        }, "device-command").start();
    }

    /** The answer itself, or a DeviceRTException when the device reported an error. */
    protected CommandResponse checkResponse(CommandResponse response) {
        if (response != null && response.getErrorCode() != 0) {
            throw new DeviceRTException(response.getErrorCode(), "device error " + response.getErrorCode());
        }
        return response;
    }
}
