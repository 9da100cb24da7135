package com.galrerex.rsr.app.postdemo.util;

import android.content.Intent;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a slip for the payment app's print screen: a title (setTtitleText + TSave), then text
 * lines (setText + add) and QR codes (setTwoCode + add), each with its PrintHelper format. The slip
 * travels as JSON in the "printData" extra of getDataToIntent():
 * {"title":{...},"lines":[{"type":"text"|"qr","content":...,"size":...,"align":...}]}.
 */
public class PrintClient {
    public static final String EXTRA_PRINT_DATA = "printData";
    private JSONObject title;
    private final JSONArray lines = new JSONArray();
    private JSONObject pending;

    public PrintClient setTtitleText(String text, Map<String, String> format) throws JSONException {
        pending = line("text", text, format);
        return this;
    }

    /** Keeps the pending line as the slip's title. */
    public PrintClient TSave() {
        title = pending;
        pending = null;
        return this;
    }

    public PrintClient setText(String text, Map<String, String> format) throws JSONException {
        pending = line("text", text, format);
        return this;
    }

    public PrintClient setTwoCode(String content, Map<String, String> format) throws JSONException {
        pending = line("qr", content, format);
        return this;
    }

    /** Appends the pending line to the slip. */
    public PrintClient add() {
        if (pending != null) {
            lines.put(pending);
            pending = null;
        }
        return this;
    }

    public Intent getDataToIntent() {
        JSONObject data = new JSONObject();
        try {
            data.put("title", title == null ? JSONObject.NULL : title);
            data.put("lines", lines);
        } catch (JSONException e) {
            return null;
        }
        return new Intent().putExtra(EXTRA_PRINT_DATA, data.toString());
    }

    private static JSONObject line(String type, String content, Map<String, String> format) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("content", content == null ? "" : content);
        if (format != null) {
            for (Map.Entry<String, String> e : format.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }
}
