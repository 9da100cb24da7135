/*
 * Carries two byte arrays and two int levels across Binder: a second random value, the total and
 * current certificate levels, and the current certificate. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them (array, int, int, array), so the two must change
 * together. Arrays are kept by reference, so getters return the caller's own array and later
 * changes to it show through.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable
{
    private byte[] secondRandom;
    private int totalCertLevel;
    private int currentCertLevel;
    private byte[] currentCert;

    public AuthInfo() {

    }

    public AuthInfo(byte[] secondRandom, int totalCertLevel,
                    int currentCertLevel, byte[] currentCert) {
        this.secondRandom = secondRandom;
        this.totalCertLevel = totalCertLevel;
        this.currentCertLevel = currentCertLevel;
        this.currentCert = currentCert;
    }

    protected AuthInfo(Parcel in) {
        // createByteArray returns null where a null array was written, so null fields survive the
        // round trip.
        secondRandom = in.createByteArray();
        totalCertLevel = in.readInt();
        currentCertLevel = in.readInt();
        currentCert = in.createByteArray();
    }

    /**
     * Rebuilds instances on the receiving side through the protected Parcel constructor.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>()
    {
        @Override
        public AuthInfo createFromParcel(Parcel source)
        {
            return new AuthInfo(source);
        }

        @Override
        public AuthInfo[] newArray(int size)
        {
            return new AuthInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByteArray(secondRandom);
        dest.writeInt(totalCertLevel);
        dest.writeInt(currentCertLevel);
        dest.writeByteArray(currentCert);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads and writes the secondRandom field under the name R2.
     */
    public byte[] getR2()
    {
        return secondRandom;
    }

    public void setR2(byte[] secondRandomIn)
    {
        secondRandom = secondRandomIn;
    }

    public int getTotalCertLevel()
    {
        return totalCertLevel;
    }

    public void setTotalCertLevel(int totalCertLevelIn)
    {
        totalCertLevel = totalCertLevelIn;
    }

    public int getCurrentCertLevel()
    {
        return currentCertLevel;
    }

    public void setCurrentCertLevel(int currentCertLevelIn)
    {
        currentCertLevel = currentCertLevelIn;
    }

    public byte[] getCurrentCert() {
        return currentCert;
    }

    public void setCurrentCert(byte[] currentCertIn)
    {
        currentCert = currentCertIn;
    }
}
