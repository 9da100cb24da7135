/*
 * Holds the fields of a pushed order message: a text message, order detail ids, an out trade
 * number, a pay order type and a device flag. Jackson skips unknown JSON properties when filling
 * it. Because it is Serializable, JpushPrintActivity can read it from its launch Bundle.
 */
package com.ixdenex.wangwang.jpush;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JpushOrderMain implements Serializable {

    /**
     * msg : string
     * orderDetailIds : string
     * outTradeNo : string
     * payOrderType : string
     */

    private String msg;
    private String orderDetailIds;
    private String outTradeNo;
    private String payOrderType;
    /**
     * JpushPrintActivity prints on the device printer only when this equals 1; as an int it is 0
     * when never set.
     */
    private int deviceFlag;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderDetailIds() {
        return orderDetailIds;
    }

    public void setOrderDetailIds(String orderDetailIds) {
        this.orderDetailIds = orderDetailIds;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayOrderType() {
        return payOrderType;
    }

    public void setPayOrderType(String payOrderType) {
        this.payOrderType = payOrderType;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }
}
