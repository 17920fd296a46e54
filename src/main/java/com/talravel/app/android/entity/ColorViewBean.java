package com.talravel.app.android.entity;

import java.io.Serializable;

/**
 * One colour bar to draw: its colour, names and height (the colour's share in percent).
 */
public class ColorViewBean implements Serializable {

    private String id = "";
    private String color = "";
    private String color_rgb = "";
    private String name = "";
    private String name_zh = "";
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_rgb() {
        return color_rgb;
    }

    public void setColor_rgb(String color_rgb) {
        this.color_rgb = color_rgb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
