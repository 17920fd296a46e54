package com.talravel.app.android.entity;

public class PanTongColorFilterBean {
    public String allId = "";//潘通分类所有id参数 比如 //单个=空 1=红色 2=橙色 3=黄色 4=绿色 5=蓝色 6=紫色 7=灰色
    public String page = "";
    public String seName = "";
    public String rgb = "";//rgb值
    public String title = "";

    /**
     * seName, rgb and title are not set by this constructor and stay empty until assigned.
     */
    public PanTongColorFilterBean(String allId, String page) {
        this.allId = allId;
        this.page = page;
    }
}
