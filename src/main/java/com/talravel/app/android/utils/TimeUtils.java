package com.talravel.app.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates, and the holiday periods the launcher icon follows.
 */
public class TimeUtils {
    /** Spring Festival (lunar new year) days, as yyyy, month (1-12), day. */
    private static final int[][] SPRING_FESTIVAL = {
            {2019, 2, 5}, {2020, 1, 25}, {2021, 2, 12}, {2022, 2, 1}, {2023, 1, 22}, {2024, 2, 10},
            {2025, 1, 29}, {2026, 2, 17}, {2027, 2, 6}, {2028, 1, 26}, {2029, 2, 13}, {2030, 2, 3}};
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static Date getNowDate() {
        return new Date();
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** From 31 December to 3 January. */
    public static boolean isNewYearsDayTime() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        return (month == Calendar.DECEMBER && day == 31) || (month == Calendar.JANUARY && day <= 3);
    }

    /** From a week before to a week after the Spring Festival of this year (known years only). */
    public static boolean isSpringFestivalTime() {
        Calendar now = Calendar.getInstance();
        for (int[] d : SPRING_FESTIVAL) {
            if (d[0] == now.get(Calendar.YEAR)) {
                Calendar festival = Calendar.getInstance();
                festival.clear();
                festival.set(d[0], d[1] - 1, d[2]);
                long diff = now.getTimeInMillis() - festival.getTimeInMillis();
                return diff >= -7 * DAY && diff < 8 * DAY;
            }
        }
        return false;
    }
}
