package com.calrovel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Timestamps named "timeStamp" are in seconds; the others are
 * milliseconds.
 */
public class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(long millis) {
        return format(millis, DEFAULT_PATTERN);
    }

    public static String formatDateTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Parses text with the pattern; the whole text need not be consumed.
     */
    public static Date getDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * Like getDate, but gives null for text that does not parse.
     */
    public static Date stringToDate(String text, String pattern) {
        try {
            return getDate(text, pattern);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Seconds since the epoch; 0 for null.
     */
    public static long dateToTimeStamp(Date date) {
        return date == null ? 0 : date.getTime() / 1000;
    }

    public static long currentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String timeStampToString(long seconds, String pattern) {
        return format(seconds * 1000, pattern);
    }

    /**
     * The span between two dates as days, hours and minutes, e.g. "1天2小时5分钟". Seconds are
     * dropped; a reversed span is measured the same way.
     */
    public static String getDay(Date start, Date end) {
        if (start == null || end == null) return "0天0小时0分钟";
        long minutes = Math.abs(end.getTime() - start.getTime()) / 60000;
        return (minutes / 1440) + "天" + (minutes % 1440 / 60) + "小时" + (minutes % 60) + "分钟";
    }
}
