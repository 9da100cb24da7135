/*
 * Jackson-mapped payment response for an order: order id, trade numbers, time, amount and order
 * info. It also carries optional nested blocks for three payment channels: box pay, Lakala and
 * wang POS. Every level sets ignoreUnknown, so extra JSON fields are skipped instead of failing
 * the mapping. The types implement Serializable, so the object can be written with Java
 * serialization.
 */
package com.ixdenex.wangwang.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGetInfoEntity implements Serializable{

    private long orderId;
    /**
     * Kept separate from payOutTradeNo below; both are plain strings read and written without
     * checks.
     */
    private String outTradeNo;
    //支付订单号
    private String payOutTradeNo;
    private String orderTime;
    /**
     * Held as a long with no unit conversion in this class.
     */
    private long money;
    private String resv;
    private String orderInfo;

    /**
     * 盒子支付set;
     */
    private HeziPayVo heziPayVo;

    /**
     * Stays 0 when the JSON has no orderId, since it is a primitive long.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayOutTradeNo() {
        return payOutTradeNo;
    }

    public void setPayOutTradeNo(String payOutTradeNo) {
        this.payOutTradeNo = payOutTradeNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getResv() {
        return resv;
    }

    public void setResv(String resv) {
        this.resv = resv;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }


    public void setHeziPayVo(HeziPayVo heziPayVo) {
        this.heziPayVo = heziPayVo;
    }


    /**
     * 盒子支付 get;
     */
    public HeziPayVo getHeziPayVo() {
        // Null unless the response carried a box-pay block.
        return heziPayVo;
    }


    /**
     * 盒子支付;
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class HeziPayVo implements Serializable {

        private String sign;
        private String callBackUrl;
        /**
         * Kept as raw text; nothing here parses it into a time.
         */
        private String cutOffTime;
        private String transactionId;
        private String partnerUserId;
        private String partnerId;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getCallBackUrl() {
            return callBackUrl;
        }

        public void setCallBackUrl(String callBackUrl) {
            this.callBackUrl = callBackUrl;
        }

        public String getCutOffTime() {
            return cutOffTime;
        }

        public void setCutOffTime(String cutOffTime) {
            this.cutOffTime = cutOffTime;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getPartnerUserId() {
            return partnerUserId;
        }

        public void setPartnerUserId(String partnerUserId) {
            this.partnerUserId = partnerUserId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }
    }

    /**
     * 拉卡拉
     */
    private LakalaPayVo lakalaPayVo;

    /**
     * Null unless the response carried a Lakala block.
     */
    public LakalaPayVo getLakalaPayVo() {
        return lakalaPayVo;
    }

    public void setLakalaPayVo(LakalaPayVo lakalaPayVo) {
        this.lakalaPayVo = lakalaPayVo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class LakalaPayVo implements Serializable {

        private String orderTimeStamp;
        /**
         * Typed as Object, so Jackson fills these with generic maps, lists, strings or numbers,
         * and callers must cast or convert them.
         */
        private Object orderMain;
        private Object orderDetails;
        private Object orderCollectMoneyModel;

        public String getOrderTimeStamp() {
            return orderTimeStamp;
        }

        public void setOrderTimeStamp(String orderTimeStamp) {
            this.orderTimeStamp = orderTimeStamp;
        }

        public Object getOrderMain() {
            return orderMain;
        }

        public void setOrderMain(Object orderMain) {
            this.orderMain = orderMain;
        }

        public Object getOrderDetails() {
            return orderDetails;
        }

        public void setOrderDetails(Object orderDetails) {
            this.orderDetails = orderDetails;
        }

        public Object getOrderCollectMoneyModel() {
            return orderCollectMoneyModel;
        }

        public void setOrderCollectMoneyModel(Object orderCollectMoneyModel) {
            this.orderCollectMoneyModel = orderCollectMoneyModel;
        }
    }

    /**
     * 旺POS支付
     */
    private JalraRixPayVo jalraRixPayVo;

    /**
     * Null unless the response carried a wang POS block.
     */
    public JalraRixPayVo getJalraRixPayVo() {
        return jalraRixPayVo;
    }

    public void setJalraRixPayVo(JalraRixPayVo jalraRixPayVo) {
        this.jalraRixPayVo = jalraRixPayVo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class JalraRixPayVo implements Serializable {
        private String wangCallBackUrl;

        public String getWangCallBackUrl() {
            return wangCallBackUrl;
        }

        public void setWangCallBackUrl(String wangCallBackUrl) {
            this.wangCallBackUrl = wangCallBackUrl;
        }
    }


}
