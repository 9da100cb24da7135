/*
 * Wraps one transaction record so it can travel in a Parcel. It is built either from the kernel's
 * record object or from a Parcel, and it keeps only the record text.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One transaction from the card's log, as sent in the kernel's broadcast: the record's text.
 */
public class CardTransLog implements Parcelable {

    private final String record;

    public CardTransLog(com.dralero.smartpos.aidl.pboc.CardTransLog log) {
        // A null kernel log gives a null record instead of throwing.
        this.record = log == null ? null : log.getRecord();
    }

    protected CardTransLog(Parcel in) {
        // Reads back exactly the one string writeToParcel writes, so the read and write order must
        // match.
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

    public static final Creator<CardTransLog> CREATOR = new Creator<CardTransLog>() {
        @Override
        public CardTransLog createFromParcel(Parcel in) {
            return new CardTransLog(in);
        }

        @Override
        public CardTransLog[] newArray(int size) {
            return new CardTransLog[size];
        }
    };
}
