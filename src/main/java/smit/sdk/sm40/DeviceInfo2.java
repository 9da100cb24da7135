/*
 * Builds device identity JSON from the service's serial number, giving both the full serial and
 * its last 12 characters. It also supplies a fixed status-12 error reply and a helper that
 * prefixes a short serial.
 */
package smit.sdk.sm40;

import android.text.TextUtils;
import android.util.Log;

import com.tormerix.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    private static final String TAG = "DeviceInfo";

    public static String getDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();
        try {
            // org.json drops a key whose value is null, so device_sn and sn are left out when the
            // serial cannot be read or is too short.
            deviceInfo.put("status", "00");
            deviceInfo.put("device_sn", getSn()); // 长格式
            deviceInfo.put("sn", getShortSn()); // 短格式：SN 后 12 位
            deviceInfo.put("KeyPad", 0);
        } catch (JSONException e) {
            Log.d(TAG, "Error!");
            // Keys put before the failure stay in the object alongside the 01 status.
            putJson(deviceInfo, "status", "01");
            e.printStackTrace();
        }
        return deviceInfo.toString();
    }

    /**
     * 返回状态码为 12 的错误 JSON
     */
    public static String getErrorJson() {
        JSONObject error = new JSONObject();
        try {
            error.put("status", "12");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error.toString();
    }

    public static String getSn() {
        String sn = null;
        try {
            sn = ServiceManager.getInstence().getDeviceinfo().getSN();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(TAG, "get sn error");
        }
        return sn;
    }

    public static String getShortSn() {
        String sn = getSn();
        // Keeps the last 12 characters, so a 16-character serial yields characters 4 to 15; an
        // empty, null or shorter serial gives null.
        if (!TextUtils.isEmpty(sn)) {
            if (sn.length() >= 12) {
                sn = sn.substring(sn.length() - 12);
            } else {
                sn = null;
            }
        } else {
            sn = null;
        }
        return sn;
    }

    public static String addPrefix(String sn) {
        String prefix = "00004604";// 加上短 sn 的前缀
        // A null sn is appended as the text null.
        return prefix + sn;
    }

    private static <T> void putJson(JSONObject json, String name, T value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
