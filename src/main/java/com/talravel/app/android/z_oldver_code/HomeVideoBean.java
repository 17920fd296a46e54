/*
 * Holds a parsed home video response: Gson fills these public fields by matching JSON key names,
 * with result carrying one ResultBean per list item and is_try as a top-level flag.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class HomeVideoBean extends BaseResponse{

    public int is_try;
    public List<ResultBean> result;

    public static class ResultBean {

        public String video_url;
        public String title_picture;
        public String medium_picture;
        public String column_name;
        public String fashion_detail_url;
        public String des;
        public String id;
        public String title;
        public String min_picture;
        public int is_video;
        public String pic_width;
        public String pic_height;
        public String pv_count;
        public int is_collect;
        public String publish_time;

    }
}
