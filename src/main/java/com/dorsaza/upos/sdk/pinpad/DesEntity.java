/*
 * Carries the parameters for a DES-style encrypt or decrypt: input bytes and their stated length,
 * a work key index and the algorithm. It also has fields for the output bytes and their length,
 * which are to be read after the operation.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief DES加解密实体，用于存储加解密所需的相关参数
 */

public class DesEntity implements SDKInterface {
    private byte[] orgData;
    /**
     * Stored apart from orgData and never checked against orgData.length here.
     */
    private int orgDataLen;
    /**需要加密或解密的输入数据*/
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

    private int dkeyIdx;
    /**工作密钥索引*/
    public int getDkeyIdx() {
        return dkeyIdx;
    }
    public void setDkeyIdx(int dkeyIdx) {
        this.dkeyIdx = dkeyIdx;
    }

    /**
     * Null until set, so a caller that skips setDesType has no algorithm chosen.
     */
    private EncryptTypeEnum desType;
    /**算法加密模式*/
    public EncryptTypeEnum getDesType() {
        return desType;
    }
    public void setDesType(EncryptTypeEnum desType) {
        this.desType = desType;
    }

    private byte[] desData;
    /**输出数据，返回加密或解密后的数据*/
    public byte[] getDesData() {
        return desData;
    }
    public void setDesData(byte[] desData) {
        this.desData = desData;
    }

    /**
     * Holds the result length apart from desData; this class never checks it against
     * desData.length.
     */
    private int desDataLen;
    /**返回的数据长度*/
    public int getDesDataLen() {
        return desDataLen;
    }
    public void setDesDataLen(int desDataLen) {
        this.desDataLen = desDataLen;
    }

}
