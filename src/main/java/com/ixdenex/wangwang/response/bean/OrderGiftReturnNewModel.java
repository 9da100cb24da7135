/*
 * Describes one coupon as read from and written to JSON, and adds getters that derive display
 * values from the stored fields. Remaining stock comes from totalNumber and useNumber, the
 * validity range and daily hours are formatted from the four Date fields, labels come from
 * giftType and useSite, and the availability code comes from neverPast and the day range. The
 * day-range, hour-range and status getters compute fresh on each call instead of returning their
 * fields, so Jackson's output for them reflects the dates, not any value passed to their setters.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderGiftReturnNewModel implements Serializable{

    private String giftReturnName; //折扣券/赠送券名称
    private float fullMoney; //满多少钱
    private float retMoney;
    private int totalNumber; //发行总数
    private int useNumber; //已用数量
    private int giftType; //券类型 1:满减  2:折扣  3:赠送券  4:菜品券  5:菜品包子券
    private int neverPast; //是否永不过期(1:永久 0:非永久)
    private Date startDay;  //有效期起始天
    private Date endDay;

    private Date startHour; //启用时间起始
    private Date endHour;
    private String outStatus; // 关联优惠券的状态 1:过期 2:未到期，3可用
    private String validDayStr; //券的有效期限 xxxx.xx.xx-xxxx.xx.xx
    private String validHourStr; //启用时间 xx:xx-xx:xx
    private String validWeek; //启用日期 不限或星期x~星期x

    private int restaurantId; //所属的餐馆id
    private int merchantId;   //所属商家
    private int isSynchronous; //是否是OA同步来的数据
    private int useSite; //使用位置
    /**
     * A raw List: Jackson fills it with whatever element types the JSON holds, such as Integer or
     * String, and nothing here checks them.
     */
    private List restaurantIds;
    private String include; //是否包含特价和折扣变黑
    private String restaurantName; //还有那么多家餐馆适用
    private String merchantName; //券来自哪个商家
    private List<OrderGiftReturnFoodModel> orderGiftReturnFoodModels;  //关联的菜品券

    private int status; //表示(0:删除 1:正常 2:搜索用删除)
    /**
     * Primitive long, so it reads as 0 when the JSON has no id.
     */
    private long id;  //礼券id
    private int maxNumber;  //每个顾客限领数量

    private int favorableCount; //可用的优惠券数量
    private String validStr; //包含的具体信息


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Not backed by a field; it subtracts on each call, e.g. 100 issued and 30 used gives 70, and
     * gives a negative number if useNumber exceeds totalNumber. Jackson also writes it out as a
     * leftGiftNumber property.
     */
    public int getLeftGiftNumber() {
        return totalNumber - useNumber;
    }


    public OrderGiftReturnNewModel() {}

    /**
     * The int id is widened to the long field.
     */
    public OrderGiftReturnNewModel(String giftReturnName,int giftType,int id) {
        this.giftReturnName = giftReturnName;
        this.giftType = giftType;
        this.id = id;
    }


    public String getUseSiteStr() {
        // 0 gives the general-use label and 1 the POS-only label; every other value, including
        // negatives, gives the scan-to-order label.
        return useSite == 0 ? "通用券" : (useSite == 1 ? "POS机专享" : "扫码点餐专享");
    }

    public String getGiftTypeStr() {

        // Only types 1, 2 and 4 have their own labels; 3, 5 and any other value get the fallback
        // unknown-type label.
        if (giftType == 1) return "全场满减券";
        else if (giftType == 2) return "全场折扣券";
        else if(giftType == 4) return "菜品券";
        else return "不知道是什么类型的折扣券";

    }

    public String getValidDayStr() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it formats in the
        // JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String startDayStr = null,endDayStr = null,resultDayStr = "";
        // Both ends are needed: if either date is null the result is an empty string, never null;
        // otherwise it reads yyyy.MM.dd-yyyy.MM.dd.
        if (startDay != null && endDay != null) {
            startDayStr = format.format(startDay);
            endDayStr = format.format(endDay);
            resultDayStr = startDayStr + "-" + endDayStr;
        }

        return resultDayStr;


    }

    public String getValidHourStr() {

        // HH is the 24-hour clock, and only the hour and minute of each Date are shown, e.g.
        // 09:30-21:00; a missing bound gives an empty string.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String startHourStr = null,endHourStr = null,resultHourStr = "";
        if (startHour != null && endHour != null) {
            startHourStr = format.format(startHour);
            endHourStr = format.format(endHour);
            resultHourStr = startHourStr + "-" + endHourStr;
        }
        return resultHourStr;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public String getGiftReturnName() {
        return giftReturnName;
    }

    public void setGiftReturnName(String giftReturnName) {
        this.giftReturnName = giftReturnName;
    }

    public float getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(float fullMoney) {
        this.fullMoney = fullMoney;
    }

    public float getRetMoney() {
        return retMoney;
    }

    public void setRetMoney(float retMoney) {
        this.retMoney = retMoney;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }


    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }


    public int getNeverPast() {
        return neverPast;
    }

    public void setNeverPast(int neverPast) {
        this.neverPast = neverPast;
    }

    public Date getStartDay() {
        return startDay;
    }

    public void setStartDay(Date startDay) {
        this.startDay = startDay;
    }

    public Date getEndDay() {
        return endDay;
    }

    public void setEndDay(Date endDay) {
        this.endDay = endDay;
    }

    public Date getStartHour() {
        return startHour;
    }

    public void setStartHour(Date startHour) {
        this.startHour = startHour;
    }

    public Date getEndHour() {
        return endHour;
    }

    public void setEndHour(Date endHour) {
        this.endHour = endHour;
    }

    public String getOutStatus() {
        // A permanent coupon (neverPast 1) always reports available, so its dates are not checked.
        if (neverPast == 1) return "3";
        else {
            // Without both dates a non-permanent coupon returns the text for none instead of one
            // of the codes 1, 2 or 3, so callers comparing codes must allow for it.
            if (startDay != null && endDay != null) {
                // The check uses the full timestamp, so an endDay at midnight counts as expired
                // from the start of that day, and a startDay later today still reports not yet
                // started.
                Date now = new Date();
                // Date.compareTo returns exactly -1, 0 or 1, so this means startDay is after now;
                // when now equals either bound the coupon falls through to available.
                if (startDay.compareTo(now) == 1) return "2";
                else if (endDay.compareTo(now) == -1 ) return "1";
                else return "3";
            }
            else return "无";
        }
    }

    public void setValidDayStr(String validDayStr) {
        this.validDayStr = validDayStr;
    }

    public void setValidHourStr(String validHourStr) {
        this.validHourStr = validHourStr;
    }

    public String getValidWeek() {
        return validWeek;
    }

    public void setValidWeek(String validWeek) {
        this.validWeek = validWeek;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }


    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }


    public int getIsSynchronous() {
        return isSynchronous;
    }

    public void setIsSynchronous(int isSynchronous) {
        this.isSynchronous = isSynchronous;
    }


    public int getUseSite() {
        return useSite;
    }

    public void setUseSite(int useSite) {
        this.useSite = useSite;
    }

    public List getRestaurantIds() {
        return restaurantIds;
    }

    public void setRestaurantIds(List restaurantIds) {
        this.restaurantIds = restaurantIds;
    }

    public int getFavorableCount() {
        return favorableCount;
    }

    public void setFavorableCount(int favorableCount) {
        this.favorableCount = favorableCount;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public List<OrderGiftReturnFoodModel> getOrderGiftReturnFoodModels() {
        return orderGiftReturnFoodModels;
    }

    public void setOrderGiftReturnFoodModels(List<OrderGiftReturnFoodModel> orderGiftReturnFoodModels) {
        this.orderGiftReturnFoodModels = orderGiftReturnFoodModels;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getValidStr() {
        return validStr;
    }

    public void setValidStr(String validStr) {
        this.validStr = validStr;
    }
}
