package smit.sdk.sm40;

import java.security.SecureRandom;

import smit.sdk.util.JsonHelper;

import org.json.JSONObject;

/**
 * Random numbers for MSG_TYPE_MPOS_GET_RAND on SM40: num random bytes as hex under "random".
 */
public class NumberHelper {

    public static String generate(int num) {
        JSONObject info = new JSONObject();
        if (num <= 0) {
            JsonHelper.put(info, "status", "01");
            return info.toString();
        }
        byte[] bytes = new byte[num];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        JsonHelper.put(info, "status", "00");
        JsonHelper.put(info, "random", sb.toString());
        return info.toString();
    }
}
