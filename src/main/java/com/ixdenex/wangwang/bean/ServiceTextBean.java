/*
 * Holds a single service text string behind a plain getter and setter pair.
 */
package com.ixdenex.wangwang.bean;

public class ServiceTextBean {


    private String serviceText;

    public String getServiceText() {
        return serviceText;
    }

    public void setServiceText(String serviceText) {
        this.serviceText = serviceText;
    }
}
