/*
 * Holds the details of a successful cash transaction and carries them across Android Parcel
 * boundaries. The private constructor reads the fields in exactly the order writeToParcel writes
 * them (orderId, amt, ffanTradeInfo, txnTime, termTraceNo), and CREATOR is what the platform uses
 * to rebuild an instance from a parcel.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.business.CashFFanTradeInfo;

/**
 * CASH交易成功后的具体信息
 */
public class ResCashMsg implements Parcelable, BaseModel2 {

    /**
     * orderId
     */
    public String orderId;

    /**
     * 金额
     */
    public String amt;

    public CashFFanTradeInfo ffanTradeInfo;
    /**
     * 交易时间
     */
    public String       txnTime;

    /**
     * 系统跟踪号
     */
    public String       termTraceNo;

    public ResCashMsg() {
    }

    /**
     * Reads must match writeToParcel field for field. A field added to one method and not the
     * other would shift every later value into the wrong field.
     */
    private ResCashMsg(Parcel in) {
        orderId = in.readString();
        amt = in.readString();
        // The CashFFanTradeInfo class loader lets the parcel find that type's CREATOR when the
        // object is unmarshalled in another process.
        ffanTradeInfo=in.readParcelable(CashFFanTradeInfo.class.getClassLoader());
        txnTime = in.readString();
        termTraceNo = in.readString();
    }

    public static final Creator<ResCashMsg> CREATOR = new Creator<ResCashMsg>() {
        @Override
        public ResCashMsg createFromParcel(Parcel in) {
            return new ResCashMsg(in);
        }

        @Override
        public ResCashMsg[] newArray(int size) {
            return new ResCashMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout the private constructor depends on, so keep both
        // lists in step.
        dest.writeString(orderId);
        dest.writeString(amt);
        dest.writeParcelable(ffanTradeInfo,flags);
        dest.writeString(txnTime);
        dest.writeString(termTraceNo);
    }
}
