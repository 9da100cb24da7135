/*
 * Converts bytes to upper-case hex and hex back to bytes; toHex, encode and decode only delegate
 * to the two main methods, and null passes through as null both ways.
 */
package com.dalvonor.smartpos.sdk.basic.util;

/** Bytes to upper-case hex text and back. */
public class HexUtils2 {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // High nibble first; the mask drops the sign bits the shift carries in for negative
            // bytes, so byte 0xAB (-85) shifts to -6, masks to 10 and gives 'A', then 'B'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** Same as bytesToHex. */
    public static String toHex(byte[] data) {
        return bytesToHex(data);
    }

    /** Same as bytesToHex. */
    public static String encode(byte[] data) {
        return bytesToHex(data);
    }

    /** Hex text (either case, even length) to bytes; null stays null. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Checked before sizing the array, since half of an odd length would silently drop the
        // last digit.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a character that is not a hex digit, which the check
            // below turns into an exception.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            // For example "7f" gives hi 7 and lo 15, so the byte is 0x7F.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Same as hexToBytes. */
    public static byte[] decode(String hex) {
        return hexToBytes(hex);
    }
}
