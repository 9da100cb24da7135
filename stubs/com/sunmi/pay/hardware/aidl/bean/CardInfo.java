/*
 * Stand-in for the Sunmi pay-hardware service AIDL (vendor SDK, not on Maven Central): called
 * members only.
 */
package com.sunmi.pay.hardware.aidl.bean;

/** A card found by checkCard: its type and UID (hex). */
public class CardInfo {
    public int cardType;
    public String uuid;

    public CardInfo(int cardType, String uuid) {
        this.cardType = cardType;
        this.uuid = uuid;
    }
}
