/*
 * Wraps one OrderMain read from the JSON key orderMainGiftReturnModel. Jackson fills it and skips
 * any other fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindOrderByNoData implements Serializable {

    /**
     * orderMainGiftReturnModel : {"discountMoney":0,"membershipPayMoney":0,"orderDetailModelList":[]}
     */

    private OrderMain orderMainGiftReturnModel;

    /**
     * Returns null if the response omits the object, so callers reading its fields must check for
     * null first.
     */
    public OrderMain getOrderMainGiftReturnModel() {
        return orderMainGiftReturnModel;
    }

    public void setOrderMainGiftReturnModel(OrderMain orderMainGiftReturnModel) {
        this.orderMainGiftReturnModel = orderMainGiftReturnModel;
    }

}
