/*
 * Reads a whole file into memory and returns its bytes as lowercase hex, two characters per byte.
 */
package smit.sdk.util;

import java.io.File;
import java.io.FileInputStream;

public class HexFileReader {
    public static String readFileAsHex(String filePath) {
        File f = new File(filePath);
        FileInputStream fin = null;
        String content = "";
        try {
            fin = new FileInputStream(f);
            byte[] buff = new byte[fin.available()];

            fin.read(buff);
            content = bytesToHex(buff);
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * For example, byte 0x0A gives "a" from toHexString, which is padded to "0a"; byte -1 masked
     * with 0xFF gives "ff".
     */
    private static String bytesToHex(byte[] byteArray) {
        String result = null;
        StringBuilder builder = new StringBuilder("");

        if (byteArray != null && byteArray.length > 0) {
            for (int i = 0; i < byteArray.length; i++) {
                String currData = Integer.toHexString(byteArray[i] & 0xFF);
                int length = currData.length();
                if (length < 2)//note:长度小于2的自动补0
                    builder.append(0);

                builder.append(currData);
            }
            result = builder.toString();
        }
        return result;
    }

}
