/*
 * Builds a month-by-month list of every day from January of the start year through today, each
 * month a MonthBean holding its DayBeans plus a running day total. One Calendar is stepped forward
 * a month per iteration; only its year and month are read. The loop stops after the current month,
 * and today's entry is flagged.
 */
package com.talravel.app.android.utils;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.library.bean.DayBean;
import com.talravel.app.android.view.library.bean.MonthBean;
import com.talravel.app.android.view.library.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateUtilsGetCalender {
    private static final String TAG = "DateUtilsGetCalender";

    /***
     * 获得2015 年至今的所有天，按月分组
     */
    public static List<MonthBean> getDateMonthFrom2015() {
        int startYear = 2015;
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Upper bound of months up to December of this year; the loop breaks earlier once it
        // passes the current month.
        int size = (nowYear - startYear + 1) * 12;

        Calendar curreCalendar = Calendar.getInstance();
        curreCalendar.set(Calendar.YEAR, startYear);
        // Month -1 rolls the lenient Calendar back to December of the year before, so the first
        // add in the loop lands on January of the start year. Day-of-month stays at today's and
        // may be clamped by add, but it is never read.
        curreCalendar.set(Calendar.MONTH, -1);

        List<MonthBean> dateList = new ArrayList<>();
        Calendar nowCalendar = Calendar.getInstance();
        int y = nowCalendar.get(Calendar.YEAR);//得到年
        int m = nowCalendar.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
        int d = nowCalendar.get(Calendar.DAY_OF_MONTH);//得到天
        int totalDays = 0;
        MonthBean monthBean = null;
        for (int i = 0; i < size; i++) {
            curreCalendar.add(Calendar.MONTH, 1);

            int tempYear = curreCalendar.get(Calendar.YEAR);
            int tempMonth = curreCalendar.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
            if (tempYear == y && tempMonth > m) {
                PrintUtilsJava.pringtLog(TAG + size + "跳出  tempYear=   " + tempYear + "  tempMonth    =" + tempMonth);
                break;
            }
            monthBean = new MonthBean();
            List<DayBean> dayList = new ArrayList<>();
            // 0-based month for the CalendarUtils and CalendarDateUtils calls; DayBean and
            // MonthBean store the 1-based tempMonth.
            int month = curreCalendar.get(Calendar.MONTH);

            String week = CalendarUtils.getDayOfWeekByDate(tempYear, month);//得到周几
            int mdays = CalendarUtils.getMonthLastDay(tempYear, month);//得到这个月有多少天
            //当前月只取到今天
            if (tempYear == y && tempMonth == m) {
                // The current month is cut at today, e.g. on the 10th it holds days 1 to 10.
                mdays = d;
            }
            // Running total up to and including this month, e.g. 31 after January and 59 after a
            // 28-day February.
            totalDays += mdays;
            for (int j = 1; j <= mdays; j++) {
                DayBean dayBean = new DayBean();
                dayBean.setYear(tempYear);
                dayBean.setMonth(tempMonth);
                dayBean.setDay(j);
                // Only the first day carries the week value from getDayOfWeekByDate.
                if (j == 1) {
                    dayBean.setWeek(week);
                }
                // Matches only today's date, which is the last day of the last month in the list.
                if (CalendarUtils.equalsCalendar(CalendarDateUtils.getCurreCalendar(tempYear, month, j), nowCalendar)) {
                    dayBean.setTodayDay(true);
                    dayBean.setContent("今天");
                }
                dayList.add(dayBean);
            }
            monthBean.setYear(tempYear);
            monthBean.setMonth(tempMonth);
            monthBean.setDays(mdays);
            monthBean.setDayList(dayList);
            monthBean.setTotalDays(totalDays);
            PrintUtilsJava.pringtLog(TAG + size + "  tempYear=" + tempYear + "   tempMonth=" + tempMonth + " days=" + mdays + "  total--" + totalDays);
            dateList.add(monthBean);
        }

        return dateList;
    }

}
