/*
 * Plain public-field bean: key, name and id strings, an is_spceia int starting at 0, and the
 * item_viewType and type markers.
 */
package com.talravel.app.android.beans;

/**
 * 实现图集 多图筛选功能 ,左边的dialog列表封装类型
 */
public class FilterLeftCommonBean extends BaseBean {
    public String key = "";
    public String name = "";
    public String id = "";
    public int is_spceia = 0;

    /**
     * 筛选多图,点击左边item时候传入新数据,用来控制点击时候调用,setChecked方法
     */
    public int item_viewType = -1;

    //专门给鞋子的 筛选框做识别判断.
    public int type = 1;
}
