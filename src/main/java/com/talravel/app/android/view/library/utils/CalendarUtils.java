package com.talravel.app.android.view.library.utils;

import java.util.Calendar;

/**
 * Month facts for the calendar views. Months are 0-based, as Calendar counts them.
 */
public class CalendarUtils {
    /** Weekday numbers as the server writes them: "1" Monday ... "7" Sunday. */
    private static final String[] WEEK = {"7", "1", "2", "3", "4", "5", "6"};

    /** The weekday of the first day of the month ("1" Monday ... "7" Sunday). */
    public static String getDayOfWeekByDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The number of days in the month. */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** True when both fall on the same day. */
    public static boolean equalsCalendar(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
