/*
 * Carries recharge detail as one RestaurantPayDetailBean plus a list of them, filled through plain
 * setters. It has no ignoreUnknown annotation, and it does not implement Serializable.
 */
package com.ixdenex.wangwang.response.data;

import com.ixdenex.wangwang.response.bean.RestaurantPayDetailBean;

import java.util.List;

/**
 * 充值详情数据
 */
public class RechargeDetailData {

    /**
     * The single record and the list are set independently, and nothing ties one to an element of
     * the other.
     */
    private RestaurantPayDetailBean restaurantPayDetailModel;
    private List<RestaurantPayDetailBean> restaurantPayDetailModelList;

    public RestaurantPayDetailBean getRestaurantPayDetailModel() {
        return restaurantPayDetailModel;
    }

    public void setRestaurantPayDetailModel(RestaurantPayDetailBean restaurantPayDetailModel) {
        this.restaurantPayDetailModel = restaurantPayDetailModel;
    }

    public List<RestaurantPayDetailBean> getRestaurantPayDetailModelList() {
        return restaurantPayDetailModelList;
    }

    public void setRestaurantPayDetailModelList(List<RestaurantPayDetailBean> restaurantPayDetailModelList) {
        this.restaurantPayDetailModelList = restaurantPayDetailModelList;
    }
}
