/*
 * Round-trips its eight String fields through a Parcel. writeToParcel and the protected Parcel
 * constructor walk the same order, transId through ext2, so each value lands back in its own
 * field. Null fields survive the trip, since Parcel's writeString and readString carry null. The
 * no-arg constructor serves CPModelConverter, which fills the fields directly.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Completion of an earlier pre-authorisation (originalIdTxn, authCode). Travels to the card screen in its Intent. */
public class PreAuthCompleteTxn implements Parcelable {
    public String transId;
    public String orderId;
    public String originalIdTxn;
    public String merchName;
    public String authCode;
    public String amt;
    public String ext1;
    public String ext2;

    public PreAuthCompleteTxn() {
    }

    protected PreAuthCompleteTxn(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        originalIdTxn = in.readString();
        merchName = in.readString();
        // authCode sits between merchName and amt in both lists; moving it in only one of them
        // would put the amount into authCode.
        authCode = in.readString();
        amt = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(orderId);
        dest.writeString(originalIdTxn);
        dest.writeString(merchName);
        dest.writeString(authCode);
        dest.writeString(amt);
        dest.writeString(ext1);
        dest.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreAuthCompleteTxn> CREATOR = new Creator<PreAuthCompleteTxn>() {
        @Override
        public PreAuthCompleteTxn createFromParcel(Parcel in) {
            return new PreAuthCompleteTxn(in);
        }

        @Override
        public PreAuthCompleteTxn[] newArray(int size) {
            return new PreAuthCompleteTxn[size];
        }
    };
}
