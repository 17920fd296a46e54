package com.talravel.app.android.entity;

/**
 * A label on a calendar day: its type, the one-letter title and the drawable resource drawn behind it (color).
 */
public class DayLabelBean {

    private String type = "";
    private String title = "";
    private int color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public DayLabelBean(String type, String title, int color) {
        this.type = type;
        this.title = title;
        this.color = color;
    }
}
