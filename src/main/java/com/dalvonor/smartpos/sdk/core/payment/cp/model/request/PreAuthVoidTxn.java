/*
 * Parcelable carrier for a pre-authorisation void. writeToParcel writes seven String fields and
 * the protected Parcel constructor reads them back in the same order, while CREATOR builds new
 * instances from a Parcel. A value written as null reads back as null.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Void of a pre-authorisation. Travels to the card screen in its Intent. */
public class PreAuthVoidTxn implements Parcelable {
    public String transId;
    public String orderId;
    public String originalIdTxn;
    public String merchName;
    public String amt;
    public String ext1;
    public String ext2;

    public PreAuthVoidTxn() {
    }

    protected PreAuthVoidTxn(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        // Third in both lists. If this read were dropped, merchName would receive the original
        // reference and every later field would shift by one.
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

    public static final Creator<PreAuthVoidTxn> CREATOR = new Creator<PreAuthVoidTxn>() {
        @Override
        public PreAuthVoidTxn createFromParcel(Parcel in) {
            return new PreAuthVoidTxn(in);
        }

        @Override
        public PreAuthVoidTxn[] newArray(int size) {
            return new PreAuthVoidTxn[size];
        }
    };
}
