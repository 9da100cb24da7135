/*
 * Holds one restaurant payment record for Jackson to map to and from JSON: the agent, merchant,
 * restaurant and user it concerns, order numbers, the original and present amounts, a discount,
 * status and pay type, the pay success time, and an invoice due date, amount and type. Every
 * member is a plain field with a get/set pair, so no value is derived or checked here, and unknown
 * incoming keys are skipped.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class RestaurantPayDetailBean extends BaseBean implements Serializable {
	private int agentId;
	private String agentName;
	private int agentProfits;
	private String deviceEn;
	/**
	 * These three invoice fields match RestaurantPayDetailModelBean in name and type, so the same
	 * JSON keys fill either class.
	 */
	private long invoiceExperidDate;//销售发票到期日期
	private double invoiceMoney;//销售发票到期金额
	private String invoicePackageType;//到期订单类型
	private int merchantId;
	private String merchantName;
	/**
	 * orderSerialNumber and outTradeNo are separate strings; nothing here links one to the other
	 * or checks that either is unique.
	 */
	private String orderSerialNumber;
	private String orderType;
	/**
	 * The original and present amounts sit side by side; nothing here computes presentMoney from
	 * originalMoney and the discount, so the two agree only if the sender made them agree.
	 */
	private double originalMoney;
	private String outTradeNo;
	private long paySuccessTime;
	private double presentMoney;
	private int rechargeMonth;
	private int restaurantId;
	private String restaurantName;
	/**
	 * An int, so with Jackson's default coercion a fractional JSON value such as 8.5 is truncated
	 * to 8.
	 */
	private int restaurantPayDetailDiscount;//支付折扣
	private int restaurantPayDetailStatus;
	/**
	 * Only the codes 0, 1 and 2 are described; the setter stores any int as given, and a missing
	 * key leaves 0.
	 */
	private int restaurantPayType;//支付类型　0正常支付，1赠送，2权益
	/**
	 * The only id typed long; the other ids are int and cannot hold values above 2,147,483,647.
	 */
	private long userId;
	private String userName;
	
	public int getAgentId() {
		return agentId;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public int getAgentProfits() {
		return agentProfits;
	}
	public void setAgentProfits(int agentProfits) {
		this.agentProfits = agentProfits;
	}
	public String getDeviceEn() {
		return deviceEn;
	}
	public void setDeviceEn(String deviceEn) {
		this.deviceEn = deviceEn;
	}
	public int getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public int getRechargeMonth() {
		return rechargeMonth;
	}
	public void setRechargeMonth(int rechargeMonth) {
		this.rechargeMonth = rechargeMonth;
	}
	public String getRestaurantName() {
		return restaurantName;
	}
	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}
	public int getRestaurantPayDetailStatus() {
		return restaurantPayDetailStatus;
	}
	public void setRestaurantPayDetailStatus(int restaurantPayDetailStatus) {
		this.restaurantPayDetailStatus = restaurantPayDetailStatus;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getRestaurantPayDetailDiscount() {
		return restaurantPayDetailDiscount;
	}
	public void setRestaurantPayDetailDiscount(int restaurantPayDetailDiscount) {
		this.restaurantPayDetailDiscount = restaurantPayDetailDiscount;
	}
	public long getPaySuccessTime() {
		return paySuccessTime;
	}
	public void setPaySuccessTime(long paySuccessTime) {
		this.paySuccessTime = paySuccessTime;
	}
	public int getRestaurantId() {
		return restaurantId;
	}
	public void setRestaurantId(int restaurantId) {
		this.restaurantId = restaurantId;
	}
	public double getOriginalMoney() {
		return originalMoney;
	}
	public void setOriginalMoney(double originalMoney) {
		this.originalMoney = originalMoney;
	}
	public double getPresentMoney() {
		return presentMoney;
	}
	public void setPresentMoney(double presentMoney) {
		this.presentMoney = presentMoney;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderSerialNumber() {
		return orderSerialNumber;
	}
	public void setOrderSerialNumber(String orderSerialNumber) {
		this.orderSerialNumber = orderSerialNumber;
	}
	public int getRestaurantPayType() {
		return restaurantPayType;
	}
	public void setRestaurantPayType(int restaurantPayType) {
		this.restaurantPayType = restaurantPayType;
	}
	public String getInvoicePackageType() {
		return invoicePackageType;
	}
	public void setInvoicePackageType(String invoicePackageType) {
		this.invoicePackageType = invoicePackageType;
	}
	public double getInvoiceMoney() {
		return invoiceMoney;
	}
	public void setInvoiceMoney(double invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}
	public long getInvoiceExperidDate() {
		return invoiceExperidDate;
	}
	public void setInvoiceExperidDate(long invoiceExperidDate) {
		this.invoiceExperidDate = invoiceExperidDate;
	}
}
