/*
 * Holds the arguments of a data decryption on the external PIN pad in public final fields: the
 * working key, ECB or CBC mode, the data, the vector and the key slot. The plaintext comes back
 * through the nested Response. It matches EncryptCommand field for field, and only the direction
 * differs.
 */
package com.newland.me.command.externalpin;

import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: decrypt data with a data working key (ECB or CBC with the vector).
 */
public class DecryptCommand extends AbstractCommand<DecryptCommand.Response> {

    public final WorkingKey workingKey;
    public final EncryptType encryptType;
    public final byte[] data;
    /**
     * The class stores the vector whatever encryptType is; by the class comment it applies to CBC.
     */
    public final byte[] vector;
    public final int keyIndex;

    public DecryptCommand(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] vector, int keyIndex) {
        this.workingKey = workingKey;
        this.encryptType = encryptType;
        this.data = data;
        this.vector = vector;
        this.keyIndex = keyIndex;
    }

    public static class Response extends CommandResponse {
        private final byte[] data;

        public Response(byte[] data) {
            // Always passes 0 to CommandResponse; the decrypted bytes are the only payload.
            super(0);
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
