package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request for an offline PIN check, holding a PIN format byte, an IC card token, a
 * verify-command format byte and a random byte array. writeToParcel and the Parcel constructor use
 * the same order: byte, int, byte, array. There is no no-arg constructor, so instances come from
 * the four-argument constructor or from CREATOR.
 */
public class OfflinePinVerify implements Parcelable
{
    private byte mFmtOfPin;
    private int mIcCardToken;
    private byte mVerifyCmdFmt;
    private byte[] mRandom;

    /**
     * Values for the PIN format field: 0 for plain text, 1 for encrypted by public key.
     */
    public static final byte FOPTBV_PLAIN_TEXT = 0x00;
    public static final byte FOPTBV_ENCRYPTED_BY_PUBLIC_KEY = 0x01;

    /**
     * The only constant given for the command-format field.
     */
    public static final byte VCF_DEFAULT = 0x00;

    public OfflinePinVerify(byte fmtOfPin, int icToken, byte cmdFmt, byte[] random)
    {
        mFmtOfPin = fmtOfPin;
        mIcCardToken = icToken;
        mVerifyCmdFmt = cmdFmt;
        mRandom = random;
    }

    protected OfflinePinVerify(Parcel in)
    {
        mFmtOfPin = in.readByte();
        mIcCardToken = in.readInt();
        mVerifyCmdFmt = in.readByte();
        // Comes back null where a null array was written.
        mRandom = in.createByteArray();
    }

    public static final Creator<OfflinePinVerify> CREATOR = new Creator<OfflinePinVerify>() {
        @Override
        public OfflinePinVerify createFromParcel(Parcel source)
        {
            return new OfflinePinVerify(source);
        }

        @Override
        public OfflinePinVerify[] newArray(int size)
        {
            return new OfflinePinVerify[size];
        }
    };

    public void setFmtOfPin(byte fmtOfPin)
    {
        mFmtOfPin = fmtOfPin;
    }

    public byte getFmtOfPin()
    {
        return mFmtOfPin;
    }

    public void setIcCardToken(int icToken)
    {
        mIcCardToken = icToken;
    }

    public int getIcCardToken()
    {
        return mIcCardToken;
    }

    public void setVerifyCmdFmt(byte cmdFmt)
    {
        mVerifyCmdFmt = cmdFmt;
    }

    public byte getVerifyCmdFmt()
    {
        return mVerifyCmdFmt;
    }

    /**
     * Keeps the array itself, not a copy, so later changes by the caller show through.
     */
    public void setRandom(byte[] random)
    {
        mRandom = random;
    }

    public byte[] getRandom()
    {
        return mRandom;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte(mFmtOfPin);
        dest.writeInt(mIcCardToken);
        dest.writeByte(mVerifyCmdFmt);
        dest.writeByteArray(mRandom);
    }
}
