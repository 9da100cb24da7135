package com.dorsaza.upos.sdk.printer.template;

/**
 * Wraps PrinterSample's monochrome pixel bits in a 1-bit-per-pixel BMP file. The input holds one
 * bit per pixel, row after row with no padding, most significant bit first; a set bit is a light
 * pixel. The BMP stores rows bottom-up, each padded to 4 bytes, with a two-colour palette
 * (0 black, 1 white).
 */
public class BMPFile {

    private static final int FILE_HEADER_SIZE = 14;
    private static final int INFO_HEADER_SIZE = 40;
    private static final int PALETTE_SIZE = 8;

    public byte[] getBitmapAsByteArray(byte[] rawBits, int width, int height) {
        int rowSize = (width + 31) / 32 * 4;
        int imageSize = rowSize * height;
        int offset = FILE_HEADER_SIZE + INFO_HEADER_SIZE + PALETTE_SIZE;
        byte[] out = new byte[offset + imageSize];

        out[0] = 'B';
        out[1] = 'M';
        putInt(out, 2, out.length);
        putInt(out, 10, offset);

        putInt(out, 14, INFO_HEADER_SIZE);
        putInt(out, 18, width);
        putInt(out, 22, height);
        putShort(out, 26, 1);
        putShort(out, 28, 1);
        putInt(out, 30, 0);
        putInt(out, 34, imageSize);
        putInt(out, 46, 2);

        // palette: index 0 black, index 1 white (B, G, R, reserved)
        out[58] = (byte) 0xFF;
        out[59] = (byte) 0xFF;
        out[60] = (byte) 0xFF;

        for (int y = 0; y < height; y++) {
            int dstRow = offset + (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int bit = y * width + x;
                int srcByte = bit >> 3;
                if (srcByte < rawBits.length && (rawBits[srcByte] & (0x80 >> (bit & 7))) != 0) {
                    out[dstRow + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        return out;
    }

    private static void putInt(byte[] buf, int pos, int value) {
        buf[pos] = (byte) value;
        buf[pos + 1] = (byte) (value >> 8);
        buf[pos + 2] = (byte) (value >> 16);
        buf[pos + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] buf, int pos, int value) {
        buf[pos] = (byte) value;
        buf[pos + 1] = (byte) (value >> 8);
    }
}
