/*
 * Jackson target for a collected-payment response. The outer object only wraps
 * orderCollectMoneyModel. The inner bean holds one order's identifiers, restaurant and cashier
 * data, status codes, time values, per-channel money figures and two nested lists. Jackson fills
 * it through the setters and reads it through the getters, so each JSON key must match a bean
 * name: setWeChatMoney binds "weChatMoney". Undeclared keys are dropped silently on both levels,
 * so a new server field stays unseen until a field and accessor pair is added here. The class only
 * stores values and computes or validates nothing.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.PayWayBean;
import com.ixdenex.wangwang.response.bean.PreferentialDetail;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCollectData implements Serializable {

    /**
     * Null when the response lacks this key, so callers must check it before reaching into the
     * inner bean.
     */
    private OrderCollectBean orderCollectMoneyModel;

    public OrderCollectBean getOrderCollectMoneyModel() {
        return orderCollectMoneyModel;
    }

    public void setOrderCollectMoneyModel(OrderCollectBean orderCollectMoneyModel) {
        this.orderCollectMoneyModel = orderCollectMoneyModel;
    }

    /**
     * Every property is a primitive or a reference with a setter. Primitives missing from the JSON
     * keep Java's default of 0, so a zero id or amount cannot be told apart from an absent one.
     * Missing strings and lists stay null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class OrderCollectBean implements Serializable {

        /**
         * id, restaurantId, giftReturnId and cashierId are ints, so an incoming number above
         * 2147483647 does not fit. Jackson then fails the read rather than wrapping the value.
         */
        private int id;
        /**
         * createAt, updateAt and payTime are longs taken as sent; no unit or time zone conversion
         * happens here.
         */
        private long createAt;
        private long updateAt;
        /**
         * status and collectMoneyStatus are raw integer codes; this class neither checks nor names
         * their allowed values.
         */
        private int status;
        /**
         * Kept as a String, so leading zeros or letters in the order number survive unchanged.
         */
        private String orderNo;
        private int restaurantId;
        private String restaurantName;
        /**
         * orderSource and orderNoSource are read from separate keys; nothing here ties one code to
         * the other.
         */
        private int orderSource;
        private int orderNoSource;
        /**
         * payBank and payType are plain strings rather than enums, so any value is accepted as-is
         * instead of failing deserialization.
         */
        private String payBank;
        private String payType;
        /**
         * The money fields are double, unlike the BigDecimal amount in LtfPayQueryData. No
         * relation among originalMoney, discountMoney and payMoney is enforced; each is set
         * independently from its own key.
         */
        private double originalMoney;
        private double discountMoney;
        private double payMoney;
        private int giftReturnId;
        private String giftReturnName;
        private int giftType;
        private int cashierId;
        private String cashierName;
        private String collectMoneyRemark;
        private int collectMoneyStatus;
        private long payTime;
        private String deviceId;
        private double totalMoney;
        /**
         * A double, so a fractional count such as 1.5 is kept.
         */
        private double totalNumber;
        private double unpaidMoney;
        private double paidMoney;
        /**
         * aliMoney, weChatMoney, cardMoney and cashMoney each hold one channel's figure. Nothing
         * here checks that they add up to paidMoney or realMoney.
         */
        private double aliMoney;
        private double weChatMoney;
        private double cardMoney;
        private double cashMoney;
        private double realMoney;
        /**
         * oddChange and cashPayMoney are stored as received; no change is worked out from
         * cashMoney in this class.
         */
        private double oddChange;
        private double cashPayMoney;

        //支付组合
        private List<PayWayBean> payWayDetail;

        //优惠记录
        private List<PreferentialDetail> preferentialList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getRestaurantId() {
            return restaurantId;
        }

        public void setRestaurantId(int restaurantId) {
            this.restaurantId = restaurantId;
        }

        public String getRestaurantName() {
            return restaurantName;
        }

        public void setRestaurantName(String restaurantName) {
            this.restaurantName = restaurantName;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public int getOrderNoSource() {
            return orderNoSource;
        }

        public void setOrderNoSource(int orderNoSource) {
            this.orderNoSource = orderNoSource;
        }

        public String getPayBank() {
            return payBank;
        }

        public void setPayBank(String payBank) {
            this.payBank = payBank;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getOriginalMoney() {
            return originalMoney;
        }

        public void setOriginalMoney(double originalMoney) {
            this.originalMoney = originalMoney;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public int getGiftReturnId() {
            return giftReturnId;
        }

        public void setGiftReturnId(int giftReturnId) {
            this.giftReturnId = giftReturnId;
        }

        public String getGiftReturnName() {
            return giftReturnName;
        }

        public void setGiftReturnName(String giftReturnName) {
            this.giftReturnName = giftReturnName;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public int getCashierId() {
            return cashierId;
        }

        public void setCashierId(int cashierId) {
            this.cashierId = cashierId;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public String getCollectMoneyRemark() {
            return collectMoneyRemark;
        }

        public void setCollectMoneyRemark(String collectMoneyRemark) {
            this.collectMoneyRemark = collectMoneyRemark;
        }

        public int getCollectMoneyStatus() {
            return collectMoneyStatus;
        }

        public void setCollectMoneyStatus(int collectMoneyStatus) {
            this.collectMoneyStatus = collectMoneyStatus;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(double totalNumber) {
            this.totalNumber = totalNumber;
        }

        public double getUnpaidMoney() {
            return unpaidMoney;
        }

        public void setUnpaidMoney(double unpaidMoney) {
            this.unpaidMoney = unpaidMoney;
        }

        public double getPaidMoney() {
            return paidMoney;
        }

        public void setPaidMoney(double paidMoney) {
            this.paidMoney = paidMoney;
        }

        public double getAliMoney() {
            return aliMoney;
        }

        public void setAliMoney(double aliMoney) {
            this.aliMoney = aliMoney;
        }

        public double getWeChatMoney() {
            return weChatMoney;
        }

        public void setWeChatMoney(double weChatMoney) {
            this.weChatMoney = weChatMoney;
        }

        public double getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(double cardMoney) {
            this.cardMoney = cardMoney;
        }

        public double getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(double cashMoney) {
            this.cashMoney = cashMoney;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(double realMoney) {
            this.realMoney = realMoney;
        }

        public double getOddChange() {
            return oddChange;
        }

        public void setOddChange(double oddChange) {
            this.oddChange = oddChange;
        }

        public double getCashPayMoney() {
            return cashPayMoney;
        }

        public void setCashPayMoney(double cashPayMoney) {
            this.cashPayMoney = cashPayMoney;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's edits show in this bean. It is
         * null when the key was absent.
         */
        public List<PayWayBean> getPayWayDetail() {
            return payWayDetail;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list are visible through the
         * getter.
         */
        public void setPayWayDetail(List<PayWayBean> payWayDetail) {
            this.payWayDetail = payWayDetail;
        }

        /**
         * Same sharing and null rules as getPayWayDetail.
         */
        public List<PreferentialDetail> getPreferentialList() {
            return preferentialList;
        }

        public void setPreferentialList(List<PreferentialDetail> preferentialList) {
            this.preferentialList = preferentialList;
        }
    }
}
