// Stand-in for the POS framework's PosPrinterInfo: a printer's type, name, address, width in dots
// and whether it has paper.
package com.pos.sdk.printer;

public class PosPrinterInfo {
    public int mType;
    public String mName;
    public String mAddress;
    public int mPixelX;
    public int mHavePaper;
}
