package com.dorsaza.upos.sdk.packet.iso8583.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * The message format loaded from the format file: the base settings (/Fmt/BaseCfg) and the
 * attributes of each field (/Fmt/Common), keyed by bit number.
 */
public class Iso8583MessageAttr {

    private BaseCfg baseCfg = new BaseCfg();
    private Map<Integer, Iso8583FieldAttr> iso8583FieldAttrs = new TreeMap<Integer, Iso8583FieldAttr>();

    public BaseCfg getBaseCfg() {
        return baseCfg;
    }

    public Map<Integer, Iso8583FieldAttr> getIso8583FieldAttrs() {
        return iso8583FieldAttrs;
    }

    /**
     * Base settings: headLen is the length in bytes of the packet head before the message type.
     */
    public static class BaseCfg {
        private int headLen;

        public int getHeadLen() {
            return headLen;
        }

        public void setHeadLen(int headLen) {
            this.headLen = headLen;
        }
    }
}
