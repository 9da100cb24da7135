/*
 * Response payload of an order query, holding order id, amount, settlement merchant id and an
 * insertion-ordered map of extra string fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

import java.util.LinkedHashMap;

public class ResOQSOrderQueryMsg implements BaseModel2 {
    public String orderId;
    public String amt;
    public String settleMerchantId;
    public LinkedHashMap<String, String> extraData;
}
