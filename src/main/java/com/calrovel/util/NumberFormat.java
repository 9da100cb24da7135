package com.calrovel.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Number formatting for money, counts and percentages, plus the money-input checks.
 */
public class NumberFormat {

    /**
     * A money amount as typed: digits without a leading zero (except "0" itself), then optionally
     * a point and one or two decimals.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    /**
     * Money with exactly two decimals, rounded half up: 90 gives "90.00", 12.345 gives "12.35".
     */
    public static String dTs(double d) {
        return scale(d, 2).toPlainString();
    }

    /**
     * Up to two decimals with trailing zeros dropped: 8.5 gives "8.5", 2.0 gives "2".
     */
    public static String dTs2(double d) {
        BigDecimal b = scale(d, 2).stripTrailingZeros();
        if (b.scale() < 0) b = b.setScale(0);
        return b.toPlainString();
    }

    /**
     * Whole number, rounded half up: 3.0 gives "3".
     */
    public static String dTs3(double d) {
        return scale(d, 0).toPlainString();
    }

    private static BigDecimal scale(double d, int scale) {
        if (Double.isNaN(d) || Double.isInfinite(d)) d = 0;
        // valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to 2.68.
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * A share already multiplied by 100, shown with up to two decimals and a percent sign: 25.0
     * gives "25%". NaN (a total of 0) gives "0%".
     */
    public static String changePercent(float percent) {
        if (Float.isNaN(percent) || Float.isInfinite(percent)) percent = 0;
        return dTs2(percent) + "%";
    }

    /**
     * True when the text is NOT a well-formed money amount (empty, "." alone, "1.", "01", more
     * than two decimals, letters ...).
     */
    public static boolean checkInputCorrect(String input) {
        return input == null || !MONEY.matcher(input.trim()).matches();
    }

    /**
     * Lets the field take at most two digits after the point.
     */
    public static void filteredTwoDecimal(EditText editText) {
        editText.setFilters(new InputFilter[]{new TwoDecimalFilter()});
    }

    /**
     * At most two decimals and at most maxLength characters.
     */
    public static void filteredTwoDecimalWithLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new TwoDecimalFilter(), new InputFilter.LengthFilter(maxLength)});
    }

    static class TwoDecimalFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int point = result.indexOf('.');
            if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > 2)) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
