/*
 * Wraps the list of service log entries from a response. Jackson binds it by the property name
 * listModel, and the list stays null if that property is absent.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.ServiceLogBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取所有的服务日志data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceLogData implements Serializable {

    private List<ServiceLogBean> listModel;

    public List<ServiceLogBean> getListModel() {
        return listModel;
    }

    public void setListModel(List<ServiceLogBean> listModel) {
        this.listModel = listModel;
    }




}
