/*
 * Generic request envelope that wraps a payload model with channel, business type, version, sign
 * and token fields, and turns either the payload alone or the whole envelope into JSON through a
 * new JsonSerializer on each call.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

public class BLRequest<T extends BaseModel> implements BaseModel
{

    public String channelType;

    public String bizType;

    public String version;

    public String sign = ""; // 签名

    public String token = ""; // 客户端标识

    public T data;

    /**
     * Serializes only the payload, so the result holds none of the envelope fields; a null payload
     * is passed to the serializer as is.
     */
    public String parseDataString()
    {
        return new JsonSerializer().toJson(data);
    }

    /**
     * Serializes the whole envelope, payload nested under "data"; toString gives the same text, so
     * logging a request prints its sign and token.
     */
    public String parseString()
    {
        return new JsonSerializer().toJson(this);
    }

    @Override
    public String toString()
    {
        return new JsonSerializer().toJson(this);
    }
}
