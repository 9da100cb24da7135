/*
 * Holds one summary report as a flat set of BigDecimal totals, plus a food-detail list and a user
 * name. Jackson or callers fill it through the setters, and readers get values back through the
 * getters. The class computes nothing: each getter returns exactly what its setter or the
 * deserializer stored. Averages, per-customer values and totals therefore stay whatever the
 * producer supplied, and any field never set stays null. The fields form name groups (plain, Pay,
 * Record, order, free, quota) that share no state, so setting a field in one group never changes
 * another.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Keys in the incoming JSON with no matching setter are skipped rather than failing the whole
 * read. Keys that are simply absent leave their field null, so a partial payload still yields an
 * object, with gaps that show up only when read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderSummaryData implements Serializable {
    // 订单数
    private BigDecimal totalCount;

    /**
     * Counts are BigDecimal like the amounts, so reading one as a number needs a conversion:
     * intValue() on 3.0 gives 3, on 3.9 gives 3 (truncated), and on null it throws
     * NullPointerException.
     */
    private BigDecimal paidCount;
    // 已取消订单
    private BigDecimal unpaidCount;
    /**
     * peopleCount and perCustomerTransaction are stored independently; changing the people count
     * here does not recompute the per-customer figure below.
     */
    private BigDecimal peopleCount;
    /**
     * No division happens in this class, so no rounding mode or scale is chosen here; the value
     * keeps whatever scale the producer gave it.
     */
    private BigDecimal perCustomerTransaction;
    // 平均金额
    private BigDecimal avgMoney;
    /**
     * Amounts are compared with compareTo, not equals, because scale counts for equals: 12.50 and
     * 12.5 are unequal by equals but compareTo returns 0. Jackson keeps the digits as written in
     * the JSON, so the two forms can both arrive.
     */
    private BigDecimal totalAmount;
    // 实收金额
    private BigDecimal paidAmount;
    // 会员消费金额
    private BigDecimal receiptedAmount;
    // 折扣
    private BigDecimal totalDiscountAmount;
    /**
     * Nothing here enforces that totalAmount equals paidAmount plus unpaidAmount. Summing fields
     * needs null guards, since for example getPaidAmount().add(getUnpaidAmount()) throws
     * NullPointerException when either was never set.
     */
    private BigDecimal unpaidAmount;
    // 刷卡支付
    private BigDecimal cardPayAmount;
    // 现金支付
    private BigDecimal cashPayAmount;
    // 微信
    private BigDecimal weChatPayAmount;
    // 溜吃粉
    private BigDecimal ltfPayAmount;
    // 支付宝
    private BigDecimal aliPayAmount;
    // 宠物卡支付
    private BigDecimal petCardPayAmount;
    // 第三方存漂
    private BigDecimal cunPiaoPayAmount;
    // 第三方POS机
    private BigDecimal posPayAmount;
    // 会帮忙
    private BigDecimal hdPayAmount;
    // 免单
    private BigDecimal freeOfAmount;
    // 生活号
    private BigDecimal cloudPayAmount;

    // 微信
    private BigDecimal weChatPayRecordAmount;
    // 支付宝
    private BigDecimal aliPayRecordAmount;
    // 美团点评
    private BigDecimal mtdpRecordAmount;
    // 会员卡
    private BigDecimal memberRecordAmount;
    // 会帮忙
    private BigDecimal hdRecordAmount;
    // 抵价券
    private BigDecimal voucherRecordAmount;
    // 包月
    private BigDecimal monthlyRecordAmount;
    // 免单
    private BigDecimal freeRecordAmount;
    // 银联刷卡
    private BigDecimal unionpayCardRecordAmount;
    // 退款
    private BigDecimal refundRecordAmount;
    // 其他
    private BigDecimal otherRecordAmount;

    /**
     * The order-prefixed fields form a separate group with their own counts, amounts and averages.
     * No setter copies values between this group and the plain fields above, so the two must be
     * filled separately to agree.
     */
    private BigDecimal orderAllOrderAmount;
    /**
     * orderAllOrderCount and orderTotalCount are distinct fields with separate setters, and either
     * can be set or left null without affecting the other.
     */
    private BigDecimal orderAllOrderCount;
    /**
     * Counts in this group also use BigDecimal, so the same conversion and null rules as paidCount
     * apply.
     */
    private BigDecimal orderTotalCount;
    private BigDecimal orderPaidCount;
    // 已取消订单
    private BigDecimal orderUnpaidCount;
    /**
     * orderTotalAmount is stored as given and is not derived from the food, fee or discount fields
     * that follow.
     */
    private BigDecimal orderTotalAmount;
    // 实收
    private BigDecimal orderPaidAmount;
    // 已结单
    private BigDecimal orderReceiptedAmount;
    /**
     * The individual reductions below (markdown, merchant discount, coupon, member discount,
     * member card, clear-table rounding) are separate fields, and this total is not summed from
     * them here.
     */
    private BigDecimal orderTotalDiscountAmount;
    // 抹零
    private BigDecimal orderMarkdownAmount;
    // 商家手动优惠
    private BigDecimal orderDiscountAmount;
    // 公共券抵扣
    private BigDecimal orderCouponAmount;
    // 会员折扣
    private BigDecimal orderMemberDiscountAmount;
    // 会员卡抵扣
    private BigDecimal orderMemberCardAmount;
    // 清台抹零
    private BigDecimal orderClearMoney;
    /**
     * orderComplimentaryAmount pairs with orderComplimentaryCount further down, but each is set on
     * its own.
     */
    private BigDecimal orderComplimentaryAmount;
    /**
     * No check ties this value to orderTotalAmount minus orderPaidAmount; the producer decides it.
     */
    private BigDecimal orderUnpaidAmount;
    // 餐位费
    private BigDecimal orderMealFee;
    // 服务费
    private BigDecimal orderServiceFee;
    // 打包费
    private BigDecimal orderPackChargeMoney;
    /**
     * orderFoodAmount is not recalculated from reportFoodDetailVoList, so replacing the list
     * leaves this amount unchanged.
     */
    private BigDecimal orderFoodAmount;
    // 口碑特单金额
    private BigDecimal orderKoubeiSpecialMoney;
    // 菜品详情
    private List<ReportFoodDetailVo> reportFoodDetailVoList;
    /**
     * orderFoodCount is likewise independent of the list's size: a list of 4 entries does not make
     * this 4.
     */
    private BigDecimal orderFoodCount;
    // 废弃账单金额
    private BigDecimal orderAbrogateAmount;
    // 购买订单赠送账单
    private BigDecimal orderComplimentaryCount;
    /**
     * The three order averages below are stored values; none is worked out from orderPeopleCount
     * or orderPaidAmount in this class.
     */
    private BigDecimal orderPerCustomerTransaction;
    /**
     * A zero or null people count has no special handling here, because no division uses it.
     */
    private BigDecimal orderPeopleCount;
    /**
     * orderAvgMoney mirrors avgMoney in the plain group but is a separate field.
     */
    private BigDecimal orderAvgMoney;

    /**
     * The free-prefixed group repeats the same eight field suffixes as the quota group below
     * (TotalCount, PaidCount, TotalAmount, PaidAmount, ReceiptedAmount, TotalDiscountAmount,
     * MarkdownAmount, DiscountAmount), so adding a metric to one usually means adding it to both.
     */
    private BigDecimal freeTotalCount;
    /**
     * Paid and total counts are separate setters with no check that paid stays at or below total.
     */
    private BigDecimal freePaidCount;

    /**
     * freeTotalAmount is kept apart from totalAmount; neither feeds the other.
     */
    private BigDecimal freeTotalAmount;
    // 实收金额，享受免单没有金额
    private BigDecimal freePaidAmount;
    // 会员消费金额
    private BigDecimal freeReceiptedAmount;
    /**
     * freeTotalDiscountAmount is not computed from freeMarkdownAmount and freeDiscountAmount.
     */
    private BigDecimal freeTotalDiscountAmount;

    /**
     * Markdown and discount are kept as two values so a reader can show them apart.
     */
    private BigDecimal freeMarkdownAmount;
    /**
     * Independent of orderDiscountAmount, even though the suffix matches.
     */
    private BigDecimal freeDiscountAmount;

    /**
     * The quota-prefixed group starts here and matches the free group name for name after the
     * prefix.
     */
    private BigDecimal quotaTotalCount;
    /**
     * Same BigDecimal count rules as the other groups.
     */
    private BigDecimal quotaPaidCount;

    /**
     * quotaTotalAmount has no link to freeTotalAmount or totalAmount.
     */
    private BigDecimal quotaTotalAmount;
    // 实收金额，享受免单没有金额
    private BigDecimal quotaPaidAmount;
    // 会员消费金额
    private BigDecimal quotaReceiptedAmount;
    /**
     * As in the free group, this total is not derived from the markdown and discount fields below.
     */
    private BigDecimal quotaTotalDiscountAmount;

    /**
     * Filled only through setQuotaMarkdownAmount or deserialization.
     */
    private BigDecimal quotaMarkdownAmount;
    /**
     * Last numeric field; the user name after it is the only plain String in the class.
     */
    private BigDecimal quotaDiscountAmount;

    /**
     * userName sits beside the totals as a plain label; nothing here reads it or checks it.
     */
    private String userName;

    /**
     * Jackson names each JSON property after its getter and setter (for example getUserName gives
     * userName), so renaming an accessor renames the key in the payload.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns null when the count was never supplied, not zero.
     */
    public BigDecimal getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(BigDecimal totalCount) {
        this.totalCount = totalCount;
    }

    public BigDecimal getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(BigDecimal paidCount) {
        this.paidCount = paidCount;
    }

    public BigDecimal getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(BigDecimal unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public BigDecimal getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(BigDecimal peopleCount) {
        this.peopleCount = peopleCount;
    }

    /**
     * Returns the stored figure without recomputing it from the amounts and people count.
     */
    public BigDecimal getPerCustomerTransaction() {
        return perCustomerTransaction;
    }

    public void setPerCustomerTransaction(BigDecimal perCustomerTransaction) {
        this.perCustomerTransaction = perCustomerTransaction;
    }

    public BigDecimal getAvgMoney() {
        return avgMoney;
    }

    public void setAvgMoney(BigDecimal avgMoney) {
        this.avgMoney = avgMoney;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public BigDecimal getReceiptedAmount() {
        return receiptedAmount;
    }

    public void setReceiptedAmount(BigDecimal receiptedAmount) {
        this.receiptedAmount = receiptedAmount;
    }

    public BigDecimal getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(BigDecimal totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public BigDecimal getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(BigDecimal unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    public BigDecimal getCashPayAmount() {
        return cashPayAmount;
    }

    public void setCashPayAmount(BigDecimal cashPayAmount) {
        this.cashPayAmount = cashPayAmount;
    }

    /**
     * The accessor name sets the property key weChatPayAmount; the same holds for each Pay and
     * Record accessor.
     */
    public BigDecimal getWeChatPayAmount() {
        return weChatPayAmount;
    }

    public void setWeChatPayAmount(BigDecimal weChatPayAmount) {
        this.weChatPayAmount = weChatPayAmount;
    }

    /**
     * Property key ltfPayAmount follows directly from this accessor name.
     */
    public BigDecimal getLtfPayAmount() {
        return ltfPayAmount;
    }

    public void setLtfPayAmount(BigDecimal ltfPayAmount) {
        this.ltfPayAmount = ltfPayAmount;
    }

    public BigDecimal getAliPayAmount() {
        return aliPayAmount;
    }

    public void setAliPayAmount(BigDecimal aliPayAmount) {
        this.aliPayAmount = aliPayAmount;
    }

    public BigDecimal getPetCardPayAmount() {
        return petCardPayAmount;
    }

    public void setPetCardPayAmount(BigDecimal petCardPayAmount) {
        this.petCardPayAmount = petCardPayAmount;
    }

    public BigDecimal getCunPiaoPayAmount() {
        return cunPiaoPayAmount;
    }

    public void setCunPiaoPayAmount(BigDecimal cunPiaoPayAmount) {
        this.cunPiaoPayAmount = cunPiaoPayAmount;
    }

    public BigDecimal getPosPayAmount() {
        return posPayAmount;
    }

    public void setPosPayAmount(BigDecimal posPayAmount) {
        this.posPayAmount = posPayAmount;
    }

    public BigDecimal getHdPayAmount() {
        return hdPayAmount;
    }

    public void setHdPayAmount(BigDecimal hdPayAmount) {
        this.hdPayAmount = hdPayAmount;
    }

    public BigDecimal getFreeOfAmount() {
        return freeOfAmount;
    }

    public void setFreeOfAmount(BigDecimal freeOfAmount) {
        this.freeOfAmount = freeOfAmount;
    }

    public BigDecimal getCloudPayAmount() {
        return cloudPayAmount;
    }

    public void setCloudPayAmount(BigDecimal cloudPayAmount) {
        this.cloudPayAmount = cloudPayAmount;
    }

    /**
     * Record amounts are a second per-channel breakdown, held apart from the Pay amounts above;
     * setting one does not fill the other.
     */
    public BigDecimal getWeChatPayRecordAmount() {
        return weChatPayRecordAmount;
    }

    public void setWeChatPayRecordAmount(BigDecimal weChatPayRecordAmount) {
        this.weChatPayRecordAmount = weChatPayRecordAmount;
    }

    public BigDecimal getAliPayRecordAmount() {
        return aliPayRecordAmount;
    }

    public void setAliPayRecordAmount(BigDecimal aliPayRecordAmount) {
        this.aliPayRecordAmount = aliPayRecordAmount;
    }

    public BigDecimal getMtdpRecordAmount() {
        return mtdpRecordAmount;
    }

    public void setMtdpRecordAmount(BigDecimal mtdpRecordAmount) {
        this.mtdpRecordAmount = mtdpRecordAmount;
    }

    public BigDecimal getMemberRecordAmount() {
        return memberRecordAmount;
    }

    public void setMemberRecordAmount(BigDecimal memberRecordAmount) {
        this.memberRecordAmount = memberRecordAmount;
    }

    public BigDecimal getHdRecordAmount() {
        return hdRecordAmount;
    }

    public void setHdRecordAmount(BigDecimal hdRecordAmount) {
        this.hdRecordAmount = hdRecordAmount;
    }

    public BigDecimal getVoucherRecordAmount() {
        return voucherRecordAmount;
    }

    public void setVoucherRecordAmount(BigDecimal voucherRecordAmount) {
        this.voucherRecordAmount = voucherRecordAmount;
    }

    public BigDecimal getMonthlyRecordAmount() {
        return monthlyRecordAmount;
    }

    public void setMonthlyRecordAmount(BigDecimal monthlyRecordAmount) {
        this.monthlyRecordAmount = monthlyRecordAmount;
    }

    public BigDecimal getFreeRecordAmount() {
        return freeRecordAmount;
    }

    public void setFreeRecordAmount(BigDecimal freeRecordAmount) {
        this.freeRecordAmount = freeRecordAmount;
    }

    public BigDecimal getUnionpayCardRecordAmount() {
        return unionpayCardRecordAmount;
    }

    public void setUnionpayCardRecordAmount(BigDecimal unionpayCardRecordAmount) {
        this.unionpayCardRecordAmount = unionpayCardRecordAmount;
    }

    /**
     * Refund is held as its own amount, and no shown code subtracts it from any total.
     */
    public BigDecimal getRefundRecordAmount() {
        return refundRecordAmount;
    }

    public void setRefundRecordAmount(BigDecimal refundRecordAmount) {
        this.refundRecordAmount = refundRecordAmount;
    }

    public BigDecimal getOtherRecordAmount() {
        return otherRecordAmount;
    }

    public void setOtherRecordAmount(BigDecimal otherRecordAmount) {
        this.otherRecordAmount = otherRecordAmount;
    }

    /**
     * Start of the order-group accessors; each simply reads or writes its own field.
     */
    public BigDecimal getOrderAllOrderAmount() {
        return orderAllOrderAmount;
    }

    public void setOrderAllOrderAmount(BigDecimal orderAllOrderAmount) {
        this.orderAllOrderAmount = orderAllOrderAmount;
    }

    public BigDecimal getOrderAllOrderCount() {
        return orderAllOrderCount;
    }

    public void setOrderAllOrderCount(BigDecimal orderAllOrderCount) {
        this.orderAllOrderCount = orderAllOrderCount;
    }

    public BigDecimal getOrderTotalCount() {
        return orderTotalCount;
    }

    public void setOrderTotalCount(BigDecimal orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public BigDecimal getOrderPaidCount() {
        return orderPaidCount;
    }

    public void setOrderPaidCount(BigDecimal orderPaidCount) {
        this.orderPaidCount = orderPaidCount;
    }

    public BigDecimal getOrderUnpaidCount() {
        return orderUnpaidCount;
    }

    public void setOrderUnpaidCount(BigDecimal orderUnpaidCount) {
        this.orderUnpaidCount = orderUnpaidCount;
    }

    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public BigDecimal getOrderPaidAmount() {
        return orderPaidAmount;
    }

    public void setOrderPaidAmount(BigDecimal orderPaidAmount) {
        this.orderPaidAmount = orderPaidAmount;
    }

    public BigDecimal getOrderReceiptedAmount() {
        return orderReceiptedAmount;
    }

    public void setOrderReceiptedAmount(BigDecimal orderReceiptedAmount) {
        this.orderReceiptedAmount = orderReceiptedAmount;
    }

    public BigDecimal getOrderTotalDiscountAmount() {
        return orderTotalDiscountAmount;
    }

    public void setOrderTotalDiscountAmount(BigDecimal orderTotalDiscountAmount) {
        this.orderTotalDiscountAmount = orderTotalDiscountAmount;
    }

    public BigDecimal getOrderMarkdownAmount() {
        return orderMarkdownAmount;
    }

    public void setOrderMarkdownAmount(BigDecimal orderMarkdownAmount) {
        this.orderMarkdownAmount = orderMarkdownAmount;
    }

    public BigDecimal getOrderDiscountAmount() {
        return orderDiscountAmount;
    }

    public void setOrderDiscountAmount(BigDecimal orderDiscountAmount) {
        this.orderDiscountAmount = orderDiscountAmount;
    }

    public BigDecimal getOrderCouponAmount() {
        return orderCouponAmount;
    }

    public void setOrderCouponAmount(BigDecimal orderCouponAmount) {
        this.orderCouponAmount = orderCouponAmount;
    }

    public BigDecimal getOrderMemberDiscountAmount() {
        return orderMemberDiscountAmount;
    }

    public void setOrderMemberDiscountAmount(BigDecimal orderMemberDiscountAmount) {
        this.orderMemberDiscountAmount = orderMemberDiscountAmount;
    }

    public BigDecimal getOrderMemberCardAmount() {
        return orderMemberCardAmount;
    }

    public void setOrderMemberCardAmount(BigDecimal orderMemberCardAmount) {
        this.orderMemberCardAmount = orderMemberCardAmount;
    }

    public BigDecimal getOrderClearMoney() {
        return orderClearMoney;
    }

    public void setOrderClearMoney(BigDecimal orderClearMoney) {
        this.orderClearMoney = orderClearMoney;
    }

    public BigDecimal getOrderComplimentaryAmount() {
        return orderComplimentaryAmount;
    }

    public void setOrderComplimentaryAmount(BigDecimal orderComplimentaryAmount) {
        this.orderComplimentaryAmount = orderComplimentaryAmount;
    }

    public BigDecimal getOrderUnpaidAmount() {
        return orderUnpaidAmount;
    }

    public void setOrderUnpaidAmount(BigDecimal orderUnpaidAmount) {
        this.orderUnpaidAmount = orderUnpaidAmount;
    }

    public BigDecimal getOrderMealFee() {
        return orderMealFee;
    }

    public void setOrderMealFee(BigDecimal orderMealFee) {
        this.orderMealFee = orderMealFee;
    }

    public BigDecimal getOrderServiceFee() {
        return orderServiceFee;
    }

    public void setOrderServiceFee(BigDecimal orderServiceFee) {
        this.orderServiceFee = orderServiceFee;
    }

    public BigDecimal getOrderPackChargeMoney() {
        return orderPackChargeMoney;
    }

    public void setOrderPackChargeMoney(BigDecimal orderPackChargeMoney) {
        this.orderPackChargeMoney = orderPackChargeMoney;
    }

    public BigDecimal getOrderFoodAmount() {
        return orderFoodAmount;
    }

    public void setOrderFoodAmount(BigDecimal orderFoodAmount) {
        this.orderFoodAmount = orderFoodAmount;
    }

    public BigDecimal getOrderKoubeiSpecialMoney() {
        return orderKoubeiSpecialMoney;
    }

    public void setOrderKoubeiSpecialMoney(BigDecimal orderKoubeiSpecialMoney) {
        this.orderKoubeiSpecialMoney = orderKoubeiSpecialMoney;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the returned list are
     * seen by later readers of this object.
     */
    public List<ReportFoodDetailVo> getReportFoodDetailVoList() {
        return reportFoodDetailVoList;
    }

    /**
     * Keeps the caller's list as passed, including null. Java serialization of this object
     * succeeds only if the list and each of its elements are serializable.
     */
    public void setReportFoodDetailVoList(List<ReportFoodDetailVo> reportFoodDetailVoList) {
        this.reportFoodDetailVoList = reportFoodDetailVoList;
    }

    public BigDecimal getOrderFoodCount() {
        return orderFoodCount;
    }

    public void setOrderFoodCount(BigDecimal orderFoodCount) {
        this.orderFoodCount = orderFoodCount;
    }

    public BigDecimal getOrderAbrogateAmount() {
        return orderAbrogateAmount;
    }

    public void setOrderAbrogateAmount(BigDecimal orderAbrogateAmount) {
        this.orderAbrogateAmount = orderAbrogateAmount;
    }

    public BigDecimal getOrderComplimentaryCount() {
        return orderComplimentaryCount;
    }

    public void setOrderComplimentaryCount(BigDecimal orderComplimentaryCount) {
        this.orderComplimentaryCount = orderComplimentaryCount;
    }

    /**
     * Returns the stored per-customer figure; it is not derived from orderPeopleCount.
     */
    public BigDecimal getOrderPerCustomerTransaction() {
        return orderPerCustomerTransaction;
    }

    public void setOrderPerCustomerTransaction(BigDecimal orderPerCustomerTransaction) {
        this.orderPerCustomerTransaction = orderPerCustomerTransaction;
    }

    public BigDecimal getOrderPeopleCount() {
        return orderPeopleCount;
    }

    public void setOrderPeopleCount(BigDecimal orderPeopleCount) {
        this.orderPeopleCount = orderPeopleCount;
    }

    public BigDecimal getOrderAvgMoney() {
        return orderAvgMoney;
    }

    public void setOrderAvgMoney(BigDecimal orderAvgMoney) {
        this.orderAvgMoney = orderAvgMoney;
    }

    /**
     * Start of the free-group accessors, which match the quota accessors further down one for one.
     */
    public BigDecimal getFreeTotalCount() {
        return freeTotalCount;
    }

    public void setFreeTotalCount(BigDecimal freeTotalCount) {
        this.freeTotalCount = freeTotalCount;
    }

    public BigDecimal getFreePaidCount() {
        return freePaidCount;
    }

    public void setFreePaidCount(BigDecimal freePaidCount) {
        this.freePaidCount = freePaidCount;
    }

    public BigDecimal getFreeTotalAmount() {
        return freeTotalAmount;
    }

    public void setFreeTotalAmount(BigDecimal freeTotalAmount) {
        this.freeTotalAmount = freeTotalAmount;
    }

    public BigDecimal getFreePaidAmount() {
        return freePaidAmount;
    }

    public void setFreePaidAmount(BigDecimal freePaidAmount) {
        this.freePaidAmount = freePaidAmount;
    }

    public BigDecimal getFreeReceiptedAmount() {
        return freeReceiptedAmount;
    }

    public void setFreeReceiptedAmount(BigDecimal freeReceiptedAmount) {
        this.freeReceiptedAmount = freeReceiptedAmount;
    }

    public BigDecimal getFreeTotalDiscountAmount() {
        return freeTotalDiscountAmount;
    }

    public void setFreeTotalDiscountAmount(BigDecimal freeTotalDiscountAmount) {
        this.freeTotalDiscountAmount = freeTotalDiscountAmount;
    }

    public BigDecimal getFreeMarkdownAmount() {
        return freeMarkdownAmount;
    }

    public void setFreeMarkdownAmount(BigDecimal freeMarkdownAmount) {
        this.freeMarkdownAmount = freeMarkdownAmount;
    }

    public BigDecimal getFreeDiscountAmount() {
        return freeDiscountAmount;
    }

    public void setFreeDiscountAmount(BigDecimal freeDiscountAmount) {
        this.freeDiscountAmount = freeDiscountAmount;
    }

    /**
     * Start of the quota-group accessors.
     */
    public BigDecimal getQuotaTotalCount() {
        return quotaTotalCount;
    }

    public void setQuotaTotalCount(BigDecimal quotaTotalCount) {
        this.quotaTotalCount = quotaTotalCount;
    }

    public BigDecimal getQuotaPaidCount() {
        return quotaPaidCount;
    }

    public void setQuotaPaidCount(BigDecimal quotaPaidCount) {
        this.quotaPaidCount = quotaPaidCount;
    }

    public BigDecimal getQuotaTotalAmount() {
        return quotaTotalAmount;
    }

    public void setQuotaTotalAmount(BigDecimal quotaTotalAmount) {
        this.quotaTotalAmount = quotaTotalAmount;
    }

    public BigDecimal getQuotaPaidAmount() {
        return quotaPaidAmount;
    }

    public void setQuotaPaidAmount(BigDecimal quotaPaidAmount) {
        this.quotaPaidAmount = quotaPaidAmount;
    }

    public BigDecimal getQuotaReceiptedAmount() {
        return quotaReceiptedAmount;
    }

    public void setQuotaReceiptedAmount(BigDecimal quotaReceiptedAmount) {
        this.quotaReceiptedAmount = quotaReceiptedAmount;
    }

    public BigDecimal getQuotaTotalDiscountAmount() {
        return quotaTotalDiscountAmount;
    }

    public void setQuotaTotalDiscountAmount(BigDecimal quotaTotalDiscountAmount) {
        this.quotaTotalDiscountAmount = quotaTotalDiscountAmount;
    }

    public BigDecimal getQuotaMarkdownAmount() {
        return quotaMarkdownAmount;
    }

    public void setQuotaMarkdownAmount(BigDecimal quotaMarkdownAmount) {
        this.quotaMarkdownAmount = quotaMarkdownAmount;
    }

    public BigDecimal getQuotaDiscountAmount() {
        return quotaDiscountAmount;
    }

    /**
     * Last setter; like all the others it only assigns the field, with no validation or side
     * effects.
     */
    public void setQuotaDiscountAmount(BigDecimal quotaDiscountAmount) {
        this.quotaDiscountAmount = quotaDiscountAmount;
    }
}
