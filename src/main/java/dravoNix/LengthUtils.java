package dravoNix;

/**
 * Widths of receipt text on the 384 px HTML page, in units of a quarter of the font size: a space
 * is 1 unit, other ASCII characters 2, and wide (Chinese) characters 4. Size 2 is the 24 px font
 * and any other size the 36 px font, as in GuoWeiPrintUtils.
 */
public class LengthUtils {
    private static final int PAGE_WIDTH_PX = 384;

    private static int fontPx(int size) {
        return size == 2 ? 24 : 36;
    }

    /** Units that fit on one line at this size. */
    public static int getMaxLength(int size) {
        return PAGE_WIDTH_PX / (fontPx(size) / 4);
    }

    /** Width of str in units. */
    public static int getStrLength(String str, int size) {
        if (str == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ' ') {
                len += 1;
            } else if (c < 0x80) {
                len += 2;
            } else {
                len += 4;
            }
        }
        return len;
    }

    /** left and right on one line: left, spaces to fill the line, right (one space when full). */
    public static String printTwoData(int size, String left, String right) {
        int gap = getMaxLength(size) - getStrLength(left, size) - getStrLength(right, size);
        StringBuilder sb = new StringBuilder(left);
        for (int i = 0; i < Math.max(1, gap); i++) {
            sb.append(' ');
        }
        return sb.append(right).toString();
    }
}
