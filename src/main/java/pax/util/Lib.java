package pax.util;

/**
 * Byte order helpers for the native calls' length fields (low byte first).
 */
public class Lib {

    public static byte[] Serail2ByteArray(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static short byteArray2Short(byte[] data) {
        return (short) ((data[0] & 0xFF) | ((data[1] & 0xFF) << 8));
    }
}
