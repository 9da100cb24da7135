package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one CA public key; every field is a raw byte or byte array, with no
 * validation or length check.
 */
public class CAPublicKey implements Parcelable {

    /**
     * Arrays are stored and returned by reference and never copied, so later edits to a caller's
     * array show through this object.
     */
    byte[] auRid;
    byte ucIndex;
    byte[] auMod;
    byte[] auExp;
    byte[] auExpDate;
    byte ucHashFlag;
    byte[] auHash;

    /**
     * @return the auRid
     */
    public byte[] getRid() {
        return auRid;
    }

    /**
     * @param Rid the auRid to set
     */
    public void setRid(byte[] Rid) {
        this.auRid = Rid;
    }

    /**
     * @return the ucIndex
     */
    public byte getIndex() {
        return ucIndex;
    }

    /**
     * @param Index the ucIndex to set
     */
    public void setIndex(byte Index) {
        this.ucIndex = Index;
    }

    /**
     * @return the auMod
     */
    public byte[] getMod() {
        return auMod;
    }

    /**
     * @param Mod the auMod to set
     */
    public void setMod(byte[] Mod) {
        this.auMod = Mod;
    }

    /**
     * @return the auExp
     */
    public byte[] getExp() {
        return auExp;
    }

    /**
     * @param Exp the auExp to set
     */
    public void setExp(byte[] Exp) {
        this.auExp = Exp;
    }

    /**
     * @return the auExpDate
     */
    public byte[] getExpDate() {
        return auExpDate;
    }

    /**
     * @param expDate the auExpDate to set
     */
    public void setExpDate(byte[] expDate) {
        this.auExpDate = expDate;
    }

    /**
     * @return the ucHashFlag
     */
    public byte getHashFlag() {
        return ucHashFlag;
    }

    /**
     * @param hashFlag the ucHashFlag to set
     */
    public void setHashFlag(byte hashFlag) {
        this.ucHashFlag = hashFlag;
    }

    /**
     * @return the auHash
     */
    public byte[] getHash() {
        return auHash;
    }

    /**
     * @param Hash the auHash to set
     */
    public void setHash(byte[] Hash) {
        this.auHash = Hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout. createFromParcel reads in exactly this order, so
        // adding, removing or moving a field must change both methods.
        dest.writeByteArray(this.auRid);
        dest.writeByte(this.ucIndex);
        dest.writeByteArray(this.auMod);
        dest.writeByteArray(this.auExp);
        dest.writeByteArray(this.auExpDate);
        dest.writeByte(this.ucHashFlag);
        dest.writeByteArray(this.auHash);
    }

    public static final Parcelable.Creator<CAPublicKey> CREATOR = new Parcelable.Creator<CAPublicKey>() {
        @Override
        public CAPublicKey createFromParcel(Parcel source) {
            CAPublicKey pubKey = new CAPublicKey();
            // createByteArray returns null for an array written as null, so unset arrays arrive as
            // null, not as empty arrays.
            pubKey.setRid(source.createByteArray());
            pubKey.setIndex(source.readByte());
            pubKey.setMod(source.createByteArray());
            pubKey.setExp(source.createByteArray());
            pubKey.setExpDate(source.createByteArray());
            pubKey.setHashFlag(source.readByte());
            pubKey.setHash(source.createByteArray());
            return pubKey;
        }

        @Override
        public CAPublicKey[] newArray(int size) {
            return new CAPublicKey[size];
        }
    };
}
