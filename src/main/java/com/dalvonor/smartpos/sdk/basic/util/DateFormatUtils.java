/*
 * Formats and parses date-times with SimpleDateFormat in Locale.CHINA and the default time zone.
 * It converts between the compact "yyyyMMddHHmmss" form, the "yyyy-MM-dd HH:mm:ss" form and epoch
 * milliseconds. Each method builds its own formatter on every call, so calls share no formatter
 * state. Parse failures are printed and turned into a fallback value instead of being thrown.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 *
 */
@SuppressWarnings("all")
public class DateFormatUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取当前日期时间，并格式化成指定格式
     *
     * @param pattern 指定的格式
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat currentDate = new SimpleDateFormat(pattern, Locale.CHINA);
        return currentDate.format(new Date());
    }

    /**
     * 格式化日期时间为“yyyyMMddHHmmss”紧凑形式
     *
     * @param date 需要格式化的日期对象
     */
    public static String formatCompact(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Compares the calendar day each instant falls on in the default time zone, so 23:59 and 00:01
     * of the following day differ although they are two minutes apart.
     */
    public static boolean isSameDay(long time1, long time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String theDate1 = format.format(new Date(time1));
        String theDate2 = format.format(new Date(time2));
        return theDate1.equals(theDate2);
    }

    /**
     * Both arguments use the compact form. Returns true when now is not before post and no later
     * than post plus one calendar month; Calendar.add clamps the day to a shorter month's last
     * day. A parse failure gives false.
     */
    public static boolean isWithinOneMonth(String post, String now) {
        boolean result = false;
        try {
            SimpleDateFormat compact = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date upDate = compact.parse(post);
            Date endDate = compact.parse(now);

            if (endDate.before(upDate)) {
                result = false;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(upDate);
                calendar.add(Calendar.MONTH, 1);
                Date nextD = calendar.getTime();
                long itd = nextD.getTime();
                long itn = endDate.getTime();

                if (itn <= itd) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat iso = new SimpleDateFormat(DateFormatUtils.DATE_TIME_PATTERN, Locale.CHINA);
        // -1 is returned when the text does not match DATE_TIME_PATTERN.
        long result = -1;
        try {
            result = iso.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化紧凑日期时间为标准日期时间
     *
     * @param compactDateTime 需要格式化的紧凑日期时间字符串
     */
    public static String compactToDateTime(String compactDateTime) {
        String result = "";

        // Null or empty input and unparseable text all give an empty string.
        if (TextUtils.isEmpty(compactDateTime)) {
            result = "";
        } else {
            try {
                SimpleDateFormat compact = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                Date date = compact.parse(compactDateTime);

                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                result = iso.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
