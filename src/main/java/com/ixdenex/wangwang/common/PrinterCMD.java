package com.ixdenex.wangwang.common;

/**
 * ESC/POS commands for the network kitchen printers, as strings to be mixed into the text that
 * EthernetPosManager and EthernetPosThread send over TCP (port 9100). Every command is 7-bit, so
 * it passes the GBK writer unchanged.
 */
public class PrinterCMD {

    /** ESC @: initialise the printer (clears modes, back to the start of the line). */
    public String CMD_SetPos() {
        return new String(new char[]{0x1b, 0x40});
    }

    /**
     * GS ! n: character size. 0 normal, 1 double height, 2 double width, 3 double height and
     * width; any other value is normal.
     */
    public String CMD_FontSize(int size) {
        char n;
        switch (size) {
            case 1:
                n = 0x01;
                break;
            case 2:
                n = 0x10;
                break;
            case 3:
                n = 0x11;
                break;
            default:
                n = 0x00;
        }
        return new String(new char[]{0x1d, 0x21, n});
    }

    /** ESC a n: 0 left, 1 centre, 2 right; any other value is left. */
    public String CMD_TextAlign(int align) {
        char n = (align == 1 || align == 2) ? (char) align : 0;
        return new String(new char[]{0x1b, 0x61, n});
    }

    /** GS V 66 0: feed to the cutter and cut the paper. */
    public String CMD_CutPage() {
        return new String(new char[]{0x1d, 0x56, 0x42, 0x00});
    }
}
