/*
 * Holds a priced order: a total, several fee and discount amounts as doubles, an int rule value,
 * and the order's line items. Jackson builds it and ignores fields it does not declare. Nothing
 * here computes the amounts or checks that they add up to allMoney; each holds whatever the
 * response carries.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.OrderDetail;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatedTotalPriceData implements Serializable {

    /**
     * allMoney : 144
     * commissionFee : 0
     * commissionFeeRule : 0
     * discountMoney : 0
     * mealFee : 0
     * orderDetailModelList : [{"foodId":"147","foodName":"软饮水","isDefault":false,"price":144,"quantity":1,"remark":"444","typeId":140}]
     * reductionMoney : 0
     */

    private double allMoney;
    /**
     * Every amount is a primitive double, so a key missing from the JSON stays 0 and cannot be
     * told apart from an explicit 0. For example, a response carrying only allMoney 144 leaves
     * commissionFee, discountMoney, mealFee and reductionMoney all at 0.
     */
    private double commissionFee;
    /**
     * Stored as int while the neighbouring amounts are doubles; the code gives no meaning to its
     * values.
     */
    private int commissionFeeRule;
    private double discountMoney;
    private double mealFee;
    private double reductionMoney;
    /**
     * Null when the key is absent, and an empty list when it is sent as []. Each element binds to
     * one OrderDetail.
     */
    private List<OrderDetail> orderDetailModelList;

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public double getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(double commissionFee) {
        this.commissionFee = commissionFee;
    }

    public int getCommissionFeeRule() {
        return commissionFeeRule;
    }

    public void setCommissionFeeRule(int commissionFeeRule) {
        this.commissionFeeRule = commissionFeeRule;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public double getMealFee() {
        return mealFee;
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    public double getReductionMoney() {
        return reductionMoney;
    }

    public void setReductionMoney(double reductionMoney) {
        this.reductionMoney = reductionMoney;
    }

    public List<OrderDetail> getOrderDetailModelList() {
        return orderDetailModelList;
    }

    public void setOrderDetailModelList(List<OrderDetail> orderDetailModelList) {
        this.orderDetailModelList = orderDetailModelList;
    }

}
