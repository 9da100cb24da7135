/*
 * Stand-in for the printer API of the FEI_FAN (Urovo-type) terminal firmware (android.device,
 * part of the vendor's system image, not on Maven Central). A page is set up, drawn on (text and
 * QR codes) and printed; printed pages are kept (paper(), the page's lines joined). Without paper
 * (setPaperLoaded(false)) getStatus and printPage answer PRNSTS_OUT_OF_PAPER and nothing prints.
 */
package android.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterManager {
    public static final int PRNSTS_OK = 0;
    public static final int PRNSTS_OUT_OF_PAPER = -1;
    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean paperLoaded = true;

    private final StringBuilder page = new StringBuilder();
    private boolean open;

    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static void setPaperLoaded(boolean loaded) {
        paperLoaded = loaded;
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    public int getStatus() {
        return paperLoaded ? PRNSTS_OK : PRNSTS_OUT_OF_PAPER;
    }

    /** Starts a new page of the given width (dots); height -1 grows with the content. */
    public synchronized int setupPage(int width, int height) {
        page.setLength(0);
        return 0;
    }

    /** Draws text at (x, y) within width; returns the text's height in dots. */
    public synchronized int drawTextEx(String text, int x, int y, int width, int height, String fontName, int fontSize, int rotate, int style, int format) {
        page.append(text);
        return fontSize;
    }

    /** Draws a QR code (barcode type 58) at (x, y). */
    public synchronized int drawBarcode(String data, int x, int y, int barcodeType, int width, int height, int rotate) {
        page.append("[qr ").append(data).append("]\n");
        return height;
    }

    public synchronized int printPage(int rotate) {
        if (!paperLoaded) return PRNSTS_OUT_OF_PAPER;
        PAPER.add(page.toString());
        page.setLength(0);
        return PRNSTS_OK;
    }
}
