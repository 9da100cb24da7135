package com.tormerix.define;

import android.content.Intent;

/**
 * The host's answer to an online request, handed back to the PBOC flow: response code (field 39),
 * authorisation code (field 38) and the issuer's IC data (field 55).
 */
public class InputPBOCOnlineData extends BaseDecoration {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String AUTH_CODE = "AUTH_CODE";
    public static final String IC_DATA = "IC_DATA";

    public InputPBOCOnlineData() {
        super(new Intent());
    }

    public InputPBOCOnlineData setResponseCode(String code) {
        intent.putExtra(RESPONSE_CODE, code);
        return this;
    }

    public String getResponseCode() {
        return intent.getStringExtra(RESPONSE_CODE);
    }

    public InputPBOCOnlineData setAuthCode(String code) {
        intent.putExtra(AUTH_CODE, code);
        return this;
    }

    public String getAuthCode() {
        return intent.getStringExtra(AUTH_CODE);
    }

    public InputPBOCOnlineData setICData(String data) {
        intent.putExtra(IC_DATA, data);
        return this;
    }

    public String getICData() {
        return intent.getStringExtra(IC_DATA);
    }
}
