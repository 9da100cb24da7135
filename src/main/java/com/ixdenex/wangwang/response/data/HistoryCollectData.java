/*
 * Wraps a list of HistoryCollectBean entries under orderCollectMoneyModelList, filled by Jackson,
 * which skips undeclared fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.HistoryCollectBean;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryCollectData implements Serializable {

    /**
     * orderCollectMoneyModelList : []
     */

    private List<HistoryCollectBean> orderCollectMoneyModelList;


    /**
     * Null when the key is missing and an empty list when it is sent as [], so callers iterating
     * it must handle both cases.
     */
    public List<HistoryCollectBean> getOrderCollectMoneyModelList() {
        return orderCollectMoneyModelList;
    }

    public void setOrderCollectMoneyModelList(List<HistoryCollectBean> orderCollectMoneyModelList) {
        this.orderCollectMoneyModelList = orderCollectMoneyModelList;
    }

}
