/*
 * Turns the current moment or a Unix time in seconds into formatted date strings, and parses one
 * date pattern back into a timestamp. Each formatting method builds a fresh SimpleDateFormat in
 * the default locale and time zone, stores it in the shared static field, then formats with it at
 * once.
 */
package com.dorrevex.zzjyxxw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Overwritten by each formatting call, so it holds only the most recent pattern.
     */
    private static SimpleDateFormat formatter;
    private static SimpleDateFormat parser;

    public static String getCurrentDate() {
        Date date = new Date();
        formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    public static String getCurrentDatex() {
        Date date = new Date();
        // hh is the 1-12 hour field, so 13:05 prints as 01:05.
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        return formatter.format(date);
    }

    public static String getCurrentDay() {
        Date date = new Date();
        formatter = new SimpleDateFormat("dd");
        return formatter.format(date);
    }

    public static String getCurrentMonth() {
        Date date = new Date();
        formatter = new SimpleDateFormat("MM");
        return formatter.format(date);
    }

    public static long getCurrentTime() {
        Date date = new Date();
        // Milliseconds divided by 1000, truncated to whole seconds, the unit the time-taking
        // methods below expect.
        return date.getTime() / 1000;
    }

    public static String getCurrentYear() {
        Date date = new Date();
        formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }

    public static String getDateToString(long time) {
        // Seconds are scaled back to milliseconds; in a UTC default zone, 86400 gives 1970年01月02日.
        Date date = new Date(time * 1000);
        formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    public static String getDayFromTime(long time) {
        Date date = new Date(time * 1000);
        formatter = new SimpleDateFormat("dd");
        return formatter.format(date);
    }

    public static String getMonthFromTime(long time) {
        Date date = new Date(time * 1000);
        formatter = new SimpleDateFormat("MM");
        return formatter.format(date);
    }

    public static long getStringToDate(String date) {
        parser = new SimpleDateFormat("yyyy年MM月dd日");
        Date date1 = new Date();
        try {
            date1 = parser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the stack trace is printed and the current time is returned; either
        // way the value is in milliseconds, not seconds.
        return date1.getTime();
    }

    public static String getYearFromTime(long time) {
        Date date = new Date(time * 1000);
        formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }
}
