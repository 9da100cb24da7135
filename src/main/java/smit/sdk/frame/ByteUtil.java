package smit.sdk.frame;

public class ByteUtil {

    /**
     * Range 0 to 255; (byte) 0xF0 gives 240.
     */
    public static int toUnsignedInt(byte data) {
        return data & 0xff;
    }


    public static String toHex(byte[] data) {
        return  toHex(data, false);
    }
    /**
     * Converts bytes to an upper-case hex string.
     *
     * @param data bytes to convert
     * @param withSpace whether a space follows each byte
     * @return null if data is null
     */
    public static String toHex(byte[] data, boolean withSpace) {
        // Two digits per byte: {0x0A, 0xFF} gives "0AFF", or "0A FF " with spaces, trailing space
        // included. An empty array gives "".
        if (data == null) {
            return null;
        }
        String string = "";
        String padded;
        for (int idx = 0; idx < data.length; idx++) {
            padded = Integer.toHexString(data[idx] & 0xff);
            if (padded.length() == 1) {
                padded = "0" + padded;
            }
            if (withSpace) {
                string += padded.toUpperCase() + " ";
            } else {
                string += padded.toUpperCase();
            }

        }
        return string;
    }

    /**
     * Keeps the low 8 bits, so 300 gives 44.
     */
    public static byte toByte(int i){
        return (byte) (i & 255);
    }
}
