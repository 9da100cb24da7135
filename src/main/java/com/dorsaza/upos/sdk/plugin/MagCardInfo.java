/*
 * Builds the JSON payload describing a magnetic card. The object itself holds the "type" and
 * "slot" strings, while track results collect in a separate mData object that setData attaches
 * under "data". getData returns null until setData has run.
 */
package com.dorsaza.upos.sdk.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class MagCardInfo extends JSONObject {
    private final String CARD_TYPE = "type";
    private final String SLOT_TYPE = "slot";
    private final String CARD_DATA = "data";

    private JSONObject mData;

    public MagCardInfo() {
        mData = new JSONObject();
    }

    public void setCardType(String type) throws JSONException {
        try {
            this.put(CARD_TYPE, type);
        } catch (JSONException e) {
            throw e;
        }
    }

    public String getCardType() throws JSONException {
        try {
            return this.getString(CARD_TYPE);
        } catch (JSONException e) {
            throw e;
        }
    }

    public void setSlotType(String type) throws JSONException {
        try {
            this.put(SLOT_TYPE, type);
        } catch (JSONException e) {
            throw e;
        }
    }

    public String getSlotType() throws JSONException {
        try {
            return this.getString(SLOT_TYPE);
        } catch (JSONException e) {
            throw e;
        }
    }

    public void setData() {
        try {
            this.put(CARD_DATA, mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getData() {
        return this.optJSONObject(CARD_DATA);
    }

    /**
     * Each track is stored under its name, so a repeated name replaces the earlier entry; a null
     * info marks the track as failed, and since org.json removes a key put with null, that entry
     * keeps only errMsg.
     */
    public void addTrackInfo(String name, String info) throws JSONException {
        JSONObject tkObj = new JSONObject();
        try {
            if (info == null) {
                tkObj.put("flag", null);
                tkObj.put("data", null);
                tkObj.put("errMsg", "get track info fail");
            } else {
                tkObj.put("flag", "SUCCESS");
                tkObj.put("data", info);
                tkObj.put("errMsg", "SUCCESS");
            }
            mData.put(name, tkObj);
        } catch (JSONException e) {
            throw e;
        }
    }

}
