/*
 * Applies children of the template's BaseCfg element to the message settings, selected by element
 * name; PackHead is the only one and sets the head length that unpack reads.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583MessageAttr;

import org.dom4j.Element;

public enum IsoBaseCfgEnum {
    PackHead("PackHead") {
        @Override
        public void paserAction(Iso8583MessageAttr iso8583MsgAttr, Element element) {
            // Without a length attribute the head length stays unchanged; a non-numeric value
            // throws NumberFormatException unwrapped.
            if (element.attribute("length") != null) {
                iso8583MsgAttr.getBaseCfg().setHeadLen(Integer.valueOf(element.attribute("length").getValue()));
            }
        }
    };
    String strCfg;

    private IsoBaseCfgEnum(String strCfg) {
        this.strCfg = strCfg;
    }

    public abstract void paserAction(Iso8583MessageAttr iso8583MsgAttr, Element element);

    /**
     * Returns null for unknown element names, and loadFmtFile then skips that element.
     */
    public static IsoBaseCfgEnum getIsoCfg(String strAttr) {
        for (IsoBaseCfgEnum s : values()) {
            if (s.strCfg.equals(strAttr)) {
                return s;
            }
        }
        return null;
    }
}
