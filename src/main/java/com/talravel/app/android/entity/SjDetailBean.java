/*
 * Public-field response holding a subject's top-level attributes and a list of ResultBean entries,
 * each with an AttrBean and a list of PicListBean pictures. No field has an initializer, so ints
 * read 0 and every reference, lists included, reads null until assigned.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class SjDetailBean extends BaseResponse {

    public int is_attr_pic;
    public String share_pic;
    public String share_url;
    public int statusX;
    public int is_power;
    public int is_try;
    public int is_collect;
    public String subject_desc;
    /**
     * A String here but an int in PicListBean, so the two values can't be compared without
     * conversion.
     */
    public String fav_type;
    public String title;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String subject_id;
        public String title;
        public String width;
        public String height;
        public String description;
        public String share_url;
        public int is_attach_img;
        public AttrBean attr;
        public List<PicListBean> picList;

        public static class AttrBean {
            public String season;
        }

        public static class PicListBean {

            public String id;
            public String title;
            public String description;
            public String width;
            public String height;
            public String vip_picture;
            public String vip_backup;
            public String min_picture;
            public String app_picture;
            public String share_url;
            public AttrBeanX attr;
            public int is_collect;
            public int is_attach_img;
            public int fav_type;
            public List<String> recommend;

            /**
             * Mirrors AttrBean's single season field but is a separate type, so one can't be
             * assigned to the other.
             */
            public static class AttrBeanX {

                public String season;

            }
        }
    }
}
