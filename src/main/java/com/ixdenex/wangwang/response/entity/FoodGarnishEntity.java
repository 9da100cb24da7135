/*
 * Represents one side dish bound to a food item, with its price, status and timestamps. It can be
 * built from JSON or through the all-fields constructor. Jackson builds it through the no-argument
 * constructor and the setters, and it skips unknown properties.
 */
package com.ixdenex.wangwang.response.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodGarnishEntity implements Serializable {

    /**
     * A fixed id keeps Java serialization compatible while the class changes. Changing the value
     * makes previously serialized instances fail to read back.
     */
    private static final long serialVersionUID = 536871008L;

    /**
     * The ids are Long wrappers and may be null, while price and status are primitives that
     * default to 0.0 and false.
     */
    private Long garnishId;	//配菜id
    private Long id;	//菜品id
    private Date updateAt;	//更新时间
    private Date createAt;	//创建时间
    private Long foodId;	//绑定菜品id
    private String garnishName;	//配菜名称
    private double garnishPrice;	//配菜金额
    private boolean garnishStatus;	//配菜状态

    public FoodGarnishEntity(Long garnishId, Long id, Date updateAt, Date createAt, Long foodId, String garnishName, double garnishPrice, boolean garnishStatus) {
        this.garnishId = garnishId;
        this.id = id;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.foodId = foodId;
        this.garnishName = garnishName;
        this.garnishPrice = garnishPrice;
        this.garnishStatus = garnishStatus;
    }

    /**
     * Jackson needs this constructor because it cannot use the all-fields constructor without a
     * creator annotation. Removing it would break deserialization.
     */
    public FoodGarnishEntity() {
    }

    public Long getGarnishId() {
        return this.garnishId;
    }

    public void setGarnishId(Long garnishId) {
        this.garnishId = garnishId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public String getGarnishName() {
        return this.garnishName;
    }

    public void setGarnishName(String garnishName) {
        this.garnishName = garnishName;
    }

    public double getGarnishPrice() {
        return this.garnishPrice;
    }

    public void setGarnishPrice(double garnishPrice) {
        this.garnishPrice = garnishPrice;
    }

    /**
     * Jackson still maps this to the property garnishStatus, even though the getter starts with
     * get rather than is.
     */
    public boolean getGarnishStatus() {
        return this.garnishStatus;
    }

    public void setGarnishStatus(boolean garnishStatus) {
        this.garnishStatus = garnishStatus;
    }
}
