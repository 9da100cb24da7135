/*
 * Carries the five string fields of a bridge message and converts them to and from JSON. toJson
 * writes one object whose keys match the field names, and toArrayList reads a JSON array of such
 * objects back into messages, one per element.
 */
package com.github.lzyzsd.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Null fields are left out of the object, because org.json's put with a null value drops the
     * key. The method returns null only if a put throws.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        String bmJson = null;
        try {
            jsonObject.put("callbackId", getCallbackId());
            jsonObject.put("data", getData());
            jsonObject.put("handlerName", getHandlerName());
            jsonObject.put("responseData", getResponseData());
            jsonObject.put("responseId", getResponseId());
            bmJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bmJson;
    }

    /**
     * Reads the messages in array order. A JSONException stops the loop, so the list holds only
     * the messages parsed before it, and text that is not an array gives an empty list.
     */
    public static List<Message> toArrayList(String bmJsonArray) {
        List<Message> bmList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(bmJsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                Message bridgeMessage = new Message();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An absent key leaves its field null. getString turns a non-string value, such as
                // a number, into its text.
                bridgeMessage.setHandlerName(jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null);
                bridgeMessage.setCallbackId(jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null);
                bridgeMessage.setResponseData(jsonObject.has("responseData") ? jsonObject.getString("responseData") : null);
                bridgeMessage.setResponseId(jsonObject.has("responseId") ? jsonObject.getString("responseId") : null);
                bridgeMessage.setData(jsonObject.has("data") ? jsonObject.getString("data") : null);
                bmList.add(bridgeMessage);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return bmList;
    }
}
