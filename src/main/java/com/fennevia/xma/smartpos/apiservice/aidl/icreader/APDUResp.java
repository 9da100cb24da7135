/*
 * Returns an APDU exchange outcome over Binder as an int count and two status bytes, parcelled as
 * lenOut, SW1, SW2 and read back in that order.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import android.os.Parcel;
import android.os.Parcelable;

public class APDUResp implements Parcelable {
    public int lenOut;
    /**
     * These are signed bytes, so a 0x90 0x00 status reads as -112 and 0; (SW1 & 0xFF) << 8 | (SW2
     * & 0xFF) gives 0x9000.
     */
    public byte SW1;
    public byte SW2;

    public APDUResp() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lenOut);
        dest.writeByte(this.SW1);
        dest.writeByte(this.SW2);
    }

    public static final Creator<APDUResp> CREATOR = new Creator<APDUResp>() {
        public APDUResp createFromParcel(Parcel source) {
            return new APDUResp(source);
        }
    
        public APDUResp[] newArray(int size) {
            return new APDUResp[size];
        }
    };
    
    protected APDUResp(Parcel in) {
        this.lenOut = in.readInt();
        this.SW1 = in.readByte();
        this.SW2 = in.readByte();
    }

    public void readFromParcel(Parcel in) {
        this.lenOut = in.readInt();
        this.SW1 = in.readByte();
        this.SW2 = in.readByte();
    }

}
