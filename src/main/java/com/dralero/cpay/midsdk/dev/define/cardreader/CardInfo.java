/*
 * Holds what the card reader found for one card: the card type, fixed when the object is built,
 * plus the card number, tracks, expiry date, service code and formatted track data. Those later
 * fields are filled in through their setters and stay null until then. The class is Serializable,
 * so the whole object can be passed between components.
 */
package com.dralero.cpay.midsdk.dev.define.cardreader;

import java.io.Serializable;

/**
 * A card found by the reader; the stripe fields are set for magnetic cards only.
 */
public class CardInfo implements Serializable {

    /**
     * Kept at 1 so serialized CardInfo objects still read back; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private final EnumCardType cardType;
    private String cardNo;
    private String track1;
    private String track2;
    private String track3;
    private String expDate;
    private String serviceCode;
    private String formatTrackData;

    public CardInfo(EnumCardType cardType) {
        this.cardType = cardType;
    }

    public EnumCardType getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getFormatTrackData() {
        return formatTrackData;
    }

    public void setFormatTrackData(String formatTrackData) {
        this.formatTrackData = formatTrackData;
    }

    @Override
    public String toString() {
        // Prints only the type and card number; the tracks, expiry date and service code are left
        // out of the text.
        return "CardInfo{" + cardType + ", cardNo=" + cardNo + "}";
    }
}
