/*
 * Holds a pre-authorization response as a Parcelable. The class adds merchant name, electronic
 * signature, entry mode and IC transaction data to the inherited base fields. The private
 * constructor reads back the 21 strings that writeToParcel writes, in the same sequence, and
 * CREATOR exposes that constructor to Android. No public constructor exists, so instances here
 * come only from a Parcel.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResCPPreAuthMsg extends ResCPBasicMsg implements Parcelable {
    /**
     * Android reflects on this static field when unparcelling. newArray only allocates storage.
     */
    public static final Creator<ResCPPreAuthMsg> CREATOR = new Creator<ResCPPreAuthMsg>() {
        @Override
        public ResCPPreAuthMsg createFromParcel(Parcel in) {
            return new ResCPPreAuthMsg(in);
        }

        @Override
        public ResCPPreAuthMsg[] newArray(int size) {
            return new ResCPPreAuthMsg[size];
        }
    };
    public String merchName;    //商户名称
    public String elecSign;        //电子签名
    public String txnEntryMode;
    public String icTransData; //ic卡交易相关数据
    
    /**
     * Values come off the Parcel strictly in sequence. The four subclass fields are read after
     * termTraceNo and before bankAcctId, which mirrors the write order below exactly.
     */
    private ResCPPreAuthMsg(Parcel in) {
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
     * The write order is the wire layout. Changing it without changing the constructor identically
     * corrupts every field after the change.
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
