/*
 * Response model extending BaseResponse that pairs an int is_try with a result list of ResultBean
 * entries.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class HomeVideoBean extends BaseResponse{

    public int is_try;
    public List<ResultBean> result;

    /**
     * Unlike the entries in HomeHdBean, this nested class does not implement Serializable.
     */
    public static class ResultBean {

        public String id;
        public String column_name;
        public String title;
        public String publish_time;
        public String des;
        /**
         * Picture sizes are kept as strings, so callers must parse them before any arithmetic.
         */
        public String pic_width;
        public String pic_height;
        public String min_picture;
        public String medium_picture;
        public String title_picture;
        public String video_url;
        public String fashion_detail_url;
        public int is_video;
        public String pv_count;
        public int is_collect;
    }
}
