/*
 * Groups the col, id and name request strings; the constructor is the only place that assigns
 * them.
 */
package com.talravel.app.android.entity;

/**
 * 潘通对色的请求参数
 */
public class PanTongColorParams {
    private String col;
    private String id;
    private String name;

    public PanTongColorParams(String col, String id, String name) {
        this.col = col;
        this.id = id;
        this.name = name;
    }
}
