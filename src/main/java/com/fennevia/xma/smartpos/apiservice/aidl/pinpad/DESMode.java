/*
 * Parcelable pair of byte options, encrypt-or-decrypt and operating mode, with constants for each.
 * The no-arg constructor defaults to DM_ENC with DM_OM_TECB. Two bytes are written in order, flag
 * then mode, and the Parcel constructor and readFromParcel both read them back the same way.
 * Setters accept any byte, and nothing checks values against the constants.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class DESMode implements Parcelable {

    public static final byte DM_ENC = 0x00;
    public static final byte DM_DEC = 0x01;

    public static final byte DM_OM_TECB = 0x00;
    public static final byte DM_OM_TCBC = 0x01;

    private byte mEncOrDec;
    private byte mOperateMode;

    public DESMode()
    {
        this(DM_ENC, DM_OM_TECB);
    }

    public DESMode(byte encOrDec, byte operateMode)
    {
        mEncOrDec = encOrDec;
        mOperateMode = operateMode;
    }

    protected DESMode(Parcel in) {

        mEncOrDec = in.readByte();
        mOperateMode = in.readByte();

    }

    /**
     * Refills an existing instance and must match writeToParcel's byte order.
     */
    public void readFromParcel(Parcel in)
    {
        mEncOrDec = in.readByte();
        mOperateMode = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte(mEncOrDec);
        dest.writeByte(mOperateMode);
    }

    public byte getEncOrDec()
    {
        return mEncOrDec;
    }

    public void setEncOrDec(byte encOrDecIn)
    {
        mEncOrDec = encOrDecIn;
    }

    public byte getOperateMode()
    {
        return mOperateMode;
    }

    public void setOperateMode(byte operateModeIn)
    {
        mOperateMode = operateModeIn;
    }

    @Override
    public String toString() {

        // Renders both bytes as decimal numbers; DM_DEC with DM_OM_TCBC gives "1, 1".
        StringBuilder sb = new StringBuilder(String.valueOf(mEncOrDec));
        sb.append(", ").append(mOperateMode);

        return sb.toString();
    }

    public static final Creator<DESMode> CREATOR = new Creator<DESMode>() {
        @Override
        public DESMode createFromParcel(Parcel source) {
            return new DESMode(source);
        }

        @Override
        public DESMode[] newArray(int size) {
            return new DESMode[size];
        }
    };
}
