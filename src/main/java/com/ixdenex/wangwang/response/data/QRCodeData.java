/*
 * Wraps the table QR code list from a response. Jackson fills modelList through its setter, and it
 * stays null when the response lacks that property.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.QRCodeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 餐台二维码数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QRCodeData implements Serializable {

    private List<QRCodeBean> modelList;

    public List<QRCodeBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<QRCodeBean> modelList) {
        this.modelList = modelList;
    }



}
