/*
 * Plain holder of public String fields for a payment result, plus a toString that prints every
 * field. There are no getters or setters, so binding relies on public field names.
 */
package com.ixdenex.wangwang.response.data;

/**
 * 联通讯付宝支付
 */
public class LtfPayData {
    /**
     * Every value is a String, including amounts such as totalAmount, settleAmount and feeAmount.
     * Arithmetic needs parsing first, and parsing a missing (null) value fails.
     */
    public String msg;
    public String merchantFavorAmount;
    public String code;
    public String payTime;
    public String memberLevel;

    public String memberBalance;
    public String settleAmount;
    public String thirdDiscountableAmount;
    public String mobile;
    public String sign;
    public String orderStatus;
    public String discountAmount;
    public String memberName;
    public String merchantName;
    public String totalAmount;
    public String receiptAmount;
    public String feeAmount;

    /**
     * Like the fields above, these hold the response's text as received; a missing key leaves
     * null.
     */
    public String random;
    public String payType;
    public String outTradeNo;
    public String outTransactionId;
    public String buyerPayAmount;
    public String memberCardNo;
    public String memberPoint;
    public String buyerId;

    @Override
    public String toString() {
        // Each field is printed as name='value'. String concatenation turns a null into the text
        // null, so a missing code appears as code='null', not as an empty value.
        return "LtfPayData{" +
                "msg='" + msg + '\'' +
                ", merchantFavorAmount='" + merchantFavorAmount + '\'' +
                ", code='" + code + '\'' +
                ", payTime='" + payTime + '\'' +
                ", memberLevel='" + memberLevel + '\'' +
                ", memberBalance='" + memberBalance + '\'' +
                ", settleAmount='" + settleAmount + '\'' +
                ", thirdDiscountableAmount='" + thirdDiscountableAmount + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sign='" + sign + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", memberName='" + memberName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", receiptAmount='" + receiptAmount + '\'' +
                ", feeAmount='" + feeAmount + '\'' +
                ", random='" + random + '\'' +
                ", payType='" + payType + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", outTransactionId='" + outTransactionId + '\'' +
                ", buyerPayAmount='" + buyerPayAmount + '\'' +
                ", memberCardNo='" + memberCardNo + '\'' +
                ", memberPoint='" + memberPoint + '\'' +
                ", subCode='" + subCode + '\'' +
                ", subMsg='" + subMsg + '\'' +
                ", buyerId='" + buyerId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }

    /**
     * Declared after toString but still printed by it. A new field is only printed if it is added
     * to the toString chain by hand.
     */
    public String subCode;
    public String subMsg;
    public String transactionId;
}
