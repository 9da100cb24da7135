package cn.zenvavan.pos.sdk;

/**
 * Lattice printer ("service_lattice_print"): text is collected and printed on submitPrint.
 */
public interface LatticePrinter extends IPrint {

    void printText(String text, FontFamily family, FontSize size, FontStyle style);

    void submitPrint();

    void setLineSpacing(double val);

    int[] getTextFontSize(String text, FontFamily family, FontSize size, FontStyle style);

    void checkKeyPress();

    void writeData(byte[] datas, int len);
}
