/*
 * Wraps a list of FoodBean entries under foodFoodModelList. Jackson fills it and skips undeclared
 * fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodData {

    /**
     * foodFoodModelList : []
     */

    private List<FoodBean> foodFoodModelList;

    /**
     * Null when the key is absent, and an empty list when it is sent as [].
     */
    public List<FoodBean> getFoodFoodModelList() {
        return foodFoodModelList;
    }

    public void setFoodFoodModelList(List<FoodBean> foodFoodModelList) {
        this.foodFoodModelList = foodFoodModelList;
    }

}
