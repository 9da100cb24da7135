/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

/**
 * Outcome or progress of a PIN entry: the PIN block and its length, a key step, a cancel (no
 * block), or the exception that ended it.
 */
public class PinInputEvent implements DeviceEvent {
    public enum NotifyStep {
        ENTER, BACKSPACE
    }

    private final int inputLen;
    private final byte[] encrypPin;
    private final byte[] ksn;
    private final NotifyStep notifyStep;
    private final Exception exception;

    /** The user cancelled. */
    public PinInputEvent() {
        this(0, null, null, null, null);
    }

    public PinInputEvent(int inputLen, byte[] encrypPin, byte[] ksn) {
        this(inputLen, encrypPin, ksn, null, null);
    }

    public PinInputEvent(NotifyStep notifyStep) {
        this(0, null, null, notifyStep, null);
    }

    public PinInputEvent(Exception exception) {
        this(0, null, null, null, exception);
    }

    private PinInputEvent(int inputLen, byte[] encrypPin, byte[] ksn, NotifyStep notifyStep, Exception exception) {
        this.inputLen = inputLen;
        this.encrypPin = encrypPin;
        this.ksn = ksn;
        this.notifyStep = notifyStep;
        this.exception = exception;
    }

    public int getInputLen() {
        return inputLen;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public NotifyStep getNotifyStep() {
        return notifyStep;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return exception == null && notifyStep == null && encrypPin != null;
    }
}
