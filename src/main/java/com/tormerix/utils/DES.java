package com.tormerix.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Software DES / triple DES in ECB mode, hex in and hex out.
 */
public class DES {

    /**
     * Triple DES ECB of hex data with a hex key of 8, 16 or 24 bytes; mode 1 decrypts, any other
     * mode encrypts. Returns upper-case hex.
     */
    public static String DES_3_ECB(String data, String key, int mode) {
        byte[] in = BCDHelper.stringToBcd(data, data.length());
        byte[] k = BCDHelper.stringToBcd(key, key.length());
        byte[] out = tripleDes(k, in, mode != 1);
        return BCDHelper.bcdToString(out, 0, out.length);
    }

    /** Triple DES ECB without padding; data is a whole number of 8-byte blocks. */
    public static byte[] tripleDes(byte[] key, byte[] data, boolean encrypt) {
        byte[] k24 = new byte[24];
        if (key.length == 8) {
            System.arraycopy(key, 0, k24, 0, 8);
            System.arraycopy(key, 0, k24, 8, 8);
            System.arraycopy(key, 0, k24, 16, 8);
        } else if (key.length == 16) {
            System.arraycopy(key, 0, k24, 0, 16);
            System.arraycopy(key, 0, k24, 16, 8);
        } else {
            System.arraycopy(key, 0, k24, 0, 24);
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
