/*
 * Moves a refund order through a Parcel. writeToParcel emits transId, orderId, originalIdTxn,
 * merchName, amt, ext1 and ext2, and the protected constructor consumes them in that order, so the
 * two must be edited as a pair. CREATOR turns the Parcel back into a RefundOrder, and the no-arg
 * constructor leaves every field null for CPModelConverter to fill.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Card refund of an earlier trade. Travels to the card screen in its Intent. */
public class RefundOrder implements Parcelable {
    public String transId;
    public String orderId;
    public String originalIdTxn;
    public String merchName;
    public String amt;
    public String ext1;
    public String ext2;

    public RefundOrder() {
    }

    protected RefundOrder(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        originalIdTxn = in.readString();
        merchName = in.readString();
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
        dest.writeString(amt);
        dest.writeString(ext1);
        dest.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefundOrder> CREATOR = new Creator<RefundOrder>() {
        @Override
        public RefundOrder createFromParcel(Parcel in) {
            // Every rebuild goes through the Parcel constructor, so a field missing from either
            // the write list or the read list shifts all the fields after it.
            return new RefundOrder(in);
        }

        @Override
        public RefundOrder[] newArray(int size) {
            return new RefundOrder[size];
        }
    };
}
