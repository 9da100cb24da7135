/*
 * Reports device type, system version and app version from the device service as a JSON string
 * with status 00.
 */
package smit.sdk.sm40;

import com.tormerix.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceVersionInfo {

    public static String getDeviceVersionJson() {
        JSONObject deviceVersion = new JSONObject();
        try {
            deviceVersion.put("status", "00");
            deviceVersion.put("pos_type", ServiceManager.getInstence().getDeviceinfo().getDeviceType());
            deviceVersion.put("fw_version", ServiceManager.getInstence().getDeviceinfo().getSystemVersion());
            deviceVersion.put("app_version", ServiceManager.getInstence().getDeviceinfo().getVersion());
        } catch (JSONException e) {
           // A JSON error keeps whatever fields were already put, including status 00.
           e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as the service throwing, replaces the object with one
            // holding only status 01.
            e.printStackTrace();
            try {
                deviceVersion = new JSONObject();
                deviceVersion.put("status", "01");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return deviceVersion.toString();
    }
}
