/*
 * Common base for cash consume and refund requests, holding ids, currency, amount, operator, trade
 * info and entry mode. It is Parcelable so it can pass between Android components. Subclasses fix
 * txnType in their constructors, and it is protected so callers cannot change it. Reads in the
 * Parcel constructor follow the write order exactly.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

public class CashMsg implements Parcelable, BaseModel2 {
    public String transId;
    public String orderId;
    public String cur;
    public String amt;
    /**
     * Set only by subclass constructors; the shown ones use PUR and RFD.
     */
    protected String txnType;
    public String terminalOperId;
    public CashFFanTradeInfo ffanTradeInfo;
    public int entryMode;

    public CashMsg() {

    }

    private CashMsg(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        cur = in.readString();
        amt = in.readString();
        txnType = in.readString();
        terminalOperId = in.readString();
        // The nested trade info may be null, which writeParcelable and readParcelable carry
        // through as null.
        ffanTradeInfo = in.readParcelable(CashFFanTradeInfo.class.getClassLoader());
        entryMode = in.readInt();
    }

    public static final Creator<CashMsg> CREATOR = new Creator<CashMsg>() {
        @Override
        public CashMsg createFromParcel(Parcel in) {
            return new CashMsg(in);
        }

        @Override
        public CashMsg[] newArray(int size) {
            return new CashMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(orderId);
        dest.writeString(cur);
        dest.writeString(amt);
        dest.writeString(txnType);
        dest.writeString(terminalOperId);
        dest.writeParcelable(ffanTradeInfo, flags);
        dest.writeInt(entryMode);
    }
}
