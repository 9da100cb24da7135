/*
 * Carries a customer-scans-merchant payment request as eleven nullable String fields for passing
 * through Android's Parcel mechanism. The protected Parcel constructor reads the fields back in
 * the same order writeToParcel writes them, and CREATOR lets Android rebuild single instances and
 * arrays.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.operation;

import android.os.Parcel;
import android.os.Parcelable;

/** Customer-scans-merchant (C scans B) payment: the SDK shows a QR code for payType. */
public class ScanCsbConsumeModel implements Parcelable {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String cur;
    public String payType;
    public String authCode;
    public String idCardNo;
    public String settleMerchantId;
    public String ext1;
    public String ext2;

    public ScanCsbConsumeModel() {
    }

    /**
     * Reading follows declaration order, as writeToParcel does; inserting a field on one side only
     * shifts every later string into the wrong field.
     */
    protected ScanCsbConsumeModel(Parcel in) {
        transId = in.readString();
        orderId = in.readString();
        merchName = in.readString();
        amt = in.readString();
        cur = in.readString();
        payType = in.readString();
        authCode = in.readString();
        idCardNo = in.readString();
        settleMerchantId = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(orderId);
        dest.writeString(merchName);
        dest.writeString(amt);
        dest.writeString(cur);
        // This class has the same fields as ScanConsumeModel but no ffanTradeInfo, so ext1 is the
        // next string after settleMerchantId; a parcel written by one class cannot be read by the
        // other.
        dest.writeString(payType);
        dest.writeString(authCode);
        dest.writeString(idCardNo);
        dest.writeString(settleMerchantId);
        dest.writeString(ext1);
        dest.writeString(ext2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanCsbConsumeModel> CREATOR = new Creator<ScanCsbConsumeModel>() {
        @Override
        public ScanCsbConsumeModel createFromParcel(Parcel in) {
            return new ScanCsbConsumeModel(in);
        }

        @Override
        public ScanCsbConsumeModel[] newArray(int size) {
            return new ScanCsbConsumeModel[size];
        }
    };
}
