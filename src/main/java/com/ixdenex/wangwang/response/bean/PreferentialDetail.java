/*
 * Holds one discount applied to an order: its id, name, amount and a type code whose values are
 * listed beside the field. It is Serializable, and Jackson skips unknown properties when reading
 * it. Accessors only store and return values, with no check on the range of the type code.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreferentialDetail implements Serializable {

    private long preferentialId;//优惠id

    private String preferentialName;//优惠名称

    private double preferentialMoney;//优惠金额

    /**
     * An unset type reads as 0, which matches none of the listed codes 1 to 8.
     */
    private int preferentialType;//1.会员2.整单3.特价4.做法5.菜单6.点菜7.赠送8.口碑抵扣

    public long getPreferentialId() {
        return preferentialId;
    }

    public void setPreferentialId(long preferentialId) {
        this.preferentialId = preferentialId;
    }

    public String getPreferentialName() {
        return preferentialName;
    }

    public void setPreferentialName(String preferentialName) {
        this.preferentialName = preferentialName;
    }

    public double getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(double preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public int getPreferentialType() {
        return preferentialType;
    }

    public void setPreferentialType(int preferentialType) {
        this.preferentialType = preferentialType;
    }
}
