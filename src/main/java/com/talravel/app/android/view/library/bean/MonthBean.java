package com.talravel.app.android.view.library.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One month of the calendar: its days, the day count and the running total of days up to this month.
 */
public class MonthBean implements Serializable {

    private int year;
    private int month;
    private int days;
    private int totalDays;
    private List<DayBean> dayList = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public List<DayBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayBean> dayList) {
        this.dayList = dayList;
    }
}
