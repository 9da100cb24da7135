/*
 * Wraps a list of FoodTypeBean entries under foodTypeModelList. Jackson fills it and ignores
 * undeclared fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodTypeData {

    /**
     * foodTypeModelList : []
     */
    private List<FoodTypeBean> foodTypeModelList;

    /**
     * Returns null if the key was missing and an empty list for [], so callers iterating it must
     * handle both.
     */
    public List<FoodTypeBean> getFoodTypeModelList() {
        return foodTypeModelList;
    }

    public void setFoodTypeModelList(List<FoodTypeBean> foodTypeModelList) {
        this.foodTypeModelList = foodTypeModelList;
    }
}
