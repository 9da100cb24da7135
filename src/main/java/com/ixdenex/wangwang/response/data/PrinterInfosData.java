/*
 * Holds one printer record from a server response, which Jackson fills through the getters and
 * setters. The ignoreUnknown annotation makes Jackson skip unknown JSON properties instead of
 * rejecting them. The record carries ids that link the device to a restaurant and a merchant, its
 * connection, status and paper fields, and the food categories bound to it. No field is checked or
 * converted here, so callers decide what the numeric codes mean.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 打印机列表数据
 * 即打印服务信息数据
 * JsonIgnoreProperties ignoreUnknown 忽略未知属性，即未映射的属性
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrinterInfosData implements Serializable {
    /**
     * Jackson exposes this as the JSON property connect through setConnect and isConnect, even
     * though the two methods sit at opposite ends of the class. A missing value leaves it false.
     */
    private boolean connect;
    /**
     * Timestamps are kept as raw longs. A response without them leaves 0, which callers cannot
     * tell apart from a real value of zero.
     */
    private long createAt;
    private String deviceEn;
    private String deviceId;            //打印机id
    private String deviceName;          //打印机名称
    /**
     * Kept as an int code with no meaning attached. It and the other int type fields are copied
     * straight through without range checks.
     */
    private int deviceStatus;
    /**
     * Several ids arrive packed in one String and nothing here splits them. foodTypeNames is
     * stored separately, so nothing keeps the two in step.
     */
    private String foodTypeIds;         //多个打印机绑定菜品类别id
    private String foodTypeNames;       //多个打印机绑定菜品类别名称
    private long id;
    private int machineType;
    private long merchantId;
    private String paperStatus;
    /**
     * Paper width is kept as text rather than a number, so any arithmetic on it needs parsing
     * first.
     */
    private String paperWidth;
    private int printType;
    private int receiptPrintType;          //打印类型
    private long restaurantId;
    private int restaurantPrinterNumber;
    private long updateAt;

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getDeviceEn() {
        return deviceEn;
    }

    public void setDeviceEn(String deviceEn) {
        this.deviceEn = deviceEn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getFoodTypeIds() {
        return foodTypeIds;
    }

    public void setFoodTypeIds(String foodTypeIds) {
        this.foodTypeIds = foodTypeIds;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    public String getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(String paperWidth) {
        this.paperWidth = paperWidth;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public long getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(long restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getRestaurantPrinterNumber() {
        return restaurantPrinterNumber;
    }

    public void setRestaurantPrinterNumber(int restaurantPrinterNumber) {
        this.restaurantPrinterNumber = restaurantPrinterNumber;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public boolean isConnect() {
        return connect;
    }

    public String getFoodTypeNames() {
        return foodTypeNames;
    }

    public void setFoodTypeNames(String foodTypeNames) {
        this.foodTypeNames = foodTypeNames;
    }

    public int getReceiptPrintType() {
        return receiptPrintType;
    }

    public void setReceiptPrintType(int receiptPrintType) {
        this.receiptPrintType = receiptPrintType;
    }
}
