package com.talravel.app.android.utils;

import java.util.Calendar;

/**
 * Calendar helpers for the sign-in calendar.
 */
public class CalendarDateUtils {

    /**
     * A calendar set to the given day (month 0-based, as Calendar counts), at midnight.
     */
    public static Calendar getCurreCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
