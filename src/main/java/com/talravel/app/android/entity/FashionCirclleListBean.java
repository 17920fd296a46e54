/*
 * Wraps a list of entries in the shared BaseResponse envelope. Each entry has text fields only,
 * all defaulting to empty strings. Five fields are private with accessors, while course_detail_url
 * and integral are public and also have accessors, so either access style reaches the same value.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Courses offered for points in the points mall.
 */
public class FashionCirclleListBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String des = "";
        private String title_picture = "";
        /**
         * Kept as text rather than boolean, so checking it means comparing string values.
         */
        private String is_collect = "";
        public String course_detail_url = "";
        /**
         * A string, so treating it as a number needs parsing, and the empty default fails
         * Integer.parseInt.
         */
        public String integral = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getTitle_picture() {
            return title_picture;
        }

        public void setTitle_picture(String title_picture) {
            this.title_picture = title_picture;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getCourse_detail_url() {
            return course_detail_url;
        }

        public void setCourse_detail_url(String course_detail_url) {
            this.course_detail_url = course_detail_url;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
