/*
 * Holds one filter entry in public fields, and equality is decided by name.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class FilterRightCommonBean extends BaseResponse {

    public String id = "";
    public String name = "";
    public String parent_id = "";
    public int level = -888;
    /**
     * Eight hex digits in #AARRGGBB form with zero alpha, so a parsed default is fully
     * transparent.
     */
    public String rgb = "#00000000";
    public String parent_color = "1";

    //下面是自添加字段
    public int type = -1;//-1 代表 初始化    0 代表大语种   1 代表小语种

    //用来记录小语种的二级id 和三级id
    public String secondParentId = "";
    public String thirdParentID = "";

    //方便确定位置定位
    public int position = -1;//作为一个标识

    public String leftKey = "";

    @Override
    public boolean equals(Object o) {
        // Two entries with the same name are equal even when id or level differ, so List.contains,
        // indexOf and remove match by name alone; with different names the superclass's equals
        // decides.
        if (!(o instanceof FilterRightCommonBean)) return false;
        FilterRightCommonBean innerObject = (FilterRightCommonBean) o;
        if (name.equals(innerObject.name)) {
            return true;
        }

        return super.equals(o);
    }
}
