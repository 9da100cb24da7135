package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * How far to feed the paper: a count in lines or dot rows.
 */
public class FeedCount implements SDKInterface {
    private int num;
    private FeedUnitEnum unit;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public FeedUnitEnum getUnit() {
        return unit;
    }

    public void setUnit(FeedUnitEnum unit) {
        this.unit = unit;
    }
}
