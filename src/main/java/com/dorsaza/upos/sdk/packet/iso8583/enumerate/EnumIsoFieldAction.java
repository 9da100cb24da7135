/*
 * Maps each attribute name on a Common field element of the template to a check and a setter on
 * Iso8583FieldAttr. Iso8583Packer.loadFmtFile finds a constant with getEnumIsoFieldAction and
 * calls paserAction once per attribute. Bad values throw Iso8583Exception with the text
 * "value#message".
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;

import org.dom4j.Attribute;

public enum EnumIsoFieldAction {
    BitNo("BitNo") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            try {
                // Integer.valueOf accepts only decimal text, so a value such as "3a" fails and is
                // rethrown as a configuration error.
                field.setiBitNo(Integer.valueOf(attr.getValue()));
            } catch (NumberFormatException e) {
                throw new Iso8583Exception(attr.getValue() + "#" + "bitno配置错!");
            }
        }
    },
    Type("Type") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            // A null result means the text names no IsoType.
            IsoType isoType = IsoType.getIsoType(attr.getValue());
            if (isoType == null) {
                throw new Iso8583Exception(attr.getValue() + "#" + "Type配置错!");
            }
            field.setType(isoType);
        }
    },
    Length("Length") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            try {
                field.setLength(Integer.valueOf(attr.getValue()));
            } catch (NumberFormatException e) {
                throw new Iso8583Exception(attr.getValue() + "#" + "Length配置错!");
            }
        }
    },
    sendFmt("sendFmt") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            IsoFormat isoFormat = IsoFormat.getIsoFormat(attr.getValue());
            if (isoFormat == null) {
                throw new Iso8583Exception(attr.getValue() + "#" + "sendFmt配置错!");
            }
            field.setSendFmt(isoFormat);
        }
    },
    recvFmt("recvFmt") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            IsoFormat isoFormat = IsoFormat.getIsoFormat(attr.getValue());
            if (isoFormat == null) {
                throw new Iso8583Exception(attr.getValue() + "#" + "recvFmt配置错!");
            }
            field.setRecvFmt(isoFormat);
        }
    },
    /**
     * The XML attribute name differs from the constant name, and lookups use the XML name,
     * "Padding-Direct".
     */
    paddingDir("Padding-Direct") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            PaddingDirect paddDir = PaddingDirect.getPadding(attr.getValue());
            if (paddDir == null) {
                throw new Iso8583Exception(attr.getValue() + "#" + "Padding-Direct配置错!");
            }
            field.setPadDir(paddDir);
        }
    },
    PaddingChar("Padding-Char") {
        @Override
        public void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception {
            // String.matches must cover the whole value, so it has to be exactly one hex digit or
            // whitespace character: "F" passes, "FF" and an empty value fail.
            if (!attr.getValue().matches("[0-9A-Fa-f\\s]")) {
                throw new Iso8583Exception(attr.getValue() + "#" + "Padding-Char配置错!");
            }
            field.setStrPadChar(attr.getValue());
        }
    };

    private String strAttr;

    private EnumIsoFieldAction(String strAttr) {
        this.strAttr = strAttr;
    }

    public abstract void paserAction(Iso8583FieldAttr field, Attribute attr) throws Iso8583Exception;

    /**
     * Exact, case-sensitive search on the XML attribute name; null for unknown names, which
     * loadFmtFile turns into an exception.
     */
    public static EnumIsoFieldAction getEnumIsoFieldAction(String strAttr) {
        for (EnumIsoFieldAction s : values()) {
            if (s.strAttr.equals(strAttr)) {
                return s;
            }
        }
        return null;
    }
}
