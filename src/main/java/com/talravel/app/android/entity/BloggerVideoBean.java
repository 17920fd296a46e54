/*
 * Response model for a list of blogger videos, each a serializable record of string fields for
 * ids, times, counts, URLs and follow flags.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BloggerVideoBean extends BaseResponse {
    public ArrayList<ResultBean> result;

    public static class ResultBean implements Serializable {
        public String blogvideo_id;
        public String blogvideo_addtime;
        public String blogvideo_viewcount;
        public String blogvideo_pubtime;
        public String blogvideo_videoid;
        public String blogvideo_blogid;
        public String blogvideo_collection_num;
        public String blogvideo_videourl;
        public String blogvideo_text;
        public String blogvideo_views;
        public String blogvideo_videoimgurl;
        public String profile_pic_url_hd;
        public String blogger_follow;
        public String video_count;
        public String video_follow;
        public String blog_concern_number;
        public String collection_add_time_s;
        public String video_collection_number;

        /**
         * Returns its argument unchanged and reads no field of the bean, so the result depends
         * only on what the caller passes.
         */
        public String getBeanCount(String s) {
            return s;
        }
    }
}
