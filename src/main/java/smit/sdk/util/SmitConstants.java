package smit.sdk.util;

/**
 * Named constants of the SDK; get(name) gives a constant as the hex of its ASCII name, which is
 * how the tag is stored at the head of a firmware file.
 */
public class SmitConstants {

    public static String get(String name) {
        StringBuilder sb = new StringBuilder();
        for (byte b : name.getBytes()) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
