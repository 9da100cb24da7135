/*
 * Tests strings for JSON form and builds the small JSON requests for auth codes and commands.
 * Parse failures make the checks return false, and exceptions make the builders return null.
 */
package smit.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种json的构建
 */
public class SmitJsonBuilder {

    /**
     * 判断str是否可以转化成json对象
     *
     * @param str 待判断的字符串
     * @return boolean 可以转化返回true，否则false
     */
    public boolean isJsonObject(String str) {
        // Only the parse outcome matters; the object that is built is discarded.
        boolean result = false;
        try {
            new JSONObject(str);
            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 判断一个json可否有schedule和status字段
     *
     * @param str Json字符串
     * @return boolean true:有schedule和status字段； false:无schedule或无status字段
     */
    public boolean hasScheduleAndStatus(String str) {
        boolean isChecked = false;
        try {
            JSONObject json = new JSONObject(str);
            // isNull is true for a missing key and for a JSON null value, so both fields must be
            // present with non-null values.
            if (!json.isNull("schedule") && !json.isNull("status"))
                isChecked = true;
        } catch (JSONException e) {
        }
        return isChecked;
    }

    /**
     * 构建获取authcode的json字符串
     *
     * @param channel     输入channel
     * @param company     输入company
     * @param cardTypeTag 输入cardTypeTag
     * @return 构造好的json字符串
     */
    public static String buildAuthJson(int channel, int company, int cardTypeTag) {
        JSONObject json = new JSONObject();
        try {
            // Only channel 2 is remapped, to 3; for example, channel 2, company 5 and tag 1
            // produce channel 3, company 5 and authType 1.
            if (2 == channel)
                channel = 3;

            if (5 == company)
                company = 5;

            json.put("channel", channel);
            json.put("company", company);
            // The card type tag is stored under the key "authType".
            json.put("authType", cardTypeTag);
            String str = json.toString();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建命令Json
     *
     * @param cmd   输入cmd
     * @param param 输入param字符串
     * @return 构造好的json字符串
     */
    public String buildCommandJson(int cmd, String param) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            // org.json drops a key whose value is null, so a null param leaves "param" out of the
            // result.
            json.put("param", param);
            String str = json.toString();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
