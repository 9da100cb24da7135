/*
 * Wraps a list of GiftReturnBean entries under orderGiftReturnModels. Jackson fills it and skips
 * undeclared fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.GiftReturnBean;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftReturnData implements Serializable {


    /**
     * Null when the key is absent, and an empty list when it is sent as [].
     */
    private List<GiftReturnBean> orderGiftReturnModels;

    public List<GiftReturnBean> getOrderGiftReturnModels() {
        return orderGiftReturnModels;
    }

    public void setOrderGiftReturnModels(List<GiftReturnBean> orderGiftReturnModels) {
        this.orderGiftReturnModels = orderGiftReturnModels;
    }
}
