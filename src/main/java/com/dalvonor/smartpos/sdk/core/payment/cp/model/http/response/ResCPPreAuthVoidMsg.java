/*
 * Holds a pre-authorization void response as a Parcelable built on ResCPCancelMsg. Its layout is
 * the same 21 strings, in the same order, as ResCPPreAuthMsg, ending with bankAcctId. The private
 * constructor reads them back in the order writeToParcel emits them, and CREATOR hands that
 * constructor to Android.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResCPPreAuthVoidMsg extends ResCPCancelMsg implements Parcelable {
    /**
     * Android resolves this field by name. newArray allocates an empty typed array.
     */
    public static final Creator<ResCPPreAuthVoidMsg> CREATOR = new Creator<ResCPPreAuthVoidMsg>() {
        @Override
        public ResCPPreAuthVoidMsg createFromParcel(Parcel in) {
            return new ResCPPreAuthVoidMsg(in);
        }

        @Override
        public ResCPPreAuthVoidMsg[] newArray(int size) {
            return new ResCPPreAuthVoidMsg[size];
        }
    };
    
    /**
     * Each readString takes the next string in sequence, so this list must mirror writeToParcel
     * entry for entry.
     */
    private ResCPPreAuthVoidMsg(Parcel in) {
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
        icTransData = in.readString();
        elecSign = in.readString();
        txnEntryMode = in.readString();
        merchName = in.readString();
        bankAcctId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the 21 fields written here cross the Parcel. Any other inherited field comes back with
     * its default value.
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
        dest.writeString(icTransData);
        dest.writeString(elecSign);
        dest.writeString(txnEntryMode);
        dest.writeString(merchName);
        dest.writeString(bankAcctId);
    }
}
