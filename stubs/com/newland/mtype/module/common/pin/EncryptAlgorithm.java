/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.module.common.pin;

/** Block mode and cipher of a data encryption. */
public class EncryptAlgorithm {
    public enum KeyMode {
        ECB, CBC
    }

    public enum ManufacturerAlgorithm {
        STANDARD, SM4
    }

    private final KeyMode keyMode;
    private final ManufacturerAlgorithm algorithm;

    public EncryptAlgorithm(KeyMode keyMode, ManufacturerAlgorithm algorithm) {
        this.keyMode = keyMode;
        this.algorithm = algorithm;
    }

    public KeyMode getKeyMode() {
        return keyMode;
    }

    public ManufacturerAlgorithm getAlgorithm() {
        return algorithm;
    }
}
