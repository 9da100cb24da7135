/*
 * Holds a transaction-query response as a Parcelable. Its constants list the txnFlg values the
 * code names for success, failure, processing and a second success code. Unlike the pre-auth
 * classes, it has a public no-arg constructor as well as the private Parcel constructor. The
 * Parcel layout after termTraceNo differs from theirs: originalIdTxn, shortPan, bankAcctId, ext1
 * and ext2 follow, for 21 strings.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

public class ResCPQueryMsg extends ResCPBasicMsg implements Parcelable, BaseModel2 {
    /**
     * 成功
     */
    public static final String TXN_FLG_VALUE_SUCCESS = "S";
    /**
     * 失败
     */
    public static final String TXN_FLG_VALUE_FAIL = "F";
    /**
     * 处理中
     */
    public static final String TXN_FLG_VALUE_PROCESSING = "P";
    /**
     * 成功
     */
    public static final String TXN_FLG_VALUE_SUCCESS_PIX = "D";

    /**
     * Android calls createFromParcel through this field. newArray only sizes a typed array.
     */
    public static final Creator<ResCPQueryMsg> CREATOR = new Creator<ResCPQueryMsg>() {
        @Override
        public ResCPQueryMsg createFromParcel(Parcel in) {
            return new ResCPQueryMsg(in);
        }

        @Override
        public ResCPQueryMsg[] newArray(int size) {
            return new ResCPQueryMsg[size];
        }
    };
    /**
     * These four fields are declared here, not in the base, so they belong only to the query
     * layout.
     */
    public String originalIdTxn;
    public String shortPan;
    public String ext1;
    public String ext2;

    /**
     * Lets callers build an instance directly. All fields then start null except termTraceNo,
     * which the base class initializes to an empty string.
     */
    public ResCPQueryMsg() {
    }

    /**
     * This must match writeToParcel exactly. Here bankAcctId comes after shortPan, not straight
     * after termTraceNo as in the pre-auth classes, so copying their order would misplace fields.
     */
    private ResCPQueryMsg(Parcel in) {
        idTxn = in.readString();
        idTxnCtrl = in.readString();
        orderId = in.readString();
        amt = in.readString();
        txnFlg = in.readString();
        authCode = in.readString();
        serviceEntryMode = in.readString();
        cardOrg = in.readString();
        cardType = in.readString();
        issuer = in.readString();
        issuerId = in.readString();
        cpResponseCode = in.readString();
        txnTime = in.readString();
        termInvoiceNo = in.readString();
        termBatchNo = in.readString();
        termTraceNo = in.readString();
        originalIdTxn = in.readString();
        shortPan = in.readString();
        bankAcctId = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field needs a matching read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idTxn);
        dest.writeString(idTxnCtrl);
        dest.writeString(orderId);
        dest.writeString(amt);
        dest.writeString(txnFlg);
        dest.writeString(authCode);
        dest.writeString(serviceEntryMode);
        dest.writeString(cardOrg);
        dest.writeString(cardType);
        dest.writeString(issuer);
        dest.writeString(issuerId);
        dest.writeString(cpResponseCode);
        dest.writeString(txnTime);
        dest.writeString(termInvoiceNo);
        dest.writeString(termBatchNo);
        dest.writeString(termTraceNo);
        dest.writeString(originalIdTxn);
        dest.writeString(shortPan);
        dest.writeString(bankAcctId);
        dest.writeString(ext1);
        dest.writeString(ext2);
    }
}
