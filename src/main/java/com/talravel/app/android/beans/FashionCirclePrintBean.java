/*
 * Holds a result list of ResultBean entries, each describing one item by column name, times, ids,
 * picture paths, a view count and flags, all as Strings. Two public fields, des and head_view, sit
 * beside private fields that are reached only through getter and setter pairs. ResultBean does not
 * implement Serializable, unlike the ResultBean classes in CollectionItemBean and
 * BooksSubjectBean.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 潮流圈 接口的bean文件
 */
public class FashionCirclePrintBean extends BaseBean {
    /**
     * Starts as an empty ArrayList; getResult returns this same list, and setResult replaces the
     * reference.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One item; its fields start as empty strings, except head_view, which starts at -1.
     */
    public static class ResultBean {
        /**
         * column_name : 小野面試現場
         * fav_time : 1998-03-01 14:16:31
         * fotoplace_id : 20800
         * is_collect : 1
         * is_video : 1
         * medium_picture : s/vip/2008/fashion/cy/xa/hp/d/s200802170123/d1.jpg
         * min_picture : s/vip/2008/fashion/min3/cy/xa/hp/d/s200802170123/d1.jpg
         * publish_time : 1998-03-01 14:16:31
         * pv_count : 38583
         * subject_id : 27399
         * title : 小野面試現場
         * title_picture : malaima_QDHZM_book_covers_4_2112
         */
public String des="";


        /**
         * Public with no accessors, so it is read and written directly; the -1 default matches
         * head_view in ClothesFootPrintBean.ResultBean.
         */
        public int head_view = -1;


        private String column_name = "";
        /**
         * Not in the sample listing above; starts empty like the listed fields.
         */
        private String fashion_detail_url = "";
        private String fav_time = "";
        /**
         * fotoplace_id and subject_id are kept as two separate Strings, each with its own
         * accessors.
         */
        private String fotoplace_id = "";
        /**
         * is_collect and is_video are Strings, so a check against a value is a text comparison,
         * for example "1".equals(getIs_collect()).
         */
        private String is_collect = "";
        private String is_video = "";
        private String medium_picture = "";
        private String min_picture = "";
        private String publish_time = "";
        /**
         * pv_count is a String, so sorting or summing view counts needs parsing first.
         */
        private String pv_count = "";
        private String subject_id = "";
        private String title = "";
        private String title_picture = "";

        /**
         * Getters return the stored Strings directly; a setter given null makes the matching
         * getter return null.
         */
        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getFashion_detail_url() {
            return fashion_detail_url;
        }

        public void setFashion_detail_url(String fashion_detail_url) {
            this.fashion_detail_url = fashion_detail_url;
        }

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }

        public String getFotoplace_id() {
            return fotoplace_id;
        }

        public void setFotoplace_id(String fotoplace_id) {
            this.fotoplace_id = fotoplace_id;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getMedium_picture() {
            return medium_picture;
        }

        public void setMedium_picture(String medium_picture) {
            this.medium_picture = medium_picture;
        }

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getPv_count() {
            return pv_count;
        }

        public void setPv_count(String pv_count) {
            this.pv_count = pv_count;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_picture() {
            return title_picture;
        }

        public void setTitle_picture(String title_picture) {
            this.title_picture = title_picture;
        }


    }
}
