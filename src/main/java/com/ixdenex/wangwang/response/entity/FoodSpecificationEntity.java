/*
 * Stores one specification of a food as a row: a key specificationId, the server id, the owning
 * food foodId, two timestamps, a name, and a normal and a member price. Unlike FoodSpecEntity it
 * has no status flag. Rows come in through the full constructor or the setters, undeclared JSON
 * fields are skipped, and both prices are doubles passed on as stored.
 */
package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodSpecificationEntity implements Serializable {

    /**
     * Boxed Long, so it is null until a value is assigned.
     */
    private Long specificationId;
    private Long id;
    /**
     * Links the specification to its food; nothing here stops several specifications from sharing
     * one foodId.
     */
    private Long foodId;
    private Date updateAt;
    private Date createAt;
    /**
     * Set on its own, not computed from specificationPrice; an absent value reads 0.
     */
    private double specificationMemberPrice;
    private String specificationName;
    private double specificationPrice;

    public FoodSpecificationEntity() {
    }

    /**
     * Sets every field the class declares, in declaration order.
     */
    public FoodSpecificationEntity(Long specificationId, Long id, Long foodId, Date updateAt, Date createAt, double specificationMemberPrice, String specificationName, double specificationPrice) {
        this.specificationId = specificationId;
        this.id = id;
        this.foodId = foodId;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.specificationMemberPrice = specificationMemberPrice;
        this.specificationName = specificationName;
        this.specificationPrice = specificationPrice;
    }

    public Long getSpecificationId() {
        return this.specificationId;
    }

    public void setSpecificationId(Long specificationId) {
        this.specificationId = specificationId;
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

    public double getSpecificationMemberPrice() {
        return this.specificationMemberPrice;
    }

    public void setSpecificationMemberPrice(double specificationMemberPrice) {
        this.specificationMemberPrice = specificationMemberPrice;
    }

    public String getSpecificationName() {
        return this.specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public double getSpecificationPrice() {
        return this.specificationPrice;
    }

    public void setSpecificationPrice(double specificationPrice) {
        this.specificationPrice = specificationPrice;
    }
}
