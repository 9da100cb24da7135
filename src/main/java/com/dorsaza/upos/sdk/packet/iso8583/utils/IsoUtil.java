/*
 * Converts between ASCII hex or decimal digit strings and packed BCD bytes holding two digits per
 * byte, and builds the BCD length prefixes used for variable-length fields. byteToBCD and
 * bcdToByte are inverses for even-length strings of the digits 0-9 and A-F; getLLVAR and getLLLVAR
 * format a decimal length and pack it with byteToBCD, and byteToInt reads packed digits back as a
 * decimal int.
 */
package com.dorsaza.upos.sdk.packet.iso8583.utils;

/**
 * This class implements some common utility methods used in ISO8583 message processing
 * 
 */
public class IsoUtil {
    /**
     * Decodes the input with the default charset and packs each pair of characters into one byte,
     * high digit first; for example "123" becomes "0123", which gives {0x01, 0x23}.
     */
    public static byte[] byteToBCD(byte[] bcd) {
        String asc = new String(bcd);

        int len = asc.length();
        int mod = len % 2;

        // An odd length gets a leading '0', so the value keeps its meaning and the digits pair up.
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }

        byte[] abt = new byte[len];
        // With empty input, len stays 0, the loop never runs and an empty array comes back.
        if (len >= 2) {
            len = len / 2;
        }

        byte[] bbt = new byte[len];
        abt = asc.getBytes();
        int j, k;

        for (int p = 0; p < asc.length() / 2; p++) {
            if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else if ((abt[2 * p] >= 'A') && (abt[2 * p] <= 'Z')) {
                j = abt[2 * p] - 'A' + 0x0a;
            } else {
                j = abt[2 * p] - '0';
            }

            if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else if ((abt[2 * p + 1] >= 'A') && (abt[2 * p + 1] <= 'Z')) {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            } else {
                k = abt[2 * p + 1] - '0';
            }

            // Shifts the first digit into the high nibble; for example '2' and '3' give (2 << 4) +
            // 3 = 0x23.
            int a = (j << 4) + k;
            byte b = (byte) a;

            bbt[p] = b;
        }

        return bbt;
    }

    /**
     * Expands each byte into two uppercase hex characters, high nibble first; for example 0x1A
     * gives "1A", so {0x01, 0x23} gives "0123".
     */
    public static byte[] bcdToByte(byte[] data) {
        StringBuffer temp = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            byte high = (byte) (((data[i]) & 0xf0) >>> 4);
            byte low = (byte) ((data[i]) & 0x0f);
            if (high >= 0x0a && high <= 0x0f) {
                high = (byte) (high - 0x0a);
                // 65 is 'A' and 48 is '0', so nibble 0x0B becomes 'B' and nibble 0x07 becomes '7'.
                high += 65;
            } else {
                high += 48;
            }
            if (low >= 0x0a && low <= 0x0f) {
                low = (byte) (low - 0x0a);
                low += 65;
            } else {
                low += 48;
            }
            temp.append(String.format("%c", high));
            temp.append(String.format("%c", low));
        }
        return temp.toString().getBytes();
    }

    public static byte getLLVAR(int value) {
        // Packs a two-digit decimal length into one byte; for example 37 gives 0x37. For 123 the
        // string "123" is padded to "0123", so only 0x01 is returned.
        return (IsoUtil.byteToBCD(String.format("%02d", value).getBytes()))[0];
    }

    public static byte[] getLLLVAR(int value) {
        // Packs a length as four decimal digits into two bytes; for example 125 gives "0125", then
        // {0x01, 0x25}.
        return (IsoUtil.byteToBCD(String.format("%04d", value).getBytes()));
    }

    private static byte toByte(byte c) {
        byte b;
        if (c > '9' && c <= 0x3F) {
            c -= '0';
        }
        b = (byte) "0123456789ABCDEF".indexOf(c);
        if (b == -1)
            b = (byte) "0123456789abcdef".indexOf(c);
        return b;
    }

    /**
     * Prints each byte as two hex digits and parses the result as decimal; for example {0x01,
     * 0x25} gives "0125", then 125. A nibble from A to F makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int byteToInt(byte[] byteArray) {
        String strValue = "";
        for (int i = 0; i < byteArray.length; i++) {
            strValue += String.format("%02X", byteArray[i]);
        }
        return Integer.valueOf(strValue);
    }
}
