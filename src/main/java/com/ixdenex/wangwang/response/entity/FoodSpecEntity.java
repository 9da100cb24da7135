/*
 * Stores one spec of a food as a row: a key specId, the server id, the owning food foodId, two
 * timestamps, a name, a normal and a member price, and a status flag. Rows come in through the
 * full constructor or the setters, and undeclared JSON fields are skipped. Both prices are doubles
 * passed on as stored, with no rounding here.
 */
package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodSpecEntity implements Serializable {

    /**
     * Boxed Long, so it is null until a value is assigned.
     */
    private Long specId;
    private Long id;
    /**
     * Links the spec to its food; nothing here stops several specs from sharing one foodId.
     */
    private Long foodId;
    private Date updateAt;
    private Date createAt;
    /**
     * Kept beside specPrice rather than derived from it; each price is set on its own.
     */
    private double memberPrice;
    private String specName;
    private double specPrice;
    /**
     * A primitive boolean, so an absent status reads false rather than null.
     */
    private boolean specStatus;

    public FoodSpecEntity() {
    }

    /**
     * Sets every field the class declares, in declaration order.
     */
    public FoodSpecEntity(Long specId, Long id, Long foodId, Date updateAt, Date createAt, double memberPrice, String specName, double specPrice, boolean specStatus) {
        this.specId = specId;
        this.id = id;
        this.foodId = foodId;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.memberPrice = memberPrice;
        this.specName = specName;
        this.specPrice = specPrice;
        this.specStatus = specStatus;
    }

    public Long getSpecId() {
        return this.specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public Date getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public Date getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public double getMemberPrice() {
        return this.memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getSpecName() {
        return this.specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public double getSpecPrice() {
        return this.specPrice;
    }

    public void setSpecPrice(double specPrice) {
        this.specPrice = specPrice;
    }

    /**
     * Named get rather than is; bean tools still expose the property as specStatus.
     */
    public boolean getSpecStatus() {
        return this.specStatus;
    }

    public void setSpecStatus(boolean specStatus) {
        this.specStatus = specStatus;
    }
}
