/*
 * Holds an ISO 8583 message as an optional header byte array plus a map from bit number to field.
 * Each constructor seeds the map with one empty field per entry of an attribute map, taken either
 * directly or from the packer built for a context and template path. The setters then fill values
 * by bit number, with bit 0 carrying the message code. The value-only setters need that bit to be
 * seeded already, while the setters that take an attribute or a whole field insert or replace an
 * entry under any key.
 */
package com.dorsaza.upos.sdk.packet.iso8583.model;

import android.content.Context;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.core.base.exception.CoreException;
import com.dorsaza.upos.sdk.packet.iso8583.Iso8583Packer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ISO8583报文实体
 */
public class Iso8583Message implements SDKInterface {
    /**
     * 报文头
     */
    private byte[] packHead;
    /**
     * ISO8583报文各域值
     */
    private HashMap<Integer, Iso8583Field> isoFields;

    public Iso8583Message(Map<Integer, Iso8583FieldAttr> iso8583FieldAttrs) throws CoreException {
        initIsoFields(iso8583FieldAttrs);
    }

    public Iso8583Message(Map<Integer, Iso8583FieldAttr> iso8583FieldAttrs, byte[] packHead) throws CoreException {
        this.packHead = packHead;
        initIsoFields(iso8583FieldAttrs);
    }

    public Iso8583Message(Context ctx, String TplFilePath) throws CoreException {
        // Takes the attribute map from the packer that getInstance returns for this context and
        // template path; the header stays null.
        initIsoFields(Iso8583Packer.getInstance(ctx, TplFilePath).getIso8583MsgAttr().getIso8583FieldAttrs());
    }

    public Iso8583Message(byte[] packHead, Context ctx, String TplFilePath) throws CoreException {
        this.packHead = packHead;
        initIsoFields(Iso8583Packer.getInstance(ctx, TplFilePath).getIso8583MsgAttr().getIso8583FieldAttrs());
    }

    /**
     * Creates a fresh map each time, holding one empty field per configured bit, so a later get by
     * bit number finds an entry only for keys in the attribute map.
     */
    private void initIsoFields(Map<Integer, Iso8583FieldAttr> fieldAttrs) {
        isoFields = new HashMap<Integer, Iso8583Field>();
        Iterator<Integer> iterator = fieldAttrs.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            isoFields.put(key, new Iso8583Field(fieldAttrs.get(key)));
        }
    }

    public byte[] getPackHead() {
        return packHead;
    }

    public void setPackHead(byte[] packHead) {
        this.packHead = packHead;
    }

    public String getMsgCode() {
        // Decodes bit 0 with the default charset; a message without bit 0, or with its value still
        // null, throws NullPointerException.
        return new String(isoFields.get(0).getValue());
    }

    public void setMsgCode(String msgCode) {
        isoFields.get(0).setValue(msgCode.getBytes());
    }

    public void setBitData(Integer bitNo, String value) {
        // Both null and an empty string clear the value to null rather than storing zero bytes.
        if (value != null && value.length() > 0) {
            isoFields.get(bitNo).setValue(value.getBytes());
        } else {
            isoFields.get(bitNo).setValue(null);
        }
    }

    public void setBitData(Integer bitNo, byte[] value) {
        isoFields.get(bitNo).setValue(value);
    }

    /**
     * Replaces the whole entry with a new field, so it also works for bit numbers the template
     * never defined; a null value leaves the new field empty.
     */
    public void setBitData(Integer bitNo, Iso8583FieldAttr fieldAttr, String value) {
        if (value == null) {
            isoFields.put(bitNo, new Iso8583Field(fieldAttr));
        } else {
            isoFields.put(bitNo, new Iso8583Field(fieldAttr, value.getBytes()));
        }
    }

    public void setBitData(Integer bitNo, Iso8583FieldAttr fieldAttr, byte[] value) {
        if (value == null) {
            isoFields.put(bitNo, new Iso8583Field(fieldAttr));
        } else {
            isoFields.put(bitNo, new Iso8583Field(fieldAttr, value));
        }
    }

    public void setBitData(Integer bitNo, Iso8583Field field) {
        isoFields.put(bitNo, field);
    }

    /**
     * Returns the live map, so changes made through it change this message.
     */
    public HashMap<Integer, Iso8583Field> getIsoFields() {
        return isoFields;
    }

    /**
     * 设置该域值为null
     *
     * @param bitNo
     */
    public void clrBitData(Integer bitNo) {
        // Throws NullPointerException if the bit number was never seeded.
        isoFields.get(bitNo).setValue(null);
    }
}
