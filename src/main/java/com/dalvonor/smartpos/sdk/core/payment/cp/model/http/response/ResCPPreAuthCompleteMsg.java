/*
 * Holds a pre-authorization completion response from the card-payment service as an Android
 * Parcelable, so it can be passed between components. The private constructor rebuilds an instance
 * by reading plain strings from a Parcel in exactly the order writeToParcel writes them, and
 * CREATOR is the entry point Android calls to run that constructor. The inherited base fields
 * travel first, then the IC data, signature, entry mode, merchant name and account id, 21 strings
 * in all.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResCPPreAuthCompleteMsg extends ResCPBasicMsg implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling. newArray only allocates an empty
     * typed array for array and list unmarshalling.
     */
    public static final Creator<ResCPPreAuthCompleteMsg> CREATOR = new Creator<ResCPPreAuthCompleteMsg>() {
        @Override
        public ResCPPreAuthCompleteMsg createFromParcel(Parcel in) {
            return new ResCPPreAuthCompleteMsg(in);
        }

        @Override
        public ResCPPreAuthCompleteMsg[] newArray(int size) {
            return new ResCPPreAuthCompleteMsg[size];
        }
    };
    public String originalIdTxn;
    public String merchName;    //商户名称
    public String elecSign;        //电子签名
    public String txnEntryMode;
    public String icTransData; //ic卡交易相关数据
    
    /**
     * A Parcel stores no field names, so each readString must line up by position with
     * writeToParcel. Adding, removing or reordering a field on only one side shifts every later
     * value into the wrong field.
     */
    private ResCPPreAuthCompleteMsg(Parcel in) {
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
     * The flags argument is ignored. Parcel.writeString accepts null and readString returns it as
     * null, so unset fields round-trip unchanged.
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
