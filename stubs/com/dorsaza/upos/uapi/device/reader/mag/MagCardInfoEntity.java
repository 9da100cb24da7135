/*
 * Plain track fields; unlike the real AIDL data class, this stub does not implement Parcelable.
 */
package com.dorsaza.upos.uapi.device.reader.mag;

/**
 * Stand-in for the device service's data class: the three tracks read from a swiped card, each with its LRC check result.
 */
public class MagCardInfoEntity {
    private String tk1;
    private String tk2;
    private String tk3;
    private int tk1ValidResult;
    private int tk2ValidResult;
    private int tk3ValidResult;

    public String getTk1() {
        return tk1;
    }

    public void setTk1(String tk1) {
        this.tk1 = tk1;
    }

    public String getTk2() {
        return tk2;
    }

    public void setTk2(String tk2) {
        this.tk2 = tk2;
    }

    public String getTk3() {
        return tk3;
    }

    public void setTk3(String tk3) {
        this.tk3 = tk3;
    }

    public int getTk1ValidResult() {
        return tk1ValidResult;
    }

    public void setTk1ValidResult(int tk1ValidResult) {
        this.tk1ValidResult = tk1ValidResult;
    }

    public int getTk2ValidResult() {
        return tk2ValidResult;
    }

    public void setTk2ValidResult(int tk2ValidResult) {
        this.tk2ValidResult = tk2ValidResult;
    }

    public int getTk3ValidResult() {
        return tk3ValidResult;
    }

    public void setTk3ValidResult(int tk3ValidResult) {
        this.tk3ValidResult = tk3ValidResult;
    }
}
