/*
 * Packs strings of hex or decimal digits into bytes, two digits per byte with the first digit in
 * the high nibble, checks that a string is all decimal digits, and places a value's characters
 * into the x placeholders of a pattern. The private digit helpers return -1 for an invalid
 * character, which the public methods turn into null or false.
 */
package com.dorsaza.upos.sdk.utils.common;

import com.dorsaza.upos.sdk.SDKInterface;

public class StringUtils implements SDKInterface {

    private static int hexChar2fourBit(char hex) {
        if (hex >= '0' && hex <= '9') {
            return hex - '0';
        } else if (hex >= 'a' && hex <= 'f') {
            return hex - 'a' + 10;
        } else if (hex >= 'A' && hex <= 'F') {
            return hex - 'A' + 10;
        }
        return -1;
    }

    /**
     * 字符转数组
     *
     * @return 字符字节数组
     */
    public static byte[] hex2Bytes(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() % 2 != 0) {
            // An odd-length string is padded with a low nibble of zero, so "ABC" becomes "ABC0"
            // and packs to 0xAB, 0xC0.
            hexStr += '0';
        }
        int len = hexStr.length();
        byte[] res = new byte[len / 2];
        for (int i = 0; i < len; ++i) {
            char hex = hexStr.charAt(i);
            int hexInt = hexChar2fourBit(hex);
            if (hexInt < 0) {
                return null;
            }
            // Even positions set the byte to the high nibble and odd positions OR in the low
            // nibble: "1F" gives 0x10, then 0x1F.
            if (i % 2 == 0) {
                res[i / 2] = (byte) (hexInt << 4);
            } else {
                res[i / 2] |= (byte) (hexInt & 0x0F);
            }
        }
        return res;
    }

    private static int decChar2fourBit(char bcd) {
        if (bcd >= '0' && bcd <= '9') {
            return bcd - '0';
        }
        return -1;
    }

    /**
     * Same packing as hex2Bytes but only digits 0 to 9 are accepted: "123" gives 0x12, 0x30, while
     * "12A" gives null. An empty string gives an empty array.
     */
    public static byte[] bcd2Bytes(String bcdStr) {
        if (bcdStr == null) {
            return null;
        }
        if (bcdStr.length() % 2 != 0) {
            bcdStr += '0';
        }
        int len = bcdStr.length();
        byte[] res = new byte[len / 2];
        for (int i = 0; i < len; i++) {
            char bcd = bcdStr.charAt(i);
            int bcdInt = decChar2fourBit(bcd);
            if (bcdInt < 0) {
                return null;
            }
            if (i % 2 == 0) {
                res[i / 2] = (byte) (bcdInt << 4);
            } else {
                res[i / 2] |= (byte) (bcdInt & 0x0F);
            }

        }
        return res;
    }

    /**
     * 判断字符是否为十进制
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isDecStr(String str) {
        // An empty string returns true because the loop never runs.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char dec = str.charAt(i);
            int decInt = decChar2fourBit(dec);
            if (decInt < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化字符串
     *
     * @param value           要格式化的字符串
     * @param formatString    格式
     * @param isLeftDirection 匹配方向
     */
    public static String formatString(String value, String formatString, boolean isLeftDirection) {
        StringBuilder result = new StringBuilder();
        if (isLeftDirection) {
            for (int i = 0, n = 0; i < formatString.length() && n < value.length(); i++) {
                char cur = formatString.charAt(i);
                switch (cur) {
                    case 'x':
                    case 'X':
                        result.append(value.charAt(n));
                        n++;
                        break;
                    default:
                        result.append(cur);
                        break;
                }
            }
        } else {
            for (int i = formatString.length() - 1, n = value.length() - 1; i >= 0 && n >= 0; i--) {
                char cur = formatString.charAt(i);
                switch (cur) {
                    case 'x':
                    case 'X':
                        result.insert(0, value.charAt(n));
                        n--;
                        break;
                    default:
                        result.insert(0, cur);
                        break;
                }
            }
        }
        return result.toString();
    }
}
