/*
 * Packs six String fields into a Parcel and rebuilds them through CREATOR, with writeToParcel and
 * the protected constructor using one order, transId to ext2. It has no originalIdTxn, so its
 * parcel holds one value fewer than the void, refund and completion models.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Card pre-authorisation order. Travels to the card screen in its Intent. */
public class PreAuthRequest implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String ext1;
    public String ext2;

    public PreAuthRequest() {
    }

    protected PreAuthRequest(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        merchName = in.readString();
        amt = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(orderId);
        dest.writeString(merchName);
        dest.writeString(amt);
        dest.writeString(ext1);
        dest.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreAuthRequest> CREATOR = new Creator<PreAuthRequest>() {
        @Override
        public PreAuthRequest createFromParcel(Parcel in) {
            return new PreAuthRequest(in);
        }

        @Override
        public PreAuthRequest[] newArray(int size) {
            // A sized array for Android's array unmarshalling; its slots stay null until filled.
            return new PreAuthRequest[size];
        }
    };
}
