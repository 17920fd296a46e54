/*
 * Models a parsed home article response whose result list feeds items such as the pager pages
 * built by ZxDetailPagerAdapter.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class HomeZxBean extends BaseResponse {

    public List<ResultBean> result;

    public static class ResultBean {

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
        /**
         * Stays white when the JSON omits this key, because Gson creates the item with its
         * no-argument constructor.
         */
        public String background_color = "#ffffff";
    }
}
