/*
 * Wraps a single OrderMain under the key orderMainModel for Jackson. Undeclared keys are skipped,
 * and the field stays null when the response omits it.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderMainData implements Serializable {

    private OrderMain orderMainModel;

    public OrderMain getOrderMainModel() {
        return orderMainModel;
    }

    public void setOrderMainModel(OrderMain orderMainModel) {
        this.orderMainModel = orderMainModel;
    }
}
