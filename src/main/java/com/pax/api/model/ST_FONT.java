package com.pax.api.model;

/**
 * A printer font: selected by name when one is set, else by its attributes (in the order of
 * MonPrinter's ST_FONT_Attr_* indexes).
 */
public class ST_FONT {

    public String name = "";
    public int charSet;
    public int width;
    public int height;
    public int bold;
    public int italic;

    /** The attributes indexed by MonPrinter.ST_FONT_Attr_CharSet .. ST_FONT_Attr_Italic. */
    public int[] toIntArray() {
        return new int[]{charSet, width, height, bold, italic};
    }

    /** Reads one EnumFont record: the five attribute bytes, then the name up to a 0 byte. */
    public void serialFromBuffer(byte[] buffer) {
        charSet = buffer[0];
        width = buffer[1];
        height = buffer[2];
        bold = buffer[3];
        italic = buffer[4];
        int end = 5;
        while (end < buffer.length && buffer[end] != 0) {
            end++;
        }
        name = new String(buffer, 5, end - 5);
    }
}
