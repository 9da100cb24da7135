/*
 * Parcelable identifier made of two ints, a region id and a KAP number, written and read in that
 * order. The no-arg constructor leaves both at 0.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class KAPId implements Parcelable
{
    private int regionId;
    private int kapNum;

    public KAPId(int regionId, int kapNumIn) {
        this.regionId = regionId;
        this.kapNum = kapNumIn;
    }

    public KAPId() {

    }

    /**
     * Reads in writeToParcel's order, regionId then kapNum; swapping either side swaps the two
     * values.
     */
    protected KAPId(Parcel in) {
        regionId = in.readInt();
        kapNum = in.readInt();
    }

    public static final Creator<KAPId> CREATOR = new Creator<KAPId>() {
        @Override
        public KAPId createFromParcel(Parcel source) {
            return new KAPId(source);
        }

        @Override
        public KAPId[] newArray(int size) {
            return new KAPId[size];
        }
    };

    public int getRegionId()
    {
        return regionId;
    }

    public void setRegionId(int regionIdIn)
    {
        regionId = regionIdIn;
    }

    public int getKapNum() {
        return kapNum;
    }

    public void setKapNum(int kapNumIn)
    {
        kapNum = kapNumIn;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(regionId);
        dest.writeInt(kapNum);
    }

}
