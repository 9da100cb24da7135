// Stand-in for the POS framework's PosByteArray (com.pos.sdk, in-process vendor framework): an
// output holder the framework fills with bytes and their length.
package com.pos.sdk.utils;

public class PosByteArray {
    public byte[] buffer;
    public int len;

    public PosByteArray() {
    }

    public void set(byte[] data) {
        buffer = data;
        len = data == null ? 0 : data.length;
    }
}
