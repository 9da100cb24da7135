package com.calrovel.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks and the printed widths used to lay out receipt columns.
 */
public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || str.trim().isEmpty();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean judgePhoneNums(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * A plain decimal number such as "12", "-3" or "12.50".
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * Printed width in half-width cells: a character that takes 3 bytes in UTF-8 (Chinese) counts 2,
     * any other counts 1. "可乐x2" gives 6.
     */
    public static int getLengthForInputStr(String str) {
        if (str == null) return 0;
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            len += String.valueOf(str.charAt(i)).getBytes(StandardCharsets.UTF_8).length == 3 ? 2 : 1;
        }
        return len;
    }

    /**
     * Printed width on the HeZi printer's scale: Chinese 4, upper case 2.6, lower case and digits
     * 2.2, anything else 0; the sum is rounded.
     */
    public static int getHeZiLengthForInputStr(String str) {
        if (str == null) return 0;
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (String.valueOf(c).getBytes(StandardCharsets.UTF_8).length == 3) len += 4;
            else if (Character.isUpperCase(c)) len += 2.6;
            else if (Character.isLowerCase(c) || Character.isDigit(c)) len += 2.2;
        }
        return Math.round((float) len);
    }

    /**
     * The value as text with two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String getTwoPointDouble(double value) {
        return NumberFormat.dTs(value);
    }
}
