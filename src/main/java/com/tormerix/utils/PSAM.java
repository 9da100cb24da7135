package com.tormerix.utils;

/**
 * Byte helpers of the PSAM/MAC code: XOR, hex and sub-arrays.
 */
public class PSAM {

    /** Byte-wise XOR over the shorter of the two arrays. */
    public static byte[] XOR(byte[] a, byte[] b) {
        int n = Math.min(a.length, b.length);
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    public static String bytes2HexString(byte[] data) {
        return BCDHelper.bcdToString(data, 0, data.length);
    }

    public static byte[] hexString2Bytes(String hex) {
        return BCDHelper.stringToBcd(hex, hex.length());
    }

    /** The bytes from start (inclusive) to end (exclusive). */
    public static byte[] subByte(byte[] data, int start, int end) {
        byte[] out = new byte[end - start];
        System.arraycopy(data, start, out, 0, end - start);
        return out;
    }
}
