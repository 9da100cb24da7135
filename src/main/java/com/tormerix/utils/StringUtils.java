package com.tormerix.utils;

/**
 * String helpers of the SDK.
 */
public class StringUtils {

    /** Pads str on the left with '0' up to len characters. */
    public static String fillZero(String str, int len) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < len) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** Upper-case hex of the bytes; with spaced, bytes are separated by a space. */
    public static String toHexString(byte[] data, boolean spaced) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (spaced && i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
