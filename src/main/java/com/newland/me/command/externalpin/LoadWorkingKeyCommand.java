/*
 * Holds the request to load a working key of the given type into workingKeyIndex; keyData is
 * encrypted under the master key in masterKeyIndex. Its Response subclasses
 * LoadMainKeyCommand.Response, so the answer code and check value of both loads are read the same
 * way.
 */
package com.newland.me.command.externalpin;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.command.AbstractCommand;

/**
 * PP60 command: load a working key, encrypted under a master key, into a slot. Answered like
 * LoadMainKeyCommand.
 */
public class LoadWorkingKeyCommand extends AbstractCommand<LoadWorkingKeyCommand.Response> {

    public final WorkingKeyType type;
    public final int masterKeyIndex;
    public final int workingKeyIndex;
    public final byte[] keyData;

    public LoadWorkingKeyCommand(WorkingKeyType type, int masterKeyIndex, int workingKeyIndex, byte[] keyData) {
        this.type = type;
        this.masterKeyIndex = masterKeyIndex;
        this.workingKeyIndex = workingKeyIndex;
        this.keyData = keyData;
    }

    /**
     * Adds nothing to its parent; it exists so that the command's type parameter names its own
     * response type.
     */
    public static class Response extends LoadMainKeyCommand.Response {
        public Response(String answerCode, byte[] checkValue) {
            super(answerCode, checkValue);
        }
    }
}
