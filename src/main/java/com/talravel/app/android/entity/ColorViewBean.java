package com.talravel.app.android.entity;

/**
 * One colour bar to draw: its colour, names and height (the colour's share in percent).
 */
public class ColorViewBean extends ColorValueBean {

    private String id = "";
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
