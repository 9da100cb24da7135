package com.calrovel.ble;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * ESC/POS helper for receipt printers reached through an OutputStream (a Bluetooth socket, for
 * example). Text goes out GBK encoded; selectCommand sends one of the mode constants below.
 * The column helpers measure a line in printer cells: a character that takes two GBK bytes
 * (Chinese) fills two cells, any other one cell; line breaks take none.
 */
public class PrintUtils {
    private static final String TAG = "PrintUtils";
    private static final String CHARSET = "GBK";
    /** Cells on one line of a 58 mm printer in the normal font. */
    public static final int LINE_BYTE_SIZE = 32;

    /** ESC @: initialise the printer. */
    public static final byte[] RESET = {0x1b, 0x40};
    /** ESC a 0 / 1 / 2: alignment. */
    public static final byte[] ALIGN_LEFT = {0x1b, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1b, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = {0x1b, 0x61, 0x02};
    /** GS ! n: character size. */
    public static final byte[] NORMAL = {0x1d, 0x21, 0x00};
    public static final byte[] DOUBLE_HEIGHT = {0x1d, 0x21, 0x01};
    public static final byte[] DOUBLE_WIDTH = {0x1d, 0x21, 0x10};
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {0x1d, 0x21, 0x11};
    /** ESC E 1 / 0: bold on and off. */
    public static final byte[] BOLD = {0x1b, 0x45, 0x01};
    public static final byte[] BOLD_CANCEL = {0x1b, 0x45, 0x00};

    private static PrintUtils instance;
    private OutputStream outputStream;

    public static synchronized PrintUtils get() {
        if (instance == null) instance = new PrintUtils();
        return instance;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Sends one command. Without a stream, or when the write fails, the command is dropped and
     * the failure logged.
     */
    public void selectCommand(byte[] command) {
        write(command);
    }

    public void printText(String text) {
        if (text == null) return;
        try {
            write(text.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "printText", e);
        }
    }

    /**
     * Prints a QR code with the GS ( k commands: model 2, module size 6, error level M, then the
     * stored symbol, followed by a line feed. A failed write (or no stream) is thrown.
     */
    public void qrCode(String content) throws IOException {
        if (content == null) return;
        if (outputStream == null) throw new IOException("no output stream");
        byte[] data = content.getBytes(CHARSET);
        int len = data.length + 3;
        outputStream.write(new byte[]{0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00});
        outputStream.write(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x06});
        outputStream.write(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x31});
        outputStream.write(new byte[]{0x1d, 0x28, 0x6b, (byte) (len % 256), (byte) (len / 256), 0x31, 0x50, 0x30});
        outputStream.write(data);
        outputStream.write(new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30, 0x0a});
        outputStream.flush();
    }

    /**
     * Left text, spaces, right text, together filling {@link #LINE_BYTE_SIZE} cells.
     */
    public String printTwoData(String leftText, String rightText) {
        return printTwoData(LINE_BYTE_SIZE, leftText, rightText);
    }

    /**
     * Left text, spaces, right text, together filling {@code width} cells. When both texts do not
     * fit, one space still separates them.
     */
    public String printTwoData(int width, String leftText, String rightText) {
        leftText = leftText == null ? "" : leftText;
        rightText = rightText == null ? "" : rightText;
        int spaces = Math.max(1, width - getBytesLength(leftText) - getBytesLength(rightText));
        return leftText + repeat(' ', spaces) + rightText;
    }

    /**
     * The same for the cloud-box printer, whose width unit is a quarter of a Chinese character:
     * Chinese 4, upper-case 2.6, any other character 2.2 (a space included).
     */
    public String hZPrintTwoData(int width, String leftText, String rightText) {
        leftText = leftText == null ? "" : leftText;
        rightText = rightText == null ? "" : rightText;
        double free = width - hzLength(leftText) - hzLength(rightText);
        int spaces = Math.max(1, (int) Math.floor(free / 2.2));
        return leftText + repeat(' ', spaces) + rightText;
    }

    /** Printer cells taken by the text: GBK byte count, line breaks not counted. */
    public static int getBytesLength(String text) {
        if (text == null) return 0;
        String shown = text.replace("\n", "").replace("\r", "");
        try {
            return shown.getBytes(CHARSET).length;
        } catch (UnsupportedEncodingException e) {
            return shown.length();
        }
    }

    private static double hzLength(String text) {
        double len = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') continue;
            if (c > 0x7f) len += 4;
            else if (Character.isUpperCase(c)) len += 2.6;
            else len += 2.2;
        }
        return len;
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }

    private void write(byte[] bytes) {
        if (outputStream == null) {
            Log.e(TAG, "no output stream");
            return;
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }
}
