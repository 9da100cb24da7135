/*
 * Holds one recharge plan as Jackson maps it from JSON; unknown keys are ignored and absent keys
 * are left at 0 or null.
 */
package com.ixdenex.wangwang.response.bean1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One priced plan of a recharge offer (RechargeBean.act).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActBean implements Serializable {

    private int id;
    private String actName;
    /**
     * The plan's price as a double; an absent key reads as 0.0, not as a missing value.
     */
    private double actMoney;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActName() {
        return this.actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public double getActMoney() {
        return this.actMoney;
    }

    public void setActMoney(double actMoney) {
        this.actMoney = actMoney;
    }
}
