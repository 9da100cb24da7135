/*
 * Converts between byte arrays and hex strings; toHexString writes lowercase digits and hexToBytes
 * accepts either case.
 */
package smit.sdk.util;

/**
 * Hex String 与 Byte Array 的转换
 */

public class HexUtil {

    public static String toHexString(byte[] byteArray) {
        // Null or empty input yields null rather than "".
        String result = null;
        StringBuilder builder = new StringBuilder("");

        if (byteArray != null && byteArray.length > 0) {
            for (int i = 0; i < byteArray.length; i++) {
                String currData = Integer.toHexString(byteArray[i] & 0xFF);
                int length = currData.length();
                if (length < 2)//note:长度小于2的自动补0
                    builder.append(0);

                builder.append(currData + "");
            }
            result = builder.toString();
        }
        return result;
    }

    public static byte[] hexToBytes(String hexString) {
        byte[] result = null;
        if (hexString != null && !hexString.equals("")) {
            // Uppercasing lets the lookup in hexCharToNibble accept lowercase letters.
            hexString = hexString.toUpperCase();
            // Integer division drops a trailing odd character, so "ABC" decodes to the single byte
            // 0xAB.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            result = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Example: "0aF1" becomes "0AF1"; '0'=0 and 'A'=10 give 0x0A, and 'F'=15 and '1'=1
                // give 0xF1.
                result[i] = (byte) (hexCharToNibble(hexChars[pos]) << 4 | hexCharToNibble(hexChars[pos + 1]));
            }
        }
        return result;
    }

    private static byte hexCharToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
