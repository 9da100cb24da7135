/*
 * Record of one stripe read: card number, three raw track byte arrays, expiry, service code and an
 * encrypted form of the track data, all set once in the constructor and only read afterwards.
 */
package com.dralero.smartpos.aidl.pboc;

/**
 * What a swiped card's stripe held.
 */
public class ParcelableTrackData {

    private final String cardNo;
    private final byte[] firstTrackData;
    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;
    private final String expireDate;
    private final String serviceCode;
    private final byte[] trackDataEncrypeData;

    /**
     * Stores each argument as given, nulls included; the arrays are kept by reference, not copied,
     * so the fields are final but their contents are not.
     */
    public ParcelableTrackData(String cardNo, byte[] firstTrackData, byte[] secondTrackData, byte[] thirdTrackData,
                               String expireDate, String serviceCode, byte[] trackDataEncrypeData) {
        this.cardNo = cardNo;
        this.firstTrackData = firstTrackData;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.expireDate = expireDate;
        this.serviceCode = serviceCode;
        this.trackDataEncrypeData = trackDataEncrypeData;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes what every later getter
     * call sees.
     */
    public byte[] getFirstTrackData() {
        return firstTrackData;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public byte[] getTrackDataEncrypeData() {
        return trackDataEncrypeData;
    }
}
