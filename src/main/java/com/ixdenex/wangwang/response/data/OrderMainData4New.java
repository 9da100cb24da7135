/*
 * Holds an order update as one OrderMain plus two OrderDetail lists, read from addOrderDetailList
 * and returnOrderDetailList. Jackson fills each through its setter and drops undeclared keys. The
 * lists are independent fields, and nothing here reconciles them with the main model or with each
 * other.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.OrderDetail;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderMainData4New implements Serializable {

    /**
     * Either list is null, not empty, when its key is missing, and the getters hand out the stored
     * list itself rather than a copy.
     */
    private List<OrderDetail> addOrderDetailList;
    private List<OrderDetail> returnOrderDetailList;
    private OrderMain orderMainModel;

    public List<OrderDetail> getAddOrderDetailList() {
        return addOrderDetailList;
    }

    public void setAddOrderDetailList(List<OrderDetail> addOrderDetailList) {
        this.addOrderDetailList = addOrderDetailList;
    }

    public List<OrderDetail> getReturnOrderDetailList() {
        return returnOrderDetailList;
    }

    public void setReturnOrderDetailList(List<OrderDetail> returnOrderDetailList) {
        this.returnOrderDetailList = returnOrderDetailList;
    }

    public OrderMain getOrderMainModel() {
        return orderMainModel;
    }

    public void setOrderMainModel(OrderMain orderMainModel) {
        this.orderMainModel = orderMainModel;
    }
}
