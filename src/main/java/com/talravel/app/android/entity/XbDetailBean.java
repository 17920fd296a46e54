/*
 * Public-field detail response: result holds subject_info, a list of ListBean items and a list of
 * PicturesInfoBean pictures. Fields without initializers read null or 0, so result, its three
 * members and most strings need null checks; recommend is the only list created up front. The
 * nested classes declare Serializable while XbDetailBean itself does not.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XbDetailBean extends BaseResponse {

    public ResultBean result;
    /**
     * Top-level is_try and is_power are separate from the same-named ints in SubjectInfoBean;
     * nothing here keeps them in step.
     */
    public int is_try;
    public int is_power;

    public static class ResultBean implements Serializable {
        public SubjectInfoBean subject_info;
        public List<ListBean> list;
        public List<PicturesInfoBean> pictures_info;

        public static class SubjectInfoBean implements Serializable {
            public String share_url;

             public String date;

            public String description;

            public String subject_id;

            public String title;
            public String mid_picture;
            public int is_collect;
            public List<TagArrBean> tag_arr;

            public String pv_count;
            public String fav_count;
            public String pic_count;
            public int is_power;
            public int is_try;
            public List<String> label;
            public String thumb_pic;

            public static class TagArrBean implements Serializable{

                public String attId;
                public String name;
                public String name_en;
                public String tag_str;
                public String data;
            }
        }

        public static class ListBean implements Serializable {
            /**
             * A String here but an int in PicturesInfoBean, so the two can't be compared directly.
             */
            public String is_collect;

            public String min_src;
            public String middle_src;
            public String picture_id;
            public String publish_time;
        }

        public static class PicturesInfoBean implements Serializable {
            public String share_url;
            public String min_src;
            public int pic_width;
            public int pic_height;

            public String description;
            public int is_collect;
            /**
             * middle_src, original_src and publish_time are typed Object, so callers must test the
             * runtime type before use, and the object must be serializable for this bean to
             * serialize.
             */
            public Object middle_src;
            public Object original_src;
            public Object publish_time;
            public String picture_id;
            public String vip_pic;
            public String physical_size;
            public List<SubsidiaryBean> subsidiary;
            public List<String> recommend = new ArrayList<>();


            public static class SubsidiaryBean implements Serializable {
                public String share_url;
                public String min_picture;
                public String vip_picture;
            }
        }
    }
}
