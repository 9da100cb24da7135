/*
 * Holds one service log entry for Jackson to map to and from JSON: the merchant, restaurant and
 * staff member it belongs to, the staff name, a message, a call time and a service time as long
 * numbers, and two status ints. All members are plain fields with get/set pairs, so nothing is
 * derived or checked.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class ServiceLogBean extends BaseBean implements Serializable {
	/**
	 * status and restaurantServerLogStatus are separate ints; setting one leaves the other
	 * unchanged.
	 */
	private int status;
	/**
	 * A long moment here, while RestaurantBean's callTime is an int interval, so values from the
	 * two do not mix.
	 */
	private long callTime;//呼叫时间
	private int merchantId;
	private int restaurantId;
	private String restaurantServerLogMessage;
	private int restaurantServerLogStatus;
	private int restaurantStaffId;//服務人员标识符
	private String serviceName;//服務人员名称
	/**
	 * Nothing orders serviceTime after callTime; both are 0 when absent.
	 */
	private long serviceTime;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getCallTime() {
		return callTime;
	}
	public void setCallTime(long callTime) {
		this.callTime = callTime;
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
	public String getRestaurantServerLogMessage() {
		return restaurantServerLogMessage;
	}
	public void setRestaurantServerLogMessage(String restaurantServerLogMessage) {
		this.restaurantServerLogMessage = restaurantServerLogMessage;
	}
	public int getRestaurantServerLogStatus() {
		return restaurantServerLogStatus;
	}
	public void setRestaurantServerLogStatus(int restaurantServerLogStatus) {
		this.restaurantServerLogStatus = restaurantServerLogStatus;
	}
	public int getRestaurantStaffId() {
		return restaurantStaffId;
	}
	public void setRestaurantStaffId(int restaurantStaffId) {
		this.restaurantStaffId = restaurantStaffId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public long getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(long serviceTime) {
		this.serviceTime = serviceTime;
	}
}
