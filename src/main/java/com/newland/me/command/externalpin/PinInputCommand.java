package com.newland.me.command.externalpin;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: PIN entry on the pad. The pad answers with Notifications while keys are pressed
 * (0x0D enter, 0x0A backspace) and ends with a Result (return code 6: cancelled by the user).
 */
public class PinInputCommand extends AbstractCommand<CommandResponse> {

    public final WorkingKey workingKey;
    public final KeyManageType keyManageType;
    public final AccountInputType accountInputType;
    public final String cardNo;
    public final int pinMaxLen;
    public final byte[] tips;
    public final boolean mode;
    public final int timeoutSec;
    public final int desKeyIndex;

    public PinInputCommand(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType,
                           String cardNo, int pinMaxLen, byte[] tips, boolean mode, int timeoutSec, int desKeyIndex) {
        this.workingKey = workingKey;
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        this.cardNo = cardNo;
        this.pinMaxLen = pinMaxLen;
        this.tips = tips;
        this.mode = mode;
        this.timeoutSec = timeoutSec;
        this.desKeyIndex = desKeyIndex;
    }

    /** A key was pressed during the entry. */
    public static class Notification extends CommandResponse {
        private final int keyCode;

        public Notification(int keyCode) {
            super(0);
            this.keyCode = keyCode;
        }

        public int getKeyCode() {
            return keyCode;
        }
    }

    /** The entry ended: the PIN block and its length, or the code that says why not. */
    public static class Result extends CommandResponse {
        private final int returnCode;
        private final int pinLength;
        private final byte[] pinBlock;

        public Result(int returnCode, int pinLength, byte[] pinBlock) {
            super(0);
            this.returnCode = returnCode;
            this.pinLength = pinLength;
            this.pinBlock = pinBlock;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public int getPinLength() {
            return pinLength;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }
    }
}
