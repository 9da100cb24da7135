/*
 * Carries two boolean switches and a list of ActBean entries, filled by Jackson, which skips JSON
 * fields not declared here.
 */
package com.ixdenex.wangwang.response.bean1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 储值方案model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RechargeBean {

    /**
     * actStatus : true      定价方案
     * normalStatus : false  充值方案
     */

    private boolean actStatus;
    /**
     * Both flags are primitive, so a flag missing from the JSON reads as false. Jackson binds them
     * through the isActStatus and isNormalStatus accessors.
     */
    private boolean normalStatus;
    /**
     * Null when the JSON has no act key; an empty array gives an empty list.
     */
    private List<ActBean> act;


    public boolean isNormalStatus() {
        return normalStatus;
    }

    public void setNormalStatus(boolean normalStatus) {
        this.normalStatus = normalStatus;
    }

    public boolean isActStatus() {
        return actStatus;
    }

    public void setActStatus(boolean actStatus) {
        this.actStatus = actStatus;
    }

    public List<ActBean> getAct() {
        return act;
    }

    public void setAct(List<ActBean> act) {
        this.act = act;
    }

}
