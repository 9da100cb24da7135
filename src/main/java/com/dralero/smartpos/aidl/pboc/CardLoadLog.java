package com.dralero.smartpos.aidl.pboc;

/**
 * One record of the card's log, as the kernel read it.
 */
public class CardLoadLog {

    private final String record;

    public CardLoadLog(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }
}
