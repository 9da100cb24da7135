package com.dorsaza.upos.sdk.utils.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES helper for the UMS communication plugin.
 */
public class DESUtils {

    /**
     * Encrypts data (a multiple of 8 bytes) with 3DES in ECB mode and returns the cipher text as
     * upper-case hex. An 8-byte key is used as K1=K2=K3 and a 16-byte key as K1,K2,K1. Returns
     * null when the key or data is unusable.
     */
    public static String encrypt_3DES(byte[] key, byte[] data) {
        if (key == null || data == null || data.length % 8 != 0) {
            return null;
        }
        byte[] k = new byte[24];
        if (key.length == 8) {
            System.arraycopy(key, 0, k, 0, 8);
            System.arraycopy(key, 0, k, 8, 8);
            System.arraycopy(key, 0, k, 16, 8);
        } else if (key.length == 16) {
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        } else if (key.length == 24) {
            k = key;
        } else {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return ByteUtils.byteArray2HexString(cipher.doFinal(data));
        } catch (Exception e) {
            return null;
        }
    }
}
