/*
 * Carries the arguments of a MAC calculation on the external PIN pad in public final fields: the
 * algorithm, the working key, the data and the master key slot. The pad's answer comes back as the
 * nested Response, whose getMac() gives the MAC bytes.
 */
package com.newland.me.command.externalpin;

import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: MAC of the data with a MAC working key.
 */
public class CalcMacCommand extends AbstractCommand<CalcMacCommand.Response> {

    public final MacAlgorithm algorithm;
    public final WorkingKey workingKey;
    /**
     * The array is stored as given, not copied, so changing it after construction changes the
     * command.
     */
    public final byte[] macData;
    public final int masterKeyIndex;

    public CalcMacCommand(MacAlgorithm algorithm, WorkingKey workingKey, byte[] macData, int masterKeyIndex) {
        this.algorithm = algorithm;
        this.workingKey = workingKey;
        this.macData = macData;
        this.masterKeyIndex = masterKeyIndex;
    }

    public static class Response extends CommandResponse {
        private final byte[] mac;

        public Response(byte[] mac) {
            // Every Response built here passes 0 to CommandResponse, so only the MAC differs
            // between them.
            super(0);
            this.mac = mac;
        }

        public byte[] getMac() {
            return mac;
        }
    }
}
