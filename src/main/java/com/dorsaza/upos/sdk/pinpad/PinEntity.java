/*
 * Carries PIN entry parameters: the amount shown with the entry, the PIN block format, the account
 * number for the block, the allowed PIN length range, a timeout and the cipher type. pinData
 * receives the resulting PIN data. The amount starts as "0.00" and the timeout starts at -1; every
 * other field starts null.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief Pin验证实体，存储PIN验证所需的参数
 */
public class PinEntity implements SDKInterface {
    /**需要进行PIN操作的交易金额*/
    private String mAmount = "0.00";

    private PinAlgorithmModeEnum pinMode;
    public PinAlgorithmModeEnum getPinMode() {
        return pinMode;
    }
    public void setPinMode(PinAlgorithmModeEnum pinMode) {
        this.pinMode = pinMode;
    }

    private byte[] panData;
    /**主账号，用于PIN加密*/
    public byte[] getPanData() {
        return panData;
    }
    public void setPanData(byte[] panData) {
        this.panData = panData;
    }

    /**
     * Stores the caller's array as given; nothing here checks how many elements it has or their
     * order.
     */
    private int[] pinLenScope;
    /**允许输入密码的长度范围*/
    public int[] getPinLenScope() {
        return pinLenScope;
    }
    public void setPinLenScope(int[] pinLenScope) {
        this.pinLenScope = pinLenScope;
    }

    /**
     * The default of -1 stays in place unless setTimeout is called.
     */
    private int timeout = -1;
    /**PIN输入等待的超时时间*/
    public int getTimeout() {
        return timeout;
    }
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private EncryptTypeEnum desType;
    /**加密模式*/
    public EncryptTypeEnum getDesType() {
        return desType;
    }
    public void setDesType(EncryptTypeEnum desType) {
        this.desType = desType;
    }

    private byte[] pinData;
    /** 返回的密码数据 */
    public byte[] getPinData() {
        return pinData;
    }
    public void setPinData(byte[] pinData) {
        this.pinData = pinData;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

}
