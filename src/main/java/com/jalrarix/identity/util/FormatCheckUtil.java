package com.jalrarix.identity.util;

import java.util.regex.Pattern;

/**
 * Format checks of the identity request: Chinese name, resident ID number, bank card number
 * (Luhn) and mainland mobile number.
 */
public class FormatCheckUtil {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·•]{2,20}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isNameValidated(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /** 18-digit number with its check character (GB 11643), or the old 15-digit form. */
    public static boolean isValidatedAllIdcard(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 15) {
            return id.matches("\\d{15}");
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** 12 to 19 digits passing the Luhn check. */
    public static boolean checkBankCard(String no) {
        if (no == null || !no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    public static boolean isPhoneNoValidated(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
