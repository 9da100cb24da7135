package com.pax.api.model;

/**
 * ST_KEY_INFO record as the base passes it: the callers use no single field, only the whole record, so it
 * is kept as the bytes last read with serialFromBuffer.
 */
public class ST_KEY_INFO {

    private byte[] record = new byte[0];

    public byte[] serialToBuffer() {
        return record.clone();
    }

    public void serialFromBuffer(byte[] buffer) {
        record = buffer == null ? new byte[0] : buffer.clone();
    }
}
