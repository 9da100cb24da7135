/*
 * Encrypts or decrypts with the SM4 engine from Bouncy Castle in ECB mode. Both public methods go
 * through crypt and differ only in the direction flag.
 */
package com.tormerix.utils;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4 (SMS4) block cipher, ECB over whole 16-byte blocks, with a 16-byte key.
 */
public class SMS4 {

    public static byte[] encodeSMS4(byte[] data, byte[] key) {
        return crypt(data, key, true);
    }

    public static byte[] decodeSMS4(byte[] data, byte[] key) {
        return crypt(data, key, false);
    }

    private static byte[] crypt(byte[] data, byte[] key, boolean encrypt) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        // Only whole 16-byte blocks are processed, each in place in out at the same offset. For 40
        // bytes, blocks start at 0 and 16, and the loop stops at 32 because 48 > 40.
        for (int off = 0; off + 16 <= data.length; off += 16) {
            engine.processBlock(data, off, out, off);
        }
        return out;
    }
}
