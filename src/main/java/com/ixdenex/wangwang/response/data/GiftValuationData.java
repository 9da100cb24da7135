/*
 * Holds two GiftValuationBean values, one per JSON key, filled by Jackson with unknown fields
 * skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.GiftValuationBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftValuationData implements Serializable {

    /**
     * orderMainModel : {}
     * orderCollectMoneyModel : {"id":0,"orderId":0,"historyId":0,"inputMoney":0,"isSwipe":false,"cashMoney":0,"cashReal":0,"swipeType":0,"className":"com.yhouse.yuwong.common.domain.OrderCollectMoneyModel"}
     */

    private GiftValuationBean orderMainModel;
    /**
     * Both JSON objects bind to the same GiftValuationBean type, so each instance keeps only the
     * properties that class declares. Any of those properties absent from a given object keeps its
     * default, as with the empty orderMainModel in the sample.
     */
    private GiftValuationBean orderCollectMoneyModel;

    /**
     * Returns null if the response omits orderMainModel; the same holds for
     * orderCollectMoneyModel.
     */
    public GiftValuationBean getOrderMainModel() {
        return orderMainModel;
    }

    public void setOrderMainModel(GiftValuationBean orderMainModel) {
        this.orderMainModel = orderMainModel;
    }

    public GiftValuationBean getOrderCollectMoneyModel() {
        return orderCollectMoneyModel;
    }

    public void setOrderCollectMoneyModel(GiftValuationBean orderCollectMoneyModel) {
        this.orderCollectMoneyModel = orderCollectMoneyModel;
    }

}
