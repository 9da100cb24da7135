/*
 * Describes how one ISO 8583 field is laid out: its bit number, data type, length, padding
 * direction and character, and separate formats for sending and receiving. It carries no logic of
 * its own beyond getters, setters and a text dump.
 */
package com.dorsaza.upos.sdk.packet.iso8583.model;

import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoFormat;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoType;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.PaddingDirect;

public class Iso8583FieldAttr {

    /**
     * String keys naming each attribute, from bit number through receive format; no method of this
     * class reads them.
     */
    public static final String bitNo = "BitNo";
    public static final String type = "Type";
    public static final String length = "Length";
    public static final String paddingDir = "Padding-Direct";
    public static final String paddingChar = "Padding-Char";
    public static final String sendFmt = "sendFmt";
    public static final String recvFmt = "recvFmt";

    /**
     * Every field starts at Java defaults: the ints are zero and the enums and pad character are
     * null until set.
     */
    private int iBitNo;
    private IsoType enumType;
    private int iLength;
    private PaddingDirect enumPaddingDir;
    private String strPadChar;
    private IsoFormat enumSendFmt;
    private IsoFormat enumRecvFmt;

    public int getiBitNo() {
        return iBitNo;
    }

    public void setiBitNo(int iBitNo) {
        this.iBitNo = iBitNo;
    }

    public IsoType getType() {
        return enumType;
    }

    public void setType(IsoType isoType) {
        this.enumType = isoType;
    }

    public int getLength() {
        return iLength;
    }

    public void setLength(int iLength) {
        this.iLength = iLength;
    }

    public PaddingDirect getPadDir() {
        return enumPaddingDir;
    }

    public void setPadDir(PaddingDirect enumPadding) {
        this.enumPaddingDir = enumPadding;
    }

    public String getStrPadChar() {
        return strPadChar;
    }

    public void setStrPadChar(String strPadChar) {
        this.strPadChar = strPadChar;
    }

    public IsoFormat getSendFmt() {
        return enumSendFmt;
    }

    public void setSendFmt(IsoFormat isoFormat) {
        this.enumSendFmt = isoFormat;
    }

    public IsoFormat getRecvFmt() {
        return enumRecvFmt;
    }

    public void setRecvFmt(IsoFormat isoFormat) {
        this.enumRecvFmt = isoFormat;
    }

    @Override
    public String toString() {
        // Calls name() on each of the four enum fields, so it throws NullPointerException if the
        // type, padding direction, send format or receive format is still unset.
        return "Iso8583FieldAttr [iBitNo=" + iBitNo + ", strType=" + enumType.name() + ", iLength=" + iLength
                + ", strPadDir=" + enumPaddingDir.name() + ", strPadChar=" + strPadChar + ", strSendFmt="
                + enumSendFmt.name() + ", strRecvFmt=" + enumRecvFmt.name() + "]";
    }
}
