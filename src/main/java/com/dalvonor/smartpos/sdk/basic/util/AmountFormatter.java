/*
 * Converts and compares money amounts held as decimal strings, using BigDecimal so no binary
 * floating-point rounding creeps in. Most methods first treat null, empty or the literal text
 * "null" as missing through isEmpty, then strip commas, "￥" and "$" before parsing. add2 and
 * subtract2 parse their arguments exactly as given. A missing amount yields a fixed default
 * ("0.00", "0" or false), but other text BigDecimal cannot parse throws NumberFormatException.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额格式化的类
 *
 */
public class AmountFormatter {


    /**
     * Unlike most helpers here, inputs are neither stripped nor checked for empty, so null or
     * "1,000" throws. The difference is cut to two decimals toward zero: "10" minus "3.456" gives
     * "6.54", and "1" minus "3.456" gives "-2.45".
     */
    public static String subtract2(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);

        BigDecimal result = bigA.subtract(bigB).setScale(2, BigDecimal.ROUND_DOWN);
        String resultStr = result.toString();
        return resultStr;
    }

    /**
     * Only calls fenToYuan("99"), which logs "0.99"; the returned value is discarded.
     */
    public static void runDemo(String[] args) {
        // 示例
        fenToYuan("99");
    }

    /**
     * The text "null" in any letter case counts as empty, so "NULL" is handled like a missing
     * amount.
     */
    private static boolean isEmpty(@Nullable CharSequence pStr) {
        return pStr == null || pStr.length() == 0 || "null".equalsIgnoreCase(pStr.toString());
    }

    /**
     * Accepts only whole positive digit strings with no leading zero, sign, decimal point or
     * separator: "100" passes, while "0100", "1.00" and "1,000" fail. isPositive runs only after
     * the regex matched, so non-numeric text never reaches BigDecimal.
     */
    public static boolean checkAmount(String amount) {
        System.out.println("checkAmt begin amount:" + amount);
        boolean result = false;

        if (!isEmpty(amount)) {
            String regx = "^[1-9]\\d*$";
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(amount);
            boolean matcherResult = m.matches();
            System.out.println("checkAmt matchResult:" + matcherResult);

            boolean valueResult = matcherResult && isPositive(amount);
            System.out.println("checkAmt valueResult:" + valueResult);

            if (matcherResult && valueResult) {
                result = true;
            }

            System.out.println("checkAmt result:" + result);
        }

        return result;
    }

    /**
     * 将人民币以分为单位表示转换为以元为单位表示
     *
     * @param amount 以分为单位表示
     * @return 以元为单位表示，如输入为：“123”，返回1.23
     */
    public static String fenToYuan(String amount) {
        System.out.println("changeF2Y begin amount:" + amount);
        String result = "0.00";
        if (!isEmpty(amount)) {
            // replace is used for "$" because it is a regex anchor, while "," and "￥" are literal
            // in replaceAll.
            String realAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("changeF2Y after replace amount:" + realAmount);
            BigDecimal bigAmount = new BigDecimal(realAmount);
            BigDecimal bigRate = new BigDecimal(100);
            // Divides by 100 to two decimals, truncating toward zero: "123" gives "1.23", "-5"
            // gives "-0.05", and "12.9" gives "0.12".
            result = bigAmount.divide(bigRate, 2, BigDecimal.ROUND_DOWN).toString();
            System.out.println("changeF2Y after format result:" + result);
        }
        return result;
    }

    /**
     * Same as subtract2 but for the sum: "1.999" plus "0" gives "1.99".
     */
    public static String add2(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);

        BigDecimal result = bigA.add(bigB).setScale(2, BigDecimal.ROUND_DOWN);
        String resultStr = result.toString();
        return resultStr;
    }


    /**
     * 将人民币以元为单位表示转换为以分为单位表示
     *
     * @param amount 以元为单位表示
     * @return 以分为单位表示，如输入为：“123.4”，返回12340
     */
    public static String yuanToFen(String amount) {
        System.out.println("changeY2F begin amount:" + amount);
        String result = "0";
        if (!isEmpty(amount)) {
            String realAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("changeY2F after replace amount:" + realAmount);
            BigDecimal bigAmount = new BigDecimal(realAmount);
            BigDecimal bigRate = new BigDecimal(100);
            // Multiplies by 100 and rounds half up to whole fen: "123.4" gives "12340", "1.005"
            // gives "101", and "0.004" gives "0".
            result = bigAmount.multiply(bigRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            System.out.println("changeY2F after format result:" + result);
        }
        return result;
    }

    /**
     * True only when both amounts are present and A is strictly smaller. compareTo ignores scale,
     * so "1.0" against "1" is false, while "999.5" against "1,000" is true.
     */
    public static boolean isLessThan(String amountA, String amountB) {
        System.out.println("smallerThanZero begin amountA:" + amountA);
        System.out.println("smallerThanZero begin amountB:" + amountB);

        boolean result = false;

        if (!isEmpty(amountA) && !isEmpty(amountB)) {
            String realAmountA = amountA.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            String realAmountB = amountB.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("smallerThanZero after replace amount:" + realAmountA);
            System.out.println("smallerThanZero after replace amount:" + realAmountB);
            BigDecimal bigAmountA = new BigDecimal(realAmountA);
            BigDecimal bigAMountB = new BigDecimal(realAmountB);

            int value = bigAmountA.compareTo(bigAMountB);
            if (value == -1) {
                result = true;
            }
            System.out.println("smallerThanZero result:" + result);
        }

        return result;
    }

    /**
     * Zero, negative and missing amounts all give false; "0.00" compares equal to zero.
     */
    public static boolean isPositive(String amount) {
        System.out.println("biggerThanZero begin amount:" + amount);

        boolean result = false;

        if (!isEmpty(amount)) {
            String realAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("biggerThanZero after replace amount:" + realAmount);
            BigDecimal bigAmount = new BigDecimal(realAmount);

            int value = bigAmount.compareTo(new BigDecimal(0));
            if (value == 1) {
                result = true;
            }
            System.out.println("biggerThanZero result:" + result);
        }

        return result;
    }

    /**
     * Starts from true and clears it unless A is strictly larger; a missing side also gives false.
     * The result therefore equals isLessThan with the operands swapped.
     */
    public static boolean isGreaterThan(String amountA, String amountB) {
        System.out.println("smallerThanZero begin amountA:" + amountA);
        System.out.println("smallerThanZero begin amountB:" + amountB);

        boolean result = true;

        if (!isEmpty(amountA) && !isEmpty(amountB)) {
            String realAmountA = amountA.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            String realAmountB = amountB.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("smallerThanZero after replace amount:" + realAmountA);
            System.out.println("smallerThanZero after replace amount:" + realAmountB);
            BigDecimal bigAmountA = new BigDecimal(realAmountA);
            BigDecimal bigAMountB = new BigDecimal(realAmountB);

            int value = bigAmountA.compareTo(bigAMountB);
            if (value != 1) {
                result = false;
            }
            System.out.println("smallerThanZero result:" + result);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * BigDecimal has no negative zero, so "-0.00" gives false.
     */
    public static boolean isNegative(String amount) {
        System.out.println("smallerThanZero begin amount:" + amount);

        boolean result = false;

        if (!isEmpty(amount)) {
            String realAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
            System.out.println("smallerThanZero after replace amount:" + realAmount);
            BigDecimal bigAmount = new BigDecimal(realAmount);

            int value = bigAmount.compareTo(new BigDecimal(0));
            if (value == -1) {
                result = true;
            }
            System.out.println("smallerThanZero result:" + result);
        }

        return result;
    }


}
