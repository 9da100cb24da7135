package com.tormerix.utils;

/**
 * Packed BCD / hex helpers: two hex digits per byte.
 */
public class BCDHelper {

    /** Packs the first len hex digits of str into bytes; an odd last digit is padded with 0. */
    public static byte[] stringToBcd(String str, int len) {
        if (str == null) {
            return null;
        }
        byte[] out = new byte[len / 2 + len % 2];
        for (int i = 0; i < len; i++) {
            int v = Character.digit(str.charAt(i), 16);
            if (v < 0) {
                v = 0;
            }
            if (i % 2 == 0) {
                out[i / 2] = (byte) (v << 4);
            } else {
                out[i / 2] |= (byte) v;
            }
        }
        return out;
    }

    /** Track data to BCD: the separator '=' is the digit D. */
    public static byte[] StrToBCD(String str, int len) {
        return stringToBcd(str.replace('=', 'D'), len);
    }

    /** Upper-case hex of len bytes of data from offset. */
    public static String bcdToString(byte[] data, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(data[i] & 0x0F, 16)));
        }
        return sb.toString();
    }

    /** The first len bytes as hex pairs separated by spaces, for logs. */
    public static String hex2DebugHexString(byte[] data, int len) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** True when len bytes of a from aOffset equal len bytes of b from bOffset. */
    public static boolean memcmp(byte[] a, int aOffset, byte[] b, int bOffset, int len) {
        if (a == null || b == null || a.length < aOffset + len || b.length < bOffset + len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    public static void memset(byte[] data, byte value, int len) {
        for (int i = 0; i < len && i < data.length; i++) {
            data[i] = value;
        }
    }
}
