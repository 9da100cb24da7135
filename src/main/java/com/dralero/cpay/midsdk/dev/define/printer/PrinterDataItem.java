package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * One line of a receipt: its text, font size (negative values are the larger sizes of the
 * printer, 0 is normal), alignment and whether it wraps.
 */
public class PrinterDataItem {

    public enum Align {
        LEFT, CENTER, RIGHT
    }

    private String text;
    private int fontSize;
    private Align align = Align.LEFT;
    private boolean wordWrap;

    public PrinterDataItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public boolean isWordWrap() {
        return wordWrap;
    }

    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }
}
