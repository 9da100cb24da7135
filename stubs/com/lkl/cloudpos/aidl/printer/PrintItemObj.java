/*
 * Stand-in for the LKL cloud-POS print line (vendor SDK, not on Maven Central): one text with
 * its font size, bold flag and alignment. Defaults: size 8, not bold, left.
 */
package com.lkl.cloudpos.aidl.printer;

public class PrintItemObj {
    public enum ALIGN {LEFT, CENTER, RIGHT}

    private final String text;
    private final int fontSize;
    private final boolean isBold;
    private final ALIGN align;

    public PrintItemObj(String text) {
        this(text, 8, false, ALIGN.LEFT);
    }

    public PrintItemObj(String text, int fontSize, boolean isBold, ALIGN align) {
        this.text = text;
        this.fontSize = fontSize;
        this.isBold = isBold;
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public ALIGN getAlign() {
        return align;
    }
}
