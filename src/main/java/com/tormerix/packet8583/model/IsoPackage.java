package com.tormerix.packet8583.model;

import java.util.ArrayList;

/**
 * The field formats read from packet8583.xml, in file order, and whether the packet is
 * compressed (BCD).
 */
public class IsoPackage extends ArrayList<IsoField> {
    private static final long serialVersionUID = 1L;
    private String compress;

    public String getCompress() {
        return compress;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public boolean isCompress() {
        return "true".equalsIgnoreCase(compress);
    }
}
