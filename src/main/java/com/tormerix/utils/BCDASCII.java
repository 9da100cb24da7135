package com.tormerix.utils;

/**
 * ASCII hex text to packed bytes.
 */
public class BCDASCII {

    /**
     * Packs len ASCII hex characters of ascii from offset into bytes. An odd count is padded with a
     * 0 digit: in front when padLeft, else at the end.
     */
    public static byte[] fromASCIIToBCD(byte[] ascii, int offset, int len, boolean padLeft) {
        StringBuilder sb = new StringBuilder(len + 1);
        for (int i = offset; i < offset + len; i++) {
            sb.append((char) ascii[i]);
        }
        if (len % 2 != 0) {
            if (padLeft) {
                sb.insert(0, '0');
            } else {
                sb.append('0');
            }
        }
        return BCDHelper.stringToBcd(sb.toString(), sb.length());
    }
}
