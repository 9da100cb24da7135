/*
 * Describes one food item attached to a coupon, as read from JSON with unknown properties skipped;
 * OrderGiftReturnNewModel keeps a list of these. The class only stores values through getters and
 * setters and derives nothing.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderGiftReturnFoodModel implements Serializable{

    /**
     * Held as an int, while OrderGiftReturnNewModel holds its id as a long; a JSON value beyond
     * the int range cannot be read into this field.
     */
    private int giftReturnId;
    private int foodId;
    private float discountRate;
    private int merchantId;
    /**
     * An int here, unlike the String restaurantId in FoodTypeBean, so a non-numeric JSON value for
     * it cannot be mapped.
     */
    private int restaurantId;
    private String foodName;
    private String foodTypeName;
    private float originalPrice;
    private int unitType;

    public int getGiftReturnId() {
        return giftReturnId;
    }

    public void setGiftReturnId(int giftReturnId) {
        this.giftReturnId = giftReturnId;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodTypeName() {
        return foodTypeName;
    }

    public void setFoodTypeName(String foodTypeName) {
        this.foodTypeName = foodTypeName;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }
}
