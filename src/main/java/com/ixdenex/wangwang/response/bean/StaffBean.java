/*
 * Holds one waiter account for Jackson to map to and from JSON: merchant and restaurant ids, the
 * staff name, phone, role, login name and user name, the password and salt strings as received,
 * and an expiry time plus a separate expired flag. Every member is a plain field with a get/set
 * pair, so no value is computed or validated here.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

/**
 * 服务员信息
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class StaffBean extends BaseBean implements Serializable {
	/**
	 * expiredDate and isExpired are stored independently; nothing here derives the flag from the
	 * date, so the two disagree if only one is updated.
	 */
	private long expiredDate;//到期时间
	private int isExpired;//到期 1是，0否
	private int merchantId;//商户id
	private int restaurantId;//餐厅id
	private String restaurantStaffName;//服务员名称
	private String restaurantStaffPassword;//服务员密码
	private String restaurantStaffPhone;//服务员手机
	/**
	 * The role is free text; any string is accepted, and it is null when absent.
	 */
	private String restaurantStaffRole;//服务员角色
	private String restaurantStaffSalt;//服务员盐
	/**
	 * staffNo and userName are distinct properties; neither falls back to the other when missing.
	 */
	private String staffNo;//登录用户名
	private String userName;//用户名
	
	public long getExpiredDate() {
		return expiredDate;
	}
	public void setExpiredDate(long expiredDate) {
		this.expiredDate = expiredDate;
	}
	/**
	 * Jackson names this property isExpired, since the is prefix is stripped only for boolean
	 * getters.
	 */
	public int getIsExpired() {
		return isExpired;
	}
	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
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
	public String getRestaurantStaffName() {
		return restaurantStaffName;
	}
	public void setRestaurantStaffName(String restaurantStaffName) {
		this.restaurantStaffName = restaurantStaffName;
	}
	public String getRestaurantStaffPassword() {
		return restaurantStaffPassword;
	}
	public void setRestaurantStaffPassword(String restaurantStaffPassword) {
		this.restaurantStaffPassword = restaurantStaffPassword;
	}
	public String getRestaurantStaffPhone() {
		return restaurantStaffPhone;
	}
	public void setRestaurantStaffPhone(String restaurantStaffPhone) {
		this.restaurantStaffPhone = restaurantStaffPhone;
	}
	public String getRestaurantStaffRole() {
		return restaurantStaffRole;
	}
	public void setRestaurantStaffRole(String restaurantStaffRole) {
		this.restaurantStaffRole = restaurantStaffRole;
	}
	public String getRestaurantStaffSalt() {
		return restaurantStaffSalt;
	}
	public void setRestaurantStaffSalt(String restaurantStaffSalt) {
		this.restaurantStaffSalt = restaurantStaffSalt;
	}
	public String getStaffNo() {
		return staffNo;
	}
	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
