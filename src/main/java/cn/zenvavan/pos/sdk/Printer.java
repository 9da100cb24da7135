/*
 * Adds receipt operations to IPrint: aligned text, a black-label feed, and raw byte writes and
 * reads.
 */
package cn.zenvavan.pos.sdk;

/**
 * Receipt printer ("service_print").
 */
public interface Printer extends IPrint {

    void printText(String msg, FontFamily family, FontSize size, FontStyle style, Gravity gravity);

    void goBlackLabel();

    void writeData(byte[] datas, int isCut);

    int readData(byte[] datas, int number);
}
