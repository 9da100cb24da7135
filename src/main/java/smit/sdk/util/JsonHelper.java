/*
 * Wraps org.json parsing and building so that JSONException is printed instead of thrown. It also
 * builds the {"status": ...} replies that other helpers return, where "00" means success. Methods
 * taking a String parse it anew on each call.
 */
package smit.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Returns defaultValue when the text is not valid JSON or lacks the key. The cast is
     * unchecked, so a value of another type only fails where the caller uses it as T.
     */
    public static <T> T get(String json, String key, T defaultValue) {
        T result = defaultValue;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                result = (T) jsonObject.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null on invalid JSON or a missing key.
     */
    public static <T> T get(String text, String key) {
        T result = null;
        try {
            JSONObject object = new JSONObject(text);
            result = get(object, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean has(String json, String key) {
        boolean result = false;
        try {
            result = new JSONObject(json).has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T get(JSONObject object, String key) {
        T result = null;
        if (object.has(key)) {
            try {
                result = (T) object.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * A value that org.json rejects, such as NaN, leaves the object unchanged.
     */
    public static <T> void put(JSONObject object, String key, T value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getJson(String status) {
        JSONObject json = new JSONObject();
        JsonHelper.put(json, "status", status);
        return json.toString();
    }

    public static String getJson(String status, String msg) {
        JSONObject json = new JSONObject();
        JsonHelper.put(json, "status", status);
        JsonHelper.put(json, "msg", msg);
        return json.toString();
    }

    /**
     * True only when "status" equals "00"; a missing key or invalid text gives null and therefore
     * false.
     */
    public static boolean isStatusSuccess(String text) {
        String status = get(text, "status");
        return "00".equals(status);
    }

    /**
     * Invalid text yields an empty object instead of null.
     */
    public static JSONObject getJsonObject(String text) {
        JSONObject object = null;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        return object;
    }
}
