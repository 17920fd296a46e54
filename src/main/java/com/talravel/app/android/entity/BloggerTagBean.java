/*
 * Response model for blogger tag results. Each serializable result mixes tag data, blogger data
 * and image data as strings, with nested lists of tag pairs, pictures and child tags.
 * getColloectionNumber turns concern_number into a short thousands label.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloggerTagBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {
        public String id;
        public String tag_name;
        /**
         * label_arr and picsdy_url start as empty lists, so they are non-null until replaced;
         * piclist and sonlist have no initializer and start null.
         */
        public ArrayList<ArrBean> label_arr = new ArrayList<>();
        public String data_sources = "";
        public String label_name = "";
        public String label = "";
        public ArrayList<String> picsdy_url = new ArrayList<>();
        public String count;
        public List<PicListBean> piclist;

        public String blogger_id;
        public String add_time;
        public String collection_number;
        public String concern_number;
        public String edge_followed_by;
        public String file_path;
        public String img_count;
        public String img_id;
        public String img_text;
        public String release_time;
        public String introduce;
        public String is_publish;
        public String like_count;
        public String order_id;
        public String img_url;
        public String blogger_follow;
        public String pic_follow;
        public String profile_pic_url_hd;
        public List<SonListBean> sonlist;
        public String report;
        public String img_url_thumbnail;
        public String img_url_resources;

        public static class ArrBean implements Serializable {
            public String tag_id = "";
            public String tag_name = "";

        }


        /**
         * Unlike the other nested beans this class is not static, so code outside ResultBean needs
         * an enclosing ResultBean instance to create one.
         */
        public class PicListBean implements Serializable {
            public String id;
            public String blogger_follow;
            public String like_count;
            public String img_id;
            public String img_text;
            public String add_time;
            public String release_time;
            public String pic_follow;
            public String img_url;
            public String blogger_id;
            public String profile_pic_url_hd;
        }

        public static class SonListBean implements Serializable {
            public String parent_id;
            public String id;
            public String tag_name;

        }

        /**
         * Above 1000, concern_number is divided by 1000 and shown with one decimal and a lowercase
         * "k". Otherwise the raw string is returned, and null or unparseable input also comes back
         * unchanged.
         */
        public String getColloectionNumber() {
            try {
                float f = Float.parseFloat(concern_number);
                if (f > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");

                    // Default half-even rounding applies: "1999" gives 1.999 and "2.0k", while
                    // "1250" gives exactly 1.25 and rounds to "1.2k".
                    float ff = f / 1000;
                    return df.format(ff) + "k";
                }
                return concern_number;
            } catch (Exception e) {
                return concern_number;
            }

        }
    }
}
