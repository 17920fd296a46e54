/*
 * Holds a filter entry as public text key, name and id, plus int markers is_spceia, item_viewType
 * and type starting at 0, -1 and 1.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

//通用的
public class FilterLeftCommonBean extends BaseResponse {

    public String key = "";

    public String name = "";
    public String id = "";

    //小语种
    public int is_spceia = 0;//0 代表普通语种    1代表小语种


    //用来显示色板
    public int item_viewType = -1;


    //用来显示国家
    public int type = 1;
}
