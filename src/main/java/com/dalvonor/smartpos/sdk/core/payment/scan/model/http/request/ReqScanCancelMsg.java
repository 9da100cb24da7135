/*
 * Request message for cancelling a scan trade that can be sent across processes as an Android
 * Parcelable. writeToParcel writes the nine strings and then the nested CashFFanTradeInfo, and the
 * private Parcel constructor reads them back in exactly that order; CREATOR calls that
 * constructor. cancelType takes a code such as CANCEL_TYPE_TIME_OUT. The original* fields identify
 * the trade being cancelled, and orderId belongs to the cancel request itself.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;

public class ReqScanCancelMsg implements Parcelable, BaseModel2 {
    /**
     * 02 超时
     */
    public static final String CANCEL_TYPE_TIME_OUT = "02";

    public String originalIdTxn;
    public String amt;
    public String cancelType;
    public String originalOrderId;
    public String orderId;
    public String ext1;
    public String ext2;
    public String termInvoiceNo;
    public String originalPayType;
    public CashFFanTradeInfo ffanTradeInfo;

    public ReqScanCancelMsg() {

    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Reordering either side without the
     * other shifts every later value into the wrong field.
     */
    private ReqScanCancelMsg(Parcel in) {
        originalIdTxn = in.readString();
        amt = in.readString();
        cancelType = in.readString();
        originalOrderId = in.readString();
        orderId = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        termInvoiceNo = in.readString();
        originalPayType = in.readString();
        // Uses CashFFanTradeInfo's class loader so the nested Parcelable resolves in the receiving
        // process.
        ffanTradeInfo = in.readParcelable(CashFFanTradeInfo.class.getClassLoader());

    }

    /**
     * Returns 0 because the object puts no file descriptors in the parcel.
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
        parcel.writeString(originalIdTxn);
        parcel.writeString(amt);
        parcel.writeString(cancelType);
        parcel.writeString(originalOrderId);
        parcel.writeString(orderId);
        parcel.writeString(ext1);
        parcel.writeString(ext2);
        parcel.writeString(termInvoiceNo);
        parcel.writeString(originalPayType);
        // writeParcelable records the class name before the object and accepts null, so a missing
        // ffanTradeInfo comes back as null on read.
        parcel.writeParcelable(ffanTradeInfo, flags);
    }

    /**
     * 反序列化对象
     */
    public static final Creator<ReqScanCancelMsg> CREATOR = new Creator<ReqScanCancelMsg>() {
        @Override
        public ReqScanCancelMsg createFromParcel(Parcel in) {
            // Delegates to the private constructor, so deserialization happens only through this
            // CREATOR.
            return new ReqScanCancelMsg(in);
        }

        @Override
        public ReqScanCancelMsg[] newArray(int size) {
            // Returns an array of nulls that the Parcel framework fills in when it reads typed
            // arrays.
            return new ReqScanCancelMsg[size];
        }
    };
}
