package com.github.lzyzsd.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge message, carried as five optional strings and converted to and from JSON.
 */
public class f {
    // callbackId
    private String a;
    // responseId
    private String b;
    // responseData
    private String c;
    // data
    private String d;
    // handlerName
    private String e;

    public String a() {
        return b;
    }

    public void a(String responseId) {
        this.b = responseId;
    }

    public String b() {
        return c;
    }

    public void b(String responseData) {
        this.c = responseData;
    }

    public String c() {
        return a;
    }

    public void c(String callbackId) {
        this.a = callbackId;
    }

    public String d() {
        return d;
    }

    public void d(String data) {
        this.d = data;
    }

    public String e() {
        return e;
    }

    public void e(String handlerName) {
        this.e = handlerName;
    }

    /**
     * Android's JSONObject drops keys put with a null value, so unset fields are left out. Returns
     * null if a put fails.
     */
    public String f() {
        JSONObject jsonObject = new JSONObject();
        String bmJson = null;
        try {
            jsonObject.put("callbackId", c());
            jsonObject.put("data", d());
            jsonObject.put("handlerName", e());
            jsonObject.put("responseData", b());
            jsonObject.put("responseId", a());
            bmJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bmJson;
    }

    /**
     * Keys that are absent become null fields. If an element fails to parse, the messages before
     * it are still returned. If the text is not a JSON array, the list is empty.
     */
    public static List<f> f(String bmJsonArray) {
        List<f> bmList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(bmJsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                f bridgeMessage = new f();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bridgeMessage.e(jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null);
                bridgeMessage.c(jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null);
                bridgeMessage.b(jsonObject.has("responseData") ? jsonObject.getString("responseData") : null);
                bridgeMessage.a(jsonObject.has("responseId") ? jsonObject.getString("responseId") : null);
                bridgeMessage.d(jsonObject.has("data") ? jsonObject.getString("data") : null);
                bmList.add(bridgeMessage);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return bmList;
    }
}
