/*
 * A serializable holder for one device record, with a plain getter and setter per field. Unknown
 * JSON properties are skipped instead of failing the parse, so extra server fields do not break
 * reading.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceBean extends BaseBean implements Serializable {


    /**
     * Primitive int, so a value absent from the JSON leaves 0 rather than null.
     */
    private int deviceFlag;
    private String deviceId;
    private String deviceName;
    /**
     * Kept as a String, while merchantId below is an int, so the two ids are read from different
     * JSON types.
     */
    private String heiziMerchantId;
    private int merchantId;
    private int restaurantId;
    /**
     * Null when the JSON omits it, like the other String fields.
     */
    private String terminalId;

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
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

    public String getHeiziMerchantId() {
        return heiziMerchantId;
    }

    public void setHeiziMerchantId(String heiziMerchantId) {
        this.heiziMerchantId = heiziMerchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
