/*
 * Holds one ISO 8583 field as its attribute descriptor plus its raw value bytes; the value stays
 * null until a constructor or setValue supplies one, and the message code treats null as an empty
 * field.
 */
package com.dorsaza.upos.sdk.packet.iso8583.model;

public class Iso8583Field {
    // 域属性
    private Iso8583FieldAttr fieldAttr;

    // 域值
    private byte[] value = null;

    public Iso8583Field(Iso8583FieldAttr fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    public Iso8583Field(Iso8583FieldAttr fieldAttr, String value) {
        this.fieldAttr = fieldAttr;
        // Encodes with the platform default charset; a null string throws NullPointerException
        // here.
        this.value = value.getBytes();
    }

    public Iso8583Field(Iso8583FieldAttr fieldAttr, byte[] value) {
        this.fieldAttr = fieldAttr;
        this.value = value;
    }

    /**
     * Leaves the attribute null, so getFieldAttr returns null until setFieldAttr is called.
     */
    public Iso8583Field(byte[] value) {
        this.value = value;
    }

    public Iso8583FieldAttr getFieldAttr() {
        return fieldAttr;
    }

    public void setFieldAttr(Iso8583FieldAttr fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

}
