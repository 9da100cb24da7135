/*
 * Carries one food category record that Jackson maps from JSON, skipping any property the class
 * cannot hold instead of failing. Values pass in and out only through plain getters and setters or
 * the two constructors, and instances can go through Java serialization.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodTypeBean extends BaseBean implements Serializable{


    private String foodTypeName;
    /**
     * Starts at 1, so an object built with the no-argument constructor, or read from JSON without
     * this property, reports type 1 rather than 0.
     */
    private int foodType = 1;
    private String restaurantId;
    private int merchantId;
    private int foodTypeStatus;
    private String foodTypeSortId;
    /**
     * Typed as Object, so Jackson stores whatever JSON shape arrives, such as a number, string,
     * map or list, and callers must check the runtime type before using it.
     */
    private Object status;

    public FoodTypeBean() {}

    public FoodTypeBean(String foodTypeName,int foodType) {
        this.foodTypeName = foodTypeName;
        this.foodType = foodType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getFoodTypeName() {
        return foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getFoodTypeStatus() {
        return foodTypeStatus;
    }

    public void setFoodTypeStatus(int foodTypeStatus) {
        this.foodTypeStatus = foodTypeStatus;
    }

    public String getFoodTypeSortId() {
        return foodTypeSortId;
    }

    public void setFoodTypeSortId(String foodTypeSortId) {
        this.foodTypeSortId = foodTypeSortId;
    }

    public int getFoodType() {
        return foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }
}
