package com.ixdenex.wangwang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the voucher record screen.
 */
public class DateUtils {

    /** "2024年05月" for the month of the date. */
    public static String coverYMString(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    /** "2024-05-01 12:30" for epoch milliseconds. */
    public static String coverToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
