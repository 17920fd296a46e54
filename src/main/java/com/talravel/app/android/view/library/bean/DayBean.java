package com.talravel.app.android.view.library.bean;

import java.io.Serializable;

/**
 * One day cell of the calendar; empty marks a blank cell before the first day, week is set on day 1 only.
 */
public class DayBean implements Serializable {

    private int year;
    private int month;
    private int day;
    private String week = "";
    private String content = "";
    private boolean todayDay;
    private boolean empty;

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTodayDay() {
        return todayDay;
    }

    public void setTodayDay(boolean todayDay) {
        this.todayDay = todayDay;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
