/*
 * Holds a public list of ResultBean entries, each made of public string fields plus two int
 * fields, is_power and head_view.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

public class ShoesFootBean extends BaseBean {


    public List<ResultBean> result = new ArrayList<>();


    public static class ResultBean {
        public String title_picture = "";
        public String mid_picture = "";
        public String channel = "";
        public String column = "";
        public String column_name = "";
        public String subject_id = "";

        public String fotoplace_id = "";
        public String title = "";
        public String pic_count = "";
        public String share_url = "";
        public String publish_time = "";
        /**
         * is_power and head_view start at -888 while every string starts empty, so an entry's
         * fields never hold null unless a caller assigns it.
         */
        public int is_power = -888;
        public String fav_time = "";
        public int head_view = -888;
    }

}
