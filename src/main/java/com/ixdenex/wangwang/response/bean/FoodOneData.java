/*
 * Holds one FoodBean that Jackson reads from the foodFoodModel property, ignoring unknown JSON
 * keys, and is Serializable so it can be passed whole.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodOneData implements Serializable{
    private FoodBean foodFoodModel;

    public FoodBean getFoodFoodModel() {
        return foodFoodModel;
    }

    public void setFoodFoodModel(FoodBean foodFoodModel) {
        this.foodFoodModel = foodFoodModel;
    }
}
