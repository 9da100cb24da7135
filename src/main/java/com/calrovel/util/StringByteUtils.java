package com.calrovel.util;

/**
 * Byte/hex conversion.
 */
public class StringByteUtils {

    /**
     * Lower-case hex, two digits a byte: {0x1A, 0x02} gives "1a02". Null gives null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
