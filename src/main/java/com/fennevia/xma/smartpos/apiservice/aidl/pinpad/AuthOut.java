/*
 * Parcelable result holding an auth state int and a random byte array, written as int then array.
 * The constructor delegates to readFromParcel, so there is a single read path.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthOut implements Parcelable
{
    private int authState;
    private byte[] random;

    public AuthOut() {

    }

    protected AuthOut(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<AuthOut> CREATOR = new Creator<AuthOut>()
    {
        @Override
        public AuthOut createFromParcel(Parcel source)
        {
            return new AuthOut(source);
        }

        @Override
        public AuthOut[] newArray(int size)
        {
            return new AuthOut[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(authState);
        dest.writeByteArray(random);
    }

    /**
     * Refills this instance in place and must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel in)
    {
        authState = in.readInt();
        random = in.createByteArray();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getAuthState()
    {
        return authState;
    }

    public void setAuthState(int authStateIn)
    {
        // Keeps only the low 8 bits, so -1 becomes 255 and 0x1FF becomes 255; readFromParcel
        // stores the int without this mask.
        authState = authStateIn & 0xFF;
    }

    public byte[] getR()
    {
        return random;
    }

    public void setR(byte[] random)
    {
        this.random = random;
    }
}
