package com.dorsaza.upos.uapi.emv;

/**
 * Stand-in for the device service's data class: EMV CA public key.
 */
public class EmvCapk {
    /**
     * Not Parcelable in this stub, so instances cannot be written to a Parcel, while AIDL needs
     * Parcelable types for arguments and list elements such as those of setCAPKList and
     * onSetCAPubkeyResponse.
     */
    private byte[] RID;
    private byte CA_PKIndex;
    private byte CA_HashAlgoIndicator;
    private byte CA_PKAlgoIndicator;
    private int lengthOfCAPKModulus;
    private byte[] CAPKModulus;
    private int lengthOfCAPKExponent;
    private byte[] CAPKExponent;
    private byte[] checksumHash;
    private byte[] CAPKExpDate;

    public byte[] getRID() {
        return RID;
    }

    public void setRID(byte[] RID) {
        this.RID = RID;
    }

    public byte getCA_PKIndex() {
        return CA_PKIndex;
    }

    public void setCA_PKIndex(byte CA_PKIndex) {
        this.CA_PKIndex = CA_PKIndex;
    }

    public byte getCA_HashAlgoIndicator() {
        return CA_HashAlgoIndicator;
    }

    public void setCA_HashAlgoIndicator(byte CA_HashAlgoIndicator) {
        this.CA_HashAlgoIndicator = CA_HashAlgoIndicator;
    }

    public byte getCA_PKAlgoIndicator() {
        return CA_PKAlgoIndicator;
    }

    public void setCA_PKAlgoIndicator(byte CA_PKAlgoIndicator) {
        this.CA_PKAlgoIndicator = CA_PKAlgoIndicator;
    }

    public int getLengthOfCAPKModulus() {
        return lengthOfCAPKModulus;
    }

    public void setLengthOfCAPKModulus(int lengthOfCAPKModulus) {
        this.lengthOfCAPKModulus = lengthOfCAPKModulus;
    }

    public byte[] getCAPKModulus() {
        return CAPKModulus;
    }

    public void setCAPKModulus(byte[] CAPKModulus) {
        this.CAPKModulus = CAPKModulus;
    }

    public int getLengthOfCAPKExponent() {
        return lengthOfCAPKExponent;
    }

    public void setLengthOfCAPKExponent(int lengthOfCAPKExponent) {
        this.lengthOfCAPKExponent = lengthOfCAPKExponent;
    }

    public byte[] getCAPKExponent() {
        return CAPKExponent;
    }

    public void setCAPKExponent(byte[] CAPKExponent) {
        this.CAPKExponent = CAPKExponent;
    }

    public byte[] getChecksumHash() {
        return checksumHash;
    }

    public void setChecksumHash(byte[] checksumHash) {
        this.checksumHash = checksumHash;
    }

    public byte[] getCAPKExpDate() {
        return CAPKExpDate;
    }

    public void setCAPKExpDate(byte[] CAPKExpDate) {
        this.CAPKExpDate = CAPKExpDate;
    }
}
