package com.talravel.app.android.entity;

/**
 * A colour's value (color) with its RGB value and names: a colour bar to draw or a colour picked out
 * of a picture.
 */
public class ColorValueBean extends ColorNameBean {

    private String color = "";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
