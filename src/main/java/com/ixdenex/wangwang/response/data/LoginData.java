/*
 * Collects what a login response returns: a token, restaurant, staff, device and merchant beans, a
 * second token string, several numeric switches and three picture lists. Jackson fills it and
 * drops undeclared fields. The beans, strings and lists stay null when their keys are absent.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.DeviceBean;
import com.ixdenex.wangwang.response.bean.MerchantBean;
import com.ixdenex.wangwang.response.bean.RestaurantBean;
import com.ixdenex.wangwang.response.bean.StaffBean;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData implements Serializable {

    // 登录的token
    private String token;
    /**
     * JSON keys end in Model while the types end in Bean. Jackson matches by key, so
     * restaurantStaffModel fills a StaffBean and restaurantDeviceModel fills a DeviceBean.
     */
    private RestaurantBean restaurantModel;
    private StaffBean restaurantStaffModel;
    private DeviceBean restaurantDeviceModel;
    private MerchantBean merchantModel;
    private String mtAuthToken;
    /**
     * The switches are boxed Integer, so an absent key leaves null rather than 0. Code that
     * unboxes them, such as getOpenDeskManage() == 1, throws NullPointerException when the key was
     * missing.
     */
    private Integer isDisplayRecharge;
    /**
     * These fields, like loadingPictures and appletPictures, are public and also have getters and
     * setters. Jackson treats each field and its accessors as one property, while other code can
     * assign the field directly and bypass the setter.
     */
    public Integer openDeskManage;
    public Integer openAutoClear;
    public Integer deskOrderManage;
    /**
     * pictures, loadingPictures and appletPictures are filled independently from their own keys;
     * none is derived from another.
     */
    private List<String> pictures;
    public List<String> loadingPictures;
    public List<String> appletPictures;
    /**
     * Unlike the Integer switches, this one is a primitive int, so a missing key reads as 0
     * instead of null.
     */
    private int showYeahQrcode;

    public int getShowYeahQrcode() {
        return showYeahQrcode;
    }

    public void setShowYeahQrcode(int showYeahQrcode) {
        this.showYeahQrcode = showYeahQrcode;
    }

    public List<String> getAppletPictures() {
        return appletPictures;
    }

    public void setAppletPictures(List<String> appletPictures) {
        this.appletPictures = appletPictures;
    }

    public List<String> getLoadingPictures() {
        return loadingPictures;
    }

    public void setLoadingPictures(List<String> loadingPictures) {
        this.loadingPictures = loadingPictures;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public Integer getDeskOrderManage() {
        return deskOrderManage;
    }

    public void setDeskOrderManage(Integer deskOrderManage) {
        this.deskOrderManage = deskOrderManage;
    }

    public Integer getOpenAutoClear() {
        return openAutoClear;
    }

    public void setOpenAutoClear(Integer openAutoClear) {
        this.openAutoClear = openAutoClear;
    }

    public Integer getOpenDeskManage() {
        return openDeskManage;
    }

    public void setOpenDeskManage(Integer openDeskManage) {
        this.openDeskManage = openDeskManage;
    }

    public Integer getIsDisplayRecharge() {
        return isDisplayRecharge;
    }

    public void setIsDisplayRecharge(Integer isDisplayRecharge) {
        this.isDisplayRecharge = isDisplayRecharge;
    }

    public String getMtAuthToken() {
        return mtAuthToken;
    }

    public void setMtAuthToken(String mtAuthToken) {
        this.mtAuthToken = mtAuthToken;
    }

    public MerchantBean getMerchantModel() {
        return merchantModel;
    }

    public void setMerchantModel(MerchantBean merchantModel) {
        this.merchantModel = merchantModel;
    }

    public DeviceBean getRestaurantDeviceModel() {
        return restaurantDeviceModel;
    }

    public void setRestaurantDeviceModel(DeviceBean restaurantDeviceModel) {
        this.restaurantDeviceModel = restaurantDeviceModel;
    }

    public RestaurantBean getRestaurantModel() {
        return restaurantModel;
    }

    public void setRestaurantModel(RestaurantBean restaurantModel) {
        this.restaurantModel = restaurantModel;
    }

    public StaffBean getRestaurantStaffModel() {
        return restaurantStaffModel;
    }

    public void setRestaurantStaffModel(StaffBean restaurantStaffModel) {
        this.restaurantStaffModel = restaurantStaffModel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
