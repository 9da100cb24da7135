package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one EC card log entry. Each flag byte comes right before the array it goes
 * with, both in the field list and in the parcel.
 */
public class ECCardLog implements Parcelable {
    // <EC Transaction Amount, Tag '9F02'>
    byte[] auECTag;
    // 9F79: EC Balance Before GENERATE
    // AC
    byte[] auPreValue;
    // 9F79 :EC Balance After GENERATE
    // AC
    byte[] auAftValue;
    // Transaction date flag
    byte ucDateFlg;
    // Transaction date,
    // Tag’9A’
    byte[] auDate;
    // Transaction time flag
    byte ucTimeFlg;
    // Transaction time
    // Tag ‘9F21
    byte[] auTime;
    // Currency code flag
    byte ucCntCFlg;
    // Currency code
    // Tag ‘9F51’
    byte[] auCntCode;
    // ATC flag
    byte ucATCFlg;
    // ATC,
    // Tag ‘9F36
    byte[] auATC;
    // Merchant name flag
    byte ucMchFlg;
    // Merchant name
    // Tag ‘9F4E’
    byte[] szMchName;

    /**
     * No flag byte goes with this array; it is written last in the parcel, after szMchName.
     */
    byte[] auTLV;

    /**
     * @return the auECTag
     */
    public byte[] getECTag() {
        return auECTag;
    }

    /**
     * @param eCTag the auECTag to set
     */
    public void setECTag(byte[] eCTag) {
        this.auECTag = eCTag;
    }

    /**
     * @return the auPreValue
     */
    public byte[] getPreValue() {
        return auPreValue;
    }

    /**
     * @param preValue the auPreValue to set
     */
    public void setPreValue(byte[] preValue) {
        this.auPreValue = preValue;
    }

    /**
     * @return the auAftValue
     */
    public byte[] getAftValue() {
        return auAftValue;
    }

    /**
     * @param aftValue the auAftValue to set
     */
    public void setAftValue(byte[] aftValue) {
        this.auAftValue = aftValue;
    }

    /**
     * @return the ucDateFlg
     */
    public byte getDateFlg() {
        return ucDateFlg;
    }

    /**
     * @param dateFlg the ucDateFlg to set
     */
    public void setDateFlg(byte dateFlg) {
        this.ucDateFlg = dateFlg;
    }

    /**
     * @return the auDate
     */
    public byte[] getDate() {
        return auDate;
    }

    /**
     * @param date the auDate to set
     */
    public void setDate(byte[] date) {
        this.auDate = date;
    }

    /**
     * @return the ucTimeFlg
     */
    public byte getTimeFlg() {
        return ucTimeFlg;
    }

    /**
     * @param timeFlg the ucTimeFlg to set
     */
    public void setTimeFlg(byte timeFlg) {
        this.ucTimeFlg = timeFlg;
    }

    /**
     * @return the auTime
     */
    public byte[] getTime() {
        return auTime;
    }

    /**
     * @param time the auTime to set
     */
    public void setTime(byte[] time) {
        this.auTime = time;
    }

    /**
     * @return the ucCntCFlg
     */
    public byte getCntCFlg() {
        return ucCntCFlg;
    }

    /**
     * @param cntCFlg the ucCntCFlg to set
     */
    public void setCntCFlg(byte cntCFlg) {
        this.ucCntCFlg = cntCFlg;
    }

    /**
     * @return the auCntCode
     */
    public byte[] getCntCode() {
        return auCntCode;
    }

    /**
     * @param cntCode the auCntCode to set
     */
    public void setCntCode(byte[] cntCode) {
        this.auCntCode = cntCode;
    }

    /**
     * @return the ucATCFlg
     */
    public byte getATCFlg() {
        return ucATCFlg;
    }

    /**
     * @param aTCFlg the ucATCFlg to set
     */
    public void setATCFlg(byte aTCFlg) {
        this.ucATCFlg = aTCFlg;
    }

    /**
     * @return the auATC
     */
    public byte[] getATC() {
        return auATC;
    }

    /**
     * @param aTC the auATC to set
     */
    public void setATC(byte[] aTC) {
        this.auATC = aTC;
    }

    /**
     * @return the ucMchFlg
     */
    public byte getMchFlg() {
        return ucMchFlg;
    }

    /**
     * @param mchFlg the ucMchFlg to set
     */
    public void setMchFlg(byte mchFlg) {
        this.ucMchFlg = mchFlg;
    }

    /**
     * @return the szMchName
     */
    public byte[] getMchName() {
        return szMchName;
    }

    /**
     * @param mchName the szMchName to set
     */
    public void setMchName(byte[] mchName) {
        // Stores the caller's array as given, so later edits to that array change this log entry
        // too.
        this.szMchName = mchName;
    }

    /**
     * @return the auTLV
     */
    public byte[] getTLV() {
        return auTLV;
    }

    /**
     * @param TLV the auTLV to set
     */
    public void setTLV(byte[] TLV) {
        this.auTLV = TLV;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: fourteen entries. createFromParcel must read each
        // one with the matching call, createByteArray for arrays and readByte for flags, in the
        // same order.
        dest.writeByteArray(this.auECTag);
        dest.writeByteArray(this.auPreValue);
        dest.writeByteArray(this.auAftValue);
        // Flags and arrays are written independently. An array is sent even when its flag byte is
        // zero, and a null array is sent as null.
        dest.writeByte(this.ucDateFlg);
        dest.writeByteArray(this.auDate);
        dest.writeByte(this.ucTimeFlg);
        dest.writeByteArray(this.auTime);
        dest.writeByte(this.ucCntCFlg);
        dest.writeByteArray(this.auCntCode);
        dest.writeByte(this.ucATCFlg);
        dest.writeByteArray(this.auATC);
        dest.writeByte(this.ucMchFlg);
        // szMchName is a byte array, not a String, so any text encoding is left to the caller.
        dest.writeByteArray(this.szMchName);
        dest.writeByteArray(this.auTLV);
    }

    public static final Parcelable.Creator<ECCardLog> CREATOR = new Parcelable.Creator<ECCardLog>() {
        @Override
        public ECCardLog createFromParcel(Parcel source) {
            ECCardLog eccLog = new ECCardLog();
            // A mismatch in call type here, readByte against a written array or the reverse,
            // shifts every later field.
            eccLog.setECTag(source.createByteArray());
            eccLog.setPreValue(source.createByteArray());
            eccLog.setAftValue(source.createByteArray());
            eccLog.setDateFlg(source.readByte());
            eccLog.setDate(source.createByteArray());
            eccLog.setTimeFlg(source.readByte());
            eccLog.setTime(source.createByteArray());
            eccLog.setCntCFlg(source.readByte());
            eccLog.setCntCode(source.createByteArray());
            eccLog.setATCFlg(source.readByte());
            eccLog.setATC(source.createByteArray());
            eccLog.setMchFlg(source.readByte());
            eccLog.setMchName(source.createByteArray());
            // auTLV is read last, matching its position in writeToParcel.
            eccLog.setTLV(source.createByteArray());
            return eccLog;
        }

        @Override
        public ECCardLog[] newArray(int size) {
            return new ECCardLog[size];
        }
    };
}
