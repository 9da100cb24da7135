/*
 * Mutable holder for a key's type, index, algorithm and system values, read and written through
 * plain accessors that do no checking; unset fields read as null or 0.
 */
package com.dorsaza.upos.sdk.plugin;

public class KeyBase {
    private String mType;
    private int mIndex;

    private String mAlgorithm;
    private int mSystem;

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }


    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setSystem(int system) {
        mSystem = system;
    }

    public int getSystem() {
        return mSystem;
    }


}
