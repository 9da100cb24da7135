/*
 * Holds the outcome of one APDU command (a result code, the response bytes and the two status
 * bytes) and carries it across processes as a Parcelable. One side fills it through the setters,
 * and the other side rebuilds it through CREATOR and the Parcel constructor.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduResponse implements Parcelable {
    private int mAPDURet;//APDU指令执行结果
    private byte[] mData;//APDU返回数据
    private byte mSW1;//APDU返回识别码
    private byte mSW2;//APDU返回识别码

    /**
     * The Parcelable contract requires this field; the framework uses it to rebuild single
     * instances and typed arrays on the receiving side.
     */
    public static final Creator<ApduResponse> CREATOR = new Creator<ApduResponse>() {
        @Override
        public ApduResponse createFromParcel(Parcel in) {
            return new ApduResponse(in);
        }

        @Override
        public ApduResponse[] newArray(int size) {
            return new ApduResponse[size];
        }
    };

    public int getAPDURet() {
        return mAPDURet;
    }
    public void setAPDURet(int mAPDURet) {
        this.mAPDURet = mAPDURet;
    }
    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public byte getSW1() {
        return mSW1;
    }

    public void setSW1(byte SW1) {
        this.mSW1 = SW1;
    }

    public byte getSW2() {
        return mSW2;
    }

    public void setSW2(byte SW2) {
        this.mSW2 = SW2;
    }

    public ApduResponse() {

    }
    /**
     * Reads the fields in the order writeToParcel wrote them: int, byte array, SW1, SW2.
     * Reordering either side misreads every later field. A null mData goes through writeByteArray
     * and comes back as null.
     */
    protected ApduResponse(Parcel in) {
        mAPDURet = in.readInt();
        mData = in.createByteArray();
        mSW1 = in.readByte();
        mSW2 = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAPDURet);
        dest.writeByteArray(mData);
        dest.writeByte(mSW1);
        dest.writeByte(mSW2);
    }
}
