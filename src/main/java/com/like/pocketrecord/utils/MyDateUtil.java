package com.like.pocketrecord.utils;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the notebook. Dates are unpadded ("2019年3月5日", "2019年3月"): records are stored and
 * LIKE-matched in that form, and the calendar's picks are built in it.
 */
public class MyDateUtil {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DAYS = {"初", "十", "廿"};
    private static final String DIGITS = "一二三四五六七八九十";

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** "2019年3月" */
    public static String getCurrentDate() {
        return now("yyyy年M月");
    }

    /** "2019年3月5日" */
    public static String getCurrentDate2() {
        return now("yyyy年M月d日");
    }

    /** "09:05" */
    public static String getCurrentTime() {
        return now("HH:mm");
    }

    /** "05" */
    public static String getDayOfMonth() {
        return now("dd");
    }

    /** "星期五" */
    public static String getWeek() {
        return "星期" + WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "周五" */
    public static String getWeek2() {
        return "周" + WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "Friday" */
    public static String getWeek3() {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    /** "March" */
    public static String getEnglishMonth() {
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date());
    }

    /** "3月5日　星期五" */
    public static String getDayAndWeek() {
        return getMonthAndDay() + "　" + getWeek();
    }

    /** "3月5日" */
    public static String getMonthAndDay() {
        return now("M月d日");
    }

    /** Today in the Chinese calendar, "己亥年正月廿九" (a leap month "闰二月"). */
    public static String getLunarDate() {
        ChineseCalendar lunar = new ChineseCalendar(new Date());
        int year = lunar.get(ChineseCalendar.YEAR) - 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : LUNAR_DAYS[day / 10] + DIGITS.charAt(day % 10 - 1);
        return "" + STEMS.charAt(year % 10) + BRANCHES.charAt(year % 12) + "年"
                + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayText;
    }

    /** "HH:mm" of the date. */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /** "2019-3-5" as a date at midnight, null when it doesn't read as one. */
    public static Date strToDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Calendar days from the first date to the second (negative when the second is earlier). */
    public static int differentDays(Date from, Date to) {
        return (int) Math.round((to.getTime() - from.getTime()) / (24 * 60 * 60 * 1000.0));
    }
}
