package com.calrovel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

/** The shift summary's span text and the second-based timestamps of the time picker. */
public class DateUtilsTest {

    @Test
    public void daySpanIsDaysHoursMinutes() {
        Date start = DateUtils.stringToDate("2024-03-01  08:00", "yyyy-MM-dd  HH:mm");
        Date end = DateUtils.stringToDate("2024-03-02  10:30", "yyyy-MM-dd  HH:mm");
        assertEquals("1天2小时30分钟", DateUtils.getDay(start, end));
        assertEquals("0天0小时0分钟", DateUtils.getDay(start, start));
    }

    @Test
    public void timestampsAreSeconds() {
        Date date = DateUtils.stringToDate("2024-03-01  08:05", "yyyy-MM-dd  HH:mm");
        long seconds = DateUtils.dateToTimeStamp(date);
        assertEquals(date.getTime() / 1000, seconds);
        assertEquals("2024-03-01 08:05", DateUtils.timeStampToString(seconds, "yyyy-MM-dd HH:mm"));
        assertEquals("2024/03/01 08:05", DateUtils.formatDateTime(date.getTime(), "yyyy/MM/dd HH:mm"));
    }
}
