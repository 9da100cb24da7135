/*
 * Generic response envelope holding the response code, message, business type, sign and typed
 * payload; success is judged only from the code, and JSON output covers the whole envelope.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import java.io.Serializable;

public class BLResponse<T extends BaseModel> implements BaseModel, Serializable
{
    public String responseCode = ""; // 应答码

    public String responseMsg = ""; // 应答码信息

    public String bizType;

    public String sign = ""; // 签名

    public T data;

    /**
     * True only when responseCode is exactly "00", matching BLResponseCode.RESPONSE_SUCCESS; the
     * empty default or a null code gives false.
     */
    public boolean isResponseSuccess()
    {
        return !TextUtils.isEmpty(responseCode) && "00".equals(responseCode);
    }

    /**
     * Despite its name, serializes the whole response, including code, message and sign, not just
     * data.
     */
    public String parseDataString()
    {
        return new JsonSerializer().toJson(this);
    }

    /**
     * The returned response has an empty code and null data, so isResponseSuccess reports false
     * for it.
     */
    public static BLResponse buildMockResponse()
    {
        BLResponse response = new BLResponse();
        return response;
    }
}
