/*
 * Carries the header bytes of an APDU command across a Binder call as a Parcelable. writeToParcel,
 * the Parcel constructor and readFromParcel each handle the same seven single bytes in the same
 * order, so any field added or moved must change all three together.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

public class APDUComm implements Parcelable {
    public byte CLA;
    public byte INS;
    public byte P1;
    public byte P2;
    public byte Lc;
    public byte Le;
    public byte LeFlag;

    public APDUComm() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as one signed byte, so an Lc or Le above 127, such as 0x80, arrives as
     * -128 and needs masking with 0xFF to give the length.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.CLA);
        dest.writeByte(this.INS);
        dest.writeByte(this.P1);
        dest.writeByte(this.P2);
        dest.writeByte(this.Lc);
        dest.writeByte(this.Le);
        dest.writeByte(this.LeFlag);
    }

    public static final Creator<APDUComm> CREATOR = new Creator<APDUComm>() {
        public APDUComm createFromParcel(Parcel source) {
            return new APDUComm(source);
        }
    
        public APDUComm[] newArray(int size) {
            return new APDUComm[size];
        }
    };
    
    protected APDUComm(Parcel in) {
        this.CLA = in.readByte();
        this.INS = in.readByte();
        this.P1 = in.readByte();
        this.P2 = in.readByte();
        this.Lc = in.readByte();
        this.Le = in.readByte();
        this.LeFlag = in.readByte();
    }

    public void readFromParcel(Parcel in) {
        this.CLA = in.readByte();
        this.INS = in.readByte();
        this.P1 = in.readByte();
        this.P2 = in.readByte();
        this.Lc = in.readByte();
        this.Le = in.readByte();
        this.LeFlag = in.readByte();
    }

}
