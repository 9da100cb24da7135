/*
 * Wraps JSONObject.put so that a JSONException is printed instead of thrown, and callers need no
 * try block.
 */
package cn.com.vellatro.libs.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static <T> void putSafely(JSONObject json, String name, T value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
