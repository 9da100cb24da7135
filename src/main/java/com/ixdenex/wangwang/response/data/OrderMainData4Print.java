/*
 * Pairs an OrderMain with an integer isPrint value so both come from one response. Undeclared keys
 * are skipped, and orderMainModel stays null if absent.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderMainData4Print implements Serializable {

    /**
     * A plain int rather than a boolean, so any integer is accepted and a missing key reads as 0.
     */
    private int isPrint;
    private OrderMain orderMainModel;

    public int getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(int isPrint) {
        this.isPrint = isPrint;
    }

    public OrderMain getOrderMainModel() {
        return orderMainModel;
    }

    public void setOrderMainModel(OrderMain orderMainModel) {
        this.orderMainModel = orderMainModel;
    }
}
