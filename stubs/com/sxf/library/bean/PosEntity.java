/*
 * Stand-in for the SXF POS payment service AIDL (com.sxf.library, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.sxf.library.bean;

import android.os.Bundle;

/** One transaction: its type ("Client-..." for requests) and its data bundle. */
public class PosEntity {
    private String transType;
    private final Bundle data = new Bundle();

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PosEntity{" + transType + ", " + data + "}";
    }
}
