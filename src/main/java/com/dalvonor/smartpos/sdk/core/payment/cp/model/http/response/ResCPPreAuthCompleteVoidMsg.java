/*
 * Holds the void response for a completed pre-authorization as a Parcelable. It extends
 * ResCPCancelMsg and declares no fields of its own, so icTransData, elecSign, txnEntryMode,
 * merchName and originalIdTxn come from that parent or its base. The private constructor and
 * writeToParcel read and write the same 22 strings in one fixed order, with originalIdTxn last,
 * and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResCPPreAuthCompleteVoidMsg extends ResCPCancelMsg implements Parcelable {
    /**
     * Looked up by name during unparcelling. newArray just sizes a typed array.
     */
    public static final Creator<ResCPPreAuthCompleteVoidMsg> CREATOR = new Creator<ResCPPreAuthCompleteVoidMsg>() {
        @Override
        public ResCPPreAuthCompleteVoidMsg createFromParcel(Parcel in) {
            return new ResCPPreAuthCompleteVoidMsg(in);
        }

        @Override
        public ResCPPreAuthCompleteVoidMsg[] newArray(int size) {
            return new ResCPPreAuthCompleteVoidMsg[size];
        }
    };
    
    /**
     * The read order must match writeToParcel position for position. Reading originalIdTxn
     * anywhere but last would push every following value into the wrong field.
     */
    private ResCPPreAuthCompleteVoidMsg(Parcel in) {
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
        originalIdTxn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the parent needs a matching write here and a read at the same position in
     * the constructor, or it will not survive the Parcel round trip.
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
        dest.writeString(originalIdTxn);
    }
}
