/*
 * Public-field item holding a name, an id and a firstLetter string.
 */
package com.talravel.app.android.beans;

/**
 * 图集筛选页,右边的item类型,qib/qab 的专辑字段没有颜色信息,全部按照文本处理
 */
public class FilterRightSpeicaBean extends BaseBean {
    public String name = "";
    public String id = "";
    public String firstLetter="";
}
