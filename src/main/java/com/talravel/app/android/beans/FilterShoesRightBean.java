/*
 * Public-field item with href, id and name strings, all empty by default.
 */
package com.talravel.app.android.beans;

/**
 * 实现图集 多图筛选功能 ,右边的recyclerview列表封装类型
 */
public class FilterShoesRightBean extends BaseBean{
    public String  href="";
    public String  id="";
    public String  name="";
}
