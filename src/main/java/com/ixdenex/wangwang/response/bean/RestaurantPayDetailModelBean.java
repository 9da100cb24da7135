/*
 * Carries a pay type, an invoice due date, amount and type, plus a list of invoice detail strings;
 * it does not extend BaseBean, and SurplusLifeBean holds one as its restaurantPayDetailModel.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class RestaurantPayDetailModelBean  implements Serializable {
	/**
	 * Null when the JSON omits the key and empty for []; the setter keeps the given list
	 * reference, so later changes to that list show here.
	 */
	private List<String> invoiceDetailList;
	/**
	 * Defaults to 0 when the key is absent, which is also the code for a normal payment.
	 */
	private int restaurantPayType;//支付类型　0正常支付，1赠送，2权益
	private String invoicePackageType;//到期订单类型
	private double invoiceMoney;//销售发票到期金额
	private long invoiceExperidDate;//销售发票到期日期
	
	public List<String> getInvoiceDetailList() {
		return invoiceDetailList;
	}
	public void setInvoiceDetailList(List<String> invoiceDetailList) {
		this.invoiceDetailList = invoiceDetailList;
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
