/*
 * Response model extending BaseResponse with a result list of ResultBean entries; these mirror
 * HomeVideoBean's entries without video_url and add background_color.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class HomeZxBean extends BaseResponse{

    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String column_name;
        public String title;
        public String publish_time;
        public String des;
        public String pic_width;
        public String pic_height;
        public String min_picture;
        public String medium_picture;
        public String title_picture;
        public String fashion_detail_url;
        public int is_video;
        public String pv_count;
        public int is_collect;
        /**
         * Starts as the white hex color string and keeps it unless another value is assigned after
         * construction.
         */
        public String background_color = "#ffffff";


    }

}
