/*
 * Carries bytes to pass through to the PIN pad's keyboard, together with a transfer type and a
 * wait limit. The pad's answer arrives as Response, with a result code and the bytes returned.
 */
package com.newland.me.command.externalpin;

import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: pass data through to the PIN pad's keyboard and wait up to timeoutMs for its
 * answer.
 */
public class KeyboardTransmissionCommand extends AbstractCommand<KeyboardTransmissionCommand.Response> {

    public final int transType;
    /**
     * This limit is in milliseconds, unlike PinInputCommand's timeoutSec, which is in seconds.
     */
    public final int timeoutMs;
    public final byte[] data;

    public KeyboardTransmissionCommand(int transType, int timeoutMs, byte[] data) {
        this.transType = transType;
        this.timeoutMs = timeoutMs;
        this.data = data;
    }

    public static class Response extends CommandResponse {
        /**
         * The pad's result is kept here, apart from the 0 that every Response passes to
         * CommandResponse.
         */
        private final int resultCode;
        private final byte[] data;

        public Response(int resultCode, byte[] data) {
            super(0);
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public byte[] getData() {
            return data;
        }
    }
}
