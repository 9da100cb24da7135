/*
 * Carries two date strings, today and expriedDate, an int day count and a nested
 * RestaurantPayDetailModelBean, all mapped by Jackson with unknown keys skipped.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class SurplusLifeBean  extends BaseBean implements Serializable{


	private String today;
	private int day;
	private String expriedDate;

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getExpriedDate() {
		return expriedDate;
	}

	public void setExpriedDate(String expriedDate) {
		this.expriedDate = expriedDate;
	}

	/**
	 * Prints only today, day and expriedDate, quoting the strings, so a null string shows as
	 * 'null' and the nested pay model never appears in logs.
	 */
	@Override
	public String toString() {
		return "SurplusLifeBean{" +
				"today='" + today + '\'' +
				", day=" + day +
				", expriedDate='" + expriedDate + '\'' +
				'}';
	}

	/**
	 * Filled from a nested JSON object under restaurantPayDetailModel and null when absent;
	 * unknown keys inside it are skipped too, since that class also ignores them.
	 */
	private RestaurantPayDetailModelBean restaurantPayDetailModel;

	public RestaurantPayDetailModelBean getRestaurantPayDetailModel() {
		return restaurantPayDetailModel;
	}

	public void setRestaurantPayDetailModel(RestaurantPayDetailModelBean restaurantPayDetailModel) {
		this.restaurantPayDetailModel = restaurantPayDetailModel;
	}
}
