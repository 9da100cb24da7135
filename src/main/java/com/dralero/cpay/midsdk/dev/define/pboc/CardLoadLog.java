/*
 * Wraps one load record so it can travel in a Parcel. It is built either from the kernel's record
 * object or from a Parcel, and it keeps only the record text.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One load from the card's log, as sent in the kernel's broadcast: the record's text.
 */
public class CardLoadLog implements Parcelable {

    private final String record;

    public CardLoadLog(com.dralero.smartpos.aidl.pboc.CardLoadLog log) {
        // A null kernel log gives a null record instead of failing.
        this.record = log == null ? null : log.getRecord();
    }

    protected CardLoadLog(Parcel in) {
        // Reads the single string that writeToParcel writes; the two must stay in step if a field
        // is ever added.
        record = in.readString();
    }

    public String getRecord() {
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(record);
    }

    public static final Creator<CardLoadLog> CREATOR = new Creator<CardLoadLog>() {
        @Override
        public CardLoadLog createFromParcel(Parcel in) {
            return new CardLoadLog(in);
        }

        @Override
        public CardLoadLog[] newArray(int size) {
            return new CardLoadLog[size];
        }
    };
}
