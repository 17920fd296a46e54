/*
 * Models a list of saved entries whose strings default to "" and whose two ints start at -888.
 * That value is neither the 0 nor the 1 named in the comment on is_power, so an entry that was
 * never set matches neither case.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoesFootBean extends BaseResponse {

    /**
     * Starts empty, so iterating result on a new instance runs zero times.
     */
    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean {

        // 栏目
        public String column = "";
        // 栏目名称
        public String column_name = "";

        public String fav_time = "";
        public String publish_time = "";
        public String fotoplace_id = "";

        public String mid_picture = "";
        public String subject_id = "";
        public String title = "";
        public String title_picture = "";
        //是否可以查看的标识位(0可查看；1不可查看)
        public int is_power = -888;
        // 用来控制播放视频时，进入详情页，隐藏播放图标 1：隐藏播放图标
        public int head_view = -888;
        public String channel = "";

        public String pic_count = "";
        public String view_type = "";


    }
}
