/*
 * Holds one restaurant's settings for Jackson to map to and from JSON, one property per get/set
 * pair below, while unknown keys in incoming JSON are skipped instead of causing a failure. A key
 * missing from the JSON leaves its field at its initial value: 0 for the numbers and the 0/1
 * switch ints, null for the strings, the BigDecimal and the boxed Long, and 1 for
 * afterMealPayIsMeal. The switch and flag fields are plain ints, so nothing here limits them to
 * the codes noted beside them. The class is Serializable with no declared serialVersionUID, so the
 * JVM computes one from the class shape, and adding or removing a field makes older serialized
 * copies fail to read.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 餐厅
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("serial")
public class RestaurantBean extends BaseBean implements Serializable {

    private int agentId;//区域id
    /**
     * The only amount held as BigDecimal, so it keeps exact decimal digits where the double fields
     * below round in binary; being an object, it is null when the JSON omits it.
     */
    private BigDecimal agreeExemptedAmount;
    /**
     * Starts at 1, so JSON without this key yields 1, while every other int flag in the class
     * falls back to 0.
     */
    private int afterMealPayIsMeal=1;//餐后支付是否按照正餐收费
    private String aliStoreId;//支付宝门店编号
    /**
     * An int interval here, whereas ServiceLogBean has a long callTime for a single moment, so the
     * shared name does not carry the same kind of value.
     */
    private int callTime;//呼叫时间间隔
    /**
     * Open and close times are kept as text; nothing here parses or compares them, so any string
     * is accepted, including a closeTime earlier than openTime.
     */
    private String closeTime;//关店时间
    private int commissionFee;//佣金费用
    private int commissionFeeRule;//佣金规则
    private int deskSwitch;//餐桌开关 0关 1开
    private String detailAddress;//餐厅地址
    /**
     * A long number here, while SurplusLifeBean has a property of the same name typed as text, so
     * the two beans expect different JSON value types for that key.
     */
    private long expriedDate;//有效期截止日期
    private String fixedPhone;//座机
    /**
     * Nothing in this class increments the menu version; it changes only through setFoodVersion or
     * incoming JSON.
     */
    private int foodVersion;//菜单版本
    private String headerPic;//头像地址
    private int isAfterMeal;//是否有在线餐后支付功能  0没有 1有
    private int isCall;//是否有呼叫功能 0没有 1有
    private int isSynchronous;//是否同步菜品 0没有 1有
    /**
     * Public and also wrapped by getRegYeah and setRegYeah; Jackson merges the field and its
     * accessors into the single property regYeah, so it appears once in the JSON. The same holds
     * for yeahAuthStatus and yeahAuthEndTime.
     */
    public int regYeah;
    private long lastPayTime;//最后支付时间
    /**
     * Money held as double carries binary rounding, for example 0.1 + 0.2 evaluates to
     * 0.30000000000000004, so a sum of these fees can differ from the decimal total in its last
     * digits.
     */
    private double mealFee;//餐位费 在线支付时的就餐费用
    private int merchantId;
    private String openTime;//开店时间
    private int personSwitch;//就餐人数开关 0关 1开
    private int printType;//餐后打印类型   0正则打印 1反序打印
    private String qrcodePic;
    public int  yeahAuthStatus;
    /**
     * Boxed, unlike the other times, so a missing or null value stays null instead of 0; unboxing
     * getYeahAuthEndTime() into a long then throws NullPointerException.
     */
    public Long yeahAuthEndTime;
    private String reputationStoreId;
    private String restaurantContent;//内容
    private double restaurantFreight;//配送起步价
    private double restaurantMoney;//配送费
    private String restaurantName;//餐厅名
    private int restaurantNo;//商户号序列
    private String restaurantPinyin;
    private int retreatSwitch;//退菜开关 0关 1开
    private long sendTime;//发送时间
    private long shiftBeginTime;//最后一场开始时间
    private long shiftEndTime;//最后一场结束时间
    private double startMoney;//配送起步价
    private int toGo;//是否需要打包
    private int unitId;
    private int unitType;// 是否支持堂食 0不支持，1支持
    private String wifiName;//wifi名
    /**
     * Jackson names this property wifiPassWord with a capital W, after the getter and setter;
     * since property names are case-sensitive and unknown keys are ignored, incoming JSON spelled
     * wifiPassword is dropped without error.
     */
    private String wifiPassWord;//wifi密码
    private int consumptionQrcodeState;//是否开启区域片区功能

    public int getRegYeah() {
        return regYeah;
    }

    public void setRegYeah(int regYeah) {
        this.regYeah = regYeah;
    }

    public int getYeahAuthStatus() {
        return yeahAuthStatus;
    }

    public void setYeahAuthStatus(int yeahAuthStatus) {
        this.yeahAuthStatus = yeahAuthStatus;
    }

    public Long getYeahAuthEndTime() {
        return yeahAuthEndTime;
    }

    public void setYeahAuthEndTime(Long yeahAuthEndTime) {
        this.yeahAuthEndTime = yeahAuthEndTime;
    }



    /**
     * Returns the stored reference itself; BigDecimal is immutable, so callers cannot change the
     * amount through it.
     */
    public BigDecimal getAgreeExemptedAmount() {
        return agreeExemptedAmount;
    }

    public void setAgreeExemptedAmount(BigDecimal agreeExemptedAmount) {
        this.agreeExemptedAmount = agreeExemptedAmount;
    }

    public int getAfterMealPayIsMeal() {
        return afterMealPayIsMeal;
    }

    public void setAfterMealPayIsMeal(int afterMealPayIsMeal) {
        this.afterMealPayIsMeal = afterMealPayIsMeal;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAliStoreId() {
        return aliStoreId;
    }

    public void setAliStoreId(String aliStoreId) {
        this.aliStoreId = aliStoreId;
    }

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(int commissionFee) {
        this.commissionFee = commissionFee;
    }

    public int getCommissionFeeRule() {
        return commissionFeeRule;
    }

    public void setCommissionFeeRule(int commissionFeeRule) {
        this.commissionFeeRule = commissionFeeRule;
    }

    public int getDeskSwitch() {
        return deskSwitch;
    }

    public void setDeskSwitch(int deskSwitch) {
        this.deskSwitch = deskSwitch;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public long getExpriedDate() {
        return expriedDate;
    }

    public void setExpriedDate(long expriedDate) {
        this.expriedDate = expriedDate;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public int getFoodVersion() {
        return foodVersion;
    }

    public void setFoodVersion(int foodVersion) {
        this.foodVersion = foodVersion;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    /**
     * Jackson strips only the get prefix here, because the is prefix is special only for boolean
     * getters, so the property stays isAfterMeal; getIsCall and getIsSynchronous map to isCall and
     * isSynchronous the same way.
     */
    public int getIsAfterMeal() {
        return isAfterMeal;
    }

    public void setIsAfterMeal(int isAfterMeal) {
        this.isAfterMeal = isAfterMeal;
    }

    public int getIsCall() {
        return isCall;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public int getIsSynchronous() {
        return isSynchronous;
    }

    public void setIsSynchronous(int isSynchronous) {
        this.isSynchronous = isSynchronous;
    }

    public long getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(long lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public double getMealFee() {
        return mealFee;
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getPersonSwitch() {
        return personSwitch;
    }

    public void setPersonSwitch(int personSwitch) {
        this.personSwitch = personSwitch;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getQrcodePic() {
        return qrcodePic;
    }

    public void setQrcodePic(String qrcodePic) {
        this.qrcodePic = qrcodePic;
    }

    public String getReputationStoreId() {
        return reputationStoreId;
    }

    public void setReputationStoreId(String reputationStoreId) {
        this.reputationStoreId = reputationStoreId;
    }

    public String getRestaurantContent() {
        return restaurantContent;
    }

    public void setRestaurantContent(String restaurantContent) {
        this.restaurantContent = restaurantContent;
    }

    public double getRestaurantFreight() {
        return restaurantFreight;
    }

    public void setRestaurantFreight(double restaurantFreight) {
        this.restaurantFreight = restaurantFreight;
    }

    public double getRestaurantMoney() {
        return restaurantMoney;
    }

    public void setRestaurantMoney(double restaurantMoney) {
        this.restaurantMoney = restaurantMoney;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public int getRestaurantNo() {
        return restaurantNo;
    }

    public void setRestaurantNo(int restaurantNo) {
        this.restaurantNo = restaurantNo;
    }

    public String getRestaurantPinyin() {
        return restaurantPinyin;
    }

    public void setRestaurantPinyin(String restaurantPinyin) {
        this.restaurantPinyin = restaurantPinyin;
    }

    public int getRetreatSwitch() {
        return retreatSwitch;
    }

    public void setRetreatSwitch(int retreatSwitch) {
        this.retreatSwitch = retreatSwitch;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getShiftBeginTime() {
        return shiftBeginTime;
    }

    public void setShiftBeginTime(long shiftBeginTime) {
        this.shiftBeginTime = shiftBeginTime;
    }

    public long getShiftEndTime() {
        return shiftEndTime;
    }

    public void setShiftEndTime(long shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public double getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(double startMoney) {
        this.startMoney = startMoney;
    }

    public int getToGo() {
        return toGo;
    }

    public void setToGo(int toGo) {
        this.toGo = toGo;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassWord() {
        return wifiPassWord;
    }

    public void setWifiPassWord(String wifiPassWord) {
        this.wifiPassWord = wifiPassWord;
    }

    public int getConsumptionQrcodeState() {
        return consumptionQrcodeState;
    }

    public void setConsumptionQrcodeState(int consumptionQrcodeState) {
        this.consumptionQrcodeState = consumptionQrcodeState;
    }
}
