package com.talravel.app.android.entity;

import java.io.Serializable;

/**
 * A colour's RGB value and its names, as the colour beans of boards, palettes and pictures hold them.
 */
public class ColorNameBean implements Serializable {

    public String color_rgb = "";
    public String name = "";
    public String name_zh = "";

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
}
