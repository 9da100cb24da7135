/*
 * Holds the key fields returned by a sign-in call. It can also produce a locally built, signed
 * sign-in response for testing, without any network request.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import com.dalvonor.smartpos.sdk.basic.http.BLJsonHelper;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.basic.util.SignUtils;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.library.json.JsonMap;

public class ResSignMsg implements BaseModel2 {
    public String timestamp;    //时间戳
    public String pik;        //PIN加密密钥
    public String mak;        //MAC加密密钥
    public String trk;

    /**
     * Builds the body with a blank sign entry and fixed data, serializes it, and hashes it with
     * SignUtils. It then RSA-signs the hash, puts the result into sign, and reserializes the body.
     * Finally it parses the body through BLJsonHelper into a BLResponse typed to ResSignMsg.
     */
    public BLResponse buildMockResponse() {
        JsonMap bodyMap = new JsonMap();
        bodyMap.put("sign", "");
        bodyMap.put("responseCode", "00");
        bodyMap.put("responseMsg", "签到成功");
        JsonMap dataMap = new JsonMap();
        dataMap.put("pik", "PIK_PLACEHOLDER");
        dataMap.put("mak", "MAK_PLACEHOLDER");
        dataMap.put("trk", "TRK_PLACEHOLDER");
        dataMap.put("timestamp", "2017-03-31 16:44:03");
        bodyMap.put("data", dataMap);
        String jsonStr = bodyMap.toString();

        //签名
        String sign = SignUtils.sign(jsonStr);
        // The digest covers the body while sign is still blank, so a checker must blank that entry
        // before it recomputes the digest.
        String signEncode = RsaUtils.sign(sign);

        bodyMap.put("sign", signEncode);

        return BLJsonHelper.parseResponse(bodyMap.toString(), ResSignMsg.class);
    }
}
