package com.newland.me.command.externalpin;

import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: load a master key into a slot. The answer code is "00" when loaded; the check
 * value lets the caller verify the key.
 */
public class LoadMainKeyCommand extends AbstractCommand<LoadMainKeyCommand.Response> {

    public final int masterKeyIndex;
    public final byte[] masterKey;

    public LoadMainKeyCommand(int masterKeyIndex, byte[] masterKey) {
        this.masterKeyIndex = masterKeyIndex;
        this.masterKey = masterKey;
    }

    public static class Response extends CommandResponse {
        private final String answerCode;
        private final byte[] checkValue;

        public Response(String answerCode, byte[] checkValue) {
            super(0);
            this.answerCode = answerCode;
            this.checkValue = checkValue;
        }

        public String getAnswerCode() {
            return answerCode;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }
    }
}
