/*
 * Generates a random 16-byte task key and keeps it in a static field. It returns that key
 * raw-RSA-encrypted under a caller-supplied hex modulus, as JSON with "status" and "encrypt_tsk",
 * and getTaskKey later hands back the plaintext.
 */
package smit.sdk.sm40;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

import smit.sdk.util.JsonHelper;

public class SessionKeyHelper {

    /**
     * Shared by all callers; it is null until encryptTaskKey first runs, and each call replaces
     * it.
     */
    private static byte[] taskKey;

    public static String encryptTaskKey(String publicKey) {
        String result = "";
        JSONObject json = new JSONObject();
        RSAPublicKey key = smit.sdk.sm40.common.RsaPublicKeyUtil.parsePublicKey(publicKey);
        // The key is stored before encryption, so getTaskKey returns this new key even when the
        // status is "01".
        taskKey = new byte[16];
        new SecureRandom().nextBytes(taskKey);
        try {
            String encryptStr = smit.sdk.sm40.common.RsaPublicKeyUtil.encryptNoPadding(taskKey, key);
            JsonHelper.put(json, "status", "00");
            JsonHelper.put(json, "encrypt_tsk", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
            JsonHelper.put(json, "status", "01");
            JsonHelper.put(json, "encrypt_tsk", "");
        }
        result = json.toString();
        return result;
    }

    // 返回最近一次生成的任务密钥明文
    public static byte[] getTaskKey() {
        return taskKey;
    }

}
