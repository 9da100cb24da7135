/*
 * Holds one card log record: string values, each paired with a flag, plus a TLV byte array and its
 * length, carried across a Parcel. writeToParcel writes the fields in a fixed order, with each
 * boolean as 1 or 0, and the Parcel constructor reads them back in exactly that order. A field
 * added to one method must therefore go in the same position in the other.
 */
package com.dorsaza.upos.uapi.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the device service's data class: one transaction log record read from an IC card (sent in a Bundle, so Parcelable).
 */
public class EmvCardLog implements Parcelable {
    private String amt;
    private boolean amtExist;
    private String otherAmt;
    private boolean otherAmtExist;
    private String transDate;
    private boolean dateExist;
    private String transTime;
    private boolean timeExist;
    private String cntCode;
    private boolean cntCodeExist;
    private String curCode;
    private boolean curExist;
    private String atc;
    private boolean atcExist;
    private String serveType;
    private boolean is9Cexist;
    private String merName;
    private boolean merNameExist;
    private byte[] tlv;
    private int tlvLen;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public boolean isAmtExist() {
        return amtExist;
    }

    public void setAmtExist(boolean amtExist) {
        this.amtExist = amtExist;
    }

    public String getOtherAmt() {
        return otherAmt;
    }

    public void setOtherAmt(String otherAmt) {
        this.otherAmt = otherAmt;
    }

    public boolean isOtherAmtExist() {
        return otherAmtExist;
    }

    public void setOtherAmtExist(boolean otherAmtExist) {
        this.otherAmtExist = otherAmtExist;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public boolean isDateExist() {
        return dateExist;
    }

    public void setDateExist(boolean dateExist) {
        this.dateExist = dateExist;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public boolean isTimeExist() {
        return timeExist;
    }

    public void setTimeExist(boolean timeExist) {
        this.timeExist = timeExist;
    }

    public String getCntCode() {
        return cntCode;
    }

    public void setCntCode(String cntCode) {
        this.cntCode = cntCode;
    }

    public boolean isCntCodeExist() {
        return cntCodeExist;
    }

    public void setCntCodeExist(boolean cntCodeExist) {
        this.cntCodeExist = cntCodeExist;
    }

    public String getCurCode() {
        return curCode;
    }

    public void setCurCode(String curCode) {
        this.curCode = curCode;
    }

    public boolean isCurExist() {
        return curExist;
    }

    public void setCurExist(boolean curExist) {
        this.curExist = curExist;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public boolean isAtcExist() {
        return atcExist;
    }

    public void setAtcExist(boolean atcExist) {
        this.atcExist = atcExist;
    }

    public String getServeType() {
        return serveType;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public boolean isIs9Cexist() {
        return is9Cexist;
    }

    public void setIs9Cexist(boolean is9Cexist) {
        this.is9Cexist = is9Cexist;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public boolean isMerNameExist() {
        return merNameExist;
    }

    public void setMerNameExist(boolean merNameExist) {
        this.merNameExist = merNameExist;
    }

    public byte[] getTlv() {
        return tlv;
    }

    public void setTlv(byte[] tlv) {
        this.tlv = tlv;
    }

    public int getTlvLen() {
        return tlvLen;
    }

    public void setTlvLen(int tlvLen) {
        this.tlvLen = tlvLen;
    }

    protected EmvCardLog(Parcel in) {
        amt = in.readString();
        amtExist = in.readInt() != 0;
        otherAmt = in.readString();
        otherAmtExist = in.readInt() != 0;
        transDate = in.readString();
        dateExist = in.readInt() != 0;
        transTime = in.readString();
        timeExist = in.readInt() != 0;
        cntCode = in.readString();
        cntCodeExist = in.readInt() != 0;
        curCode = in.readString();
        curExist = in.readInt() != 0;
        atc = in.readString();
        atcExist = in.readInt() != 0;
        serveType = in.readString();
        is9Cexist = in.readInt() != 0;
        merName = in.readString();
        merNameExist = in.readInt() != 0;
        tlv = in.createByteArray();
        tlvLen = in.readInt();
    }

    public EmvCardLog() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amt);
        dest.writeInt(amtExist ? 1 : 0);
        dest.writeString(otherAmt);
        dest.writeInt(otherAmtExist ? 1 : 0);
        dest.writeString(transDate);
        dest.writeInt(dateExist ? 1 : 0);
        dest.writeString(transTime);
        dest.writeInt(timeExist ? 1 : 0);
        dest.writeString(cntCode);
        dest.writeInt(cntCodeExist ? 1 : 0);
        dest.writeString(curCode);
        dest.writeInt(curExist ? 1 : 0);
        dest.writeString(atc);
        dest.writeInt(atcExist ? 1 : 0);
        dest.writeString(serveType);
        dest.writeInt(is9Cexist ? 1 : 0);
        dest.writeString(merName);
        dest.writeInt(merNameExist ? 1 : 0);
        dest.writeByteArray(tlv);
        dest.writeInt(tlvLen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmvCardLog> CREATOR = new Creator<EmvCardLog>() {
        @Override
        public EmvCardLog createFromParcel(Parcel in) {
            return new EmvCardLog(in);
        }

        @Override
        public EmvCardLog[] newArray(int size) {
            return new EmvCardLog[size];
        }
    };
}
