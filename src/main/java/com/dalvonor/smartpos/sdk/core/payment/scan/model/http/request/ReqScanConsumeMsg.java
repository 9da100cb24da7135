/*
 * Request message for a scan consume that can be sent across processes as an Android Parcelable.
 * writeToParcel writes eleven strings and then the nested CashFFanTradeInfo, and the private
 * Parcel constructor reads them back in that same fixed order through CREATOR. It holds the
 * payment details (amount, currency, payType, authCode), merchant and settlement identifiers, an
 * invoice number and two extension fields. Adding a field means adding it at the same position on
 * both the write and read sides.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;

public class ReqScanConsumeMsg implements Parcelable, BaseModel2 {

    public String orderId;
    public String settleMerchantId;
    public String cur;
    public String payType;
    public String amt;
    public String authCode;
    public String merchName;
    public String idCardNo;
    public String ext1;
    public String ext2;
    public String termInvoiceNo;
    public CashFFanTradeInfo ffanTradeInfo;

    public ReqScanConsumeMsg() {
    }

    /**
     * The read order here must match writeToParcel field for field. A mismatch silently swaps
     * values such as amt and authCode, since all of them are strings.
     */
    private ReqScanConsumeMsg(Parcel in) {
        orderId = in.readString();
        settleMerchantId = in.readString();
        cur = in.readString();
        payType = in.readString();
        amt = in.readString();
        authCode = in.readString();
        merchName = in.readString();
        idCardNo = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        termInvoiceNo = in.readString();
        // Uses CashFFanTradeInfo's class loader so the nested Parcelable can be instantiated after
        // crossing processes.
        ffanTradeInfo = in.readParcelable(CashFFanTradeInfo.class.getClassLoader());
    }

    /**
     * Returns 0: no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 序列化对象
     */

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(orderId);
        parcel.writeString(settleMerchantId);
        parcel.writeString(cur);
        parcel.writeString(payType);
        parcel.writeString(amt);
        parcel.writeString(authCode);
        parcel.writeString(merchName);
        parcel.writeString(idCardNo);
        parcel.writeString(ext1);
        parcel.writeString(ext2);
        parcel.writeString(termInvoiceNo);
        // Written last and read last. writeParcelable stores null as a marker, so a null
        // ffanTradeInfo round-trips as null.
        parcel.writeParcelable(ffanTradeInfo, flags);
    }

    /**
     * 反序列化对象
     */
    public static final Creator<ReqScanConsumeMsg> CREATOR = new Creator<ReqScanConsumeMsg>() {
        @Override
        public ReqScanConsumeMsg createFromParcel(Parcel in) {
            // Rebuilds the message through the private constructor, which reads the fields in
            // their written order.
            return new ReqScanConsumeMsg(in);
        }

        @Override
        public ReqScanConsumeMsg[] newArray(int size) {
            // The new array holds only nulls until the framework fills it.
            return new ReqScanConsumeMsg[size];
        }
    };
}
