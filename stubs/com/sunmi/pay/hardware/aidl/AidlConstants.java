/*
 * Stand-in for the Sunmi pay-hardware service AIDL (vendor SDK, not on Maven Central): called
 * members only.
 */
package com.sunmi.pay.hardware.aidl;

public class AidlConstants {
    public enum CardType {
        MAGNETIC(1), IC(2), NFC(4), MIFARE(8);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
