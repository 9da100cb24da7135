/*
 * Carries the inputs for a MAC calculation: data and its stated length, a work key index, the
 * cipher type, the MAC algorithm mode and an initial vector. macData receives the result
 * afterwards. Every field is plain storage, with nothing checked or defaulted beyond the Java
 * zeros and nulls.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief MAC生成实体，用于存储生成MAC所需的相关参数
 */

public class MacEntity implements SDKInterface {
    private byte[] orgData;
    /**
     * Kept separately from orgData, with no check that the two agree.
     */
    private int orgDataLen;
    private int wkeyIdx;
    private EncryptTypeEnum desType;
    private MacAlgModeEnum algMode;
    /**
     * Null until set; this class supplies no default vector.
     */
    private byte[] initVctData;
    private byte[] macData;

    /**需要计算MAC的输入数据*/
    public byte[] getOrgData() {
        return orgData;
    }
    public void setOrgData(byte[] orgData) {
        this.orgData = orgData;
    }

    /**原始数据的长度*/
    public int getOrgDataLen() {
        return orgDataLen;
    }
    public void setOrgDataLen(int orgDataLen) {
        this.orgDataLen = orgDataLen;
    }

    /**工作密钥索引*/
    public int getWkeyIdx() {
        return wkeyIdx;
    }
    public void setWkeyIdx(int wkeyIdx) {
        this.wkeyIdx = wkeyIdx;
    }

    /**MAC的加密模式*/
    public EncryptTypeEnum getDesType() {
        return desType;
    }
    public void setDesType(EncryptTypeEnum desType) {
        this.desType = desType;
    }

    /**MAC的算法模式*/
    public MacAlgModeEnum getAlgMode() {
        return algMode;
    }
    public void setAlgMode(MacAlgModeEnum algMode) {
        this.algMode = algMode;
    }

    /**MAC加密的初始向量*/
    public byte[] getInitVctData() {
        return initVctData;
    }
    public void setInitVctData(byte[] initVctData) {
        this.initVctData = initVctData;
    }

    /**输出数据，MAC加密输出的数据*/
    public byte[] getMacData() {
        return macData;
    }
    public void setMacData(byte[] macData) {
        this.macData = macData;
    }


}
