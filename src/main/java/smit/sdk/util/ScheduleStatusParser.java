/*
 * Pulls the "schedule" or "status" string out of JSON text. It returns "" when the text cannot be
 * parsed or the key is absent, because getString throws JSONException in both cases.
 */
package smit.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleStatusParser {

    public static String getSchedule(String str) {
        String schedule = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            schedule = jsonObject.getString("schedule");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return schedule;
    }
    public static String getStatus(String str) {
        String status = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            status = jsonObject.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
}
