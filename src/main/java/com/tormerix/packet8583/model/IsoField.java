package com.tormerix.packet8583.model;

/**
 * One ISO 8583 field: its format from packet8583.xml (id, type, length, align, lengthType) and,
 * in a message being built, its value (isSet, content, contentLen).
 */
public class IsoField {
    private String id;
    private String type;
    private int length;
    private String align = "LEFT";
    private String lengthType = "FIX";

    public boolean isSet = false;
    public byte[] content;
    public int contentLen;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public String getAlign() { return align; }
    public void setAlign(String align) { this.align = align; }
    public String getLengthType() { return lengthType; }
    public void setLengthType(String lengthType) { this.lengthType = lengthType; }

    @Override
    public String toString() {
        return "IsoField{id=" + id + ", type=" + type + ", length=" + length + ", align=" + align
                + ", lengthType=" + lengthType + "}";
    }
}
