/*
 * Carries a purchase through a Parcel. writeToParcel writes the seven String fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, which keeps each value in
 * its own field. CREATOR is the static hook Android uses to rebuild the object, so it must stay
 * public, static and named CREATOR.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Card purchase order handed from PaymentManager to CPConsumeActivity and its flow. Travels to the card screen in its Intent. */
public class ConsumeRequest implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String ext1;
    public String ext2;
    public String settleMerchantId;

    public ConsumeRequest() {
    }

    protected ConsumeRequest(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        merchName = in.readString();
        amt = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        // Read last because it is written last. A field added to only one of the two lists would
        // shift every later value, for example sending ext2 into settleMerchantId.
        settleMerchantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(orderId);
        dest.writeString(merchName);
        dest.writeString(amt);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(settleMerchantId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsumeRequest> CREATOR = new Creator<ConsumeRequest>() {
        @Override
        public ConsumeRequest createFromParcel(Parcel in) {
            return new ConsumeRequest(in);
        }

        @Override
        public ConsumeRequest[] newArray(int size) {
            return new ConsumeRequest[size];
        }
    };
}
