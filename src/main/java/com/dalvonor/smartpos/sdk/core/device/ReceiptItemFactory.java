package com.dalvonor.smartpos.sdk.core.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items of the "spos" print array handed to DeviceController.print: a text line
 * {"content-type":"txt","size":"1|2|3","content":...,"position":"left|center|right","format":...}
 * or the signature image {"content-type":"jpg","position":...}, which takes the next bitmap given
 * to print.
 */
public class ReceiptItemFactory {
    public static final String ALIGN_LEFT = "left";

    public static JSONObject createItem(String size, String content) throws JSONException {
        return createItem(size, content, ALIGN_LEFT);
    }

    public static JSONObject createItem(String size, String content, String position) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("content-type", "txt");
        item.put("size", size);
        item.put("content", content == null ? "" : content);
        item.put("position", position);
        return item;
    }

    /** format: "0" normal, "1" bold. */
    public static JSONObject createItem(String size, String content, String position, String format) throws JSONException {
        JSONObject item = createItem(size, content, position);
        item.put("format", format);
        return item;
    }

    public static JSONObject createSignatureItem(String position) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("content-type", "jpg");
        item.put("position", position);
        return item;
    }
}
