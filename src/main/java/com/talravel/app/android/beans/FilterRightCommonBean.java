/*
 * Public-field item with id, name, parent_id, level and rgb, compared by name.
 */
package com.talravel.app.android.beans;

/**
 * 多图筛选页面 右边的item bean类,包括显示的是文本还是 qib/qab特歧专辑颜色
 */
public class FilterRightCommonBean extends BaseBean {
    public String id = "";
    public String name = "";
    public String parent_id = "";
    public int level = -888;
    public String rgb = "#00000000";

    /*
     * qib/qab返回为0,rgb返回为不带属性的值,MLM返回为1,rgb返回带属性的key值
     * */
    public String parent_color = "1";

    public int type = -1;

    /**
     * Equal names make two beans equal whatever their ids, so List.contains finds a match by name
     * alone; otherwise super.equals decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (this.name.equals(((FilterRightCommonBean) obj).name)) {
            return true;
        }
        return super.equals(obj);
    }
}
