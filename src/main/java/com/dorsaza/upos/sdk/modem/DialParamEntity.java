/*
 * Holds the settings for a modem dial as plain properties: up to three phone numbers, an
 * outside-line number used with the needOutLine flag and its delay, and a connect timeout.
 */
package com.dorsaza.upos.sdk.modem;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Modem dial parameters.
 */
public class DialParamEntity implements SDKInterface {
    /**
     * Numbers are stored as given with no format check and stay null until set.
     */
    private String phoneNumber1;
    private String phoneNumber2;
    private String phoneNumber3;
    /**
     * needOutLine and outLineNumber are set separately; the class does not require a number when
     * the flag is true.
     */
    private boolean needOutLine;
    private String outLineNumber;
    /**
     * Both times are plain ints with no unit or range enforced here, and read 0 until set.
     */
    private int outDelayTime;
    private int connTimeOut;

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getPhoneNumber3() {
        return phoneNumber3;
    }

    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }

    public boolean isNeedOutLine() {
        return needOutLine;
    }

    public void setNeedOutLine(boolean needOutLine) {
        this.needOutLine = needOutLine;
    }

    public String getOutLineNumber() {
        return outLineNumber;
    }

    public void setOutLineNumber(String outLineNumber) {
        this.outLineNumber = outLineNumber;
    }

    public int getOutDelayTime() {
        return outDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        this.outDelayTime = outDelayTime;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
    }
}
