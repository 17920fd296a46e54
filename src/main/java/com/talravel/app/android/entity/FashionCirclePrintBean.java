/*
 * Holds a list response whose ResultBean entries describe content items with picture variants,
 * counts and flags, all as text. result starts as an empty list and every String field starts as
 * "". The getters return stored values unchanged. head_view and des are public with no accessors,
 * so callers read and write them directly, and no method here derives or checks anything.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FashionCirclePrintBean extends BaseResponse {


    /**
     * Starts empty, so getResult returns an iterable list when nothing was set, but setResult can
     * still replace it with null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String column_name = "";
        private String fashion_detail_url = "";
        private String fav_time = "";
        private String fotoplace_id = "";
        private String is_collect = "";
        private String is_video = "";
        /**
         * min_picture, medium_picture and title_picture sit side by side, each with its own
         * accessors; nothing here chooses between them.
         */
        private String medium_picture = "";
        private String min_picture = "";
        private String publish_time = "";
        private String pv_count = "";
        private String subject_id = "";
        private String title = "";
        private String title_picture = "";
        /**
         * Public int starting at -1, the one non-text field; nothing in this class assigns it, so
         * any other value comes from outside code writing the field directly.
         */
        public int head_view = -1;
        /**
         * Public with no getter or setter, unlike the private fields above.
         */
        public String des = "";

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

        /**
         * is_collect is text here, while the search bean's is_collect is an int, so code moving
         * values between the two must convert.
         */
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
