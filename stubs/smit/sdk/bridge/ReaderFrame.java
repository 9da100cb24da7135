// Part of the stand-in for the card reader link (see JsBridge, SerialPortDevice): the frame that
// travels between the business library and the reader: 02 00 LL LL payload XOR 40, where the XOR
// covers the two length bytes and the payload, and the payload is UTF-8 JSON.
package smit.sdk.bridge;

import java.nio.charset.Charset;

public class ReaderFrame {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The frame of a JSON payload, as upper-case hex. */
    public static String encode(String json) {
        byte[] p = json.getBytes(UTF8);
        byte[] f = new byte[p.length + 6];
        f[0] = 0x02;
        f[1] = 0x00;
        f[2] = (byte) (p.length >> 8);
        f[3] = (byte) p.length;
        System.arraycopy(p, 0, f, 4, p.length);
        byte x = 0;
        for (int i = 2; i < 4 + p.length; i++) {
            x ^= f[i];
        }
        f[4 + p.length] = x;
        f[5 + p.length] = 0x40;
        StringBuilder sb = new StringBuilder();
        for (byte b : f) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The JSON payload of a hex frame; null when it is not a whole, well-checked frame. */
    public static String decode(String hex) {
        if (hex == null || hex.length() < 12 || hex.length() % 2 != 0) {
            return null;
        }
        byte[] f = new byte[hex.length() / 2];
        for (int i = 0; i < f.length; i++) {
            int v = Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16);
            if (v < 0) {
                return null;
            }
            f[i] = (byte) v;
        }
        int len = (f[2] & 0xFF) << 8 | (f[3] & 0xFF);
        if (f[0] != 0x02 || f.length != len + 6 || f[f.length - 1] != 0x40) {
            return null;
        }
        byte x = 0;
        for (int i = 2; i < 4 + len; i++) {
            x ^= f[i];
        }
        if (x != f[4 + len]) {
            return null;
        }
        return new String(f, 4, len, UTF8);
    }
}
