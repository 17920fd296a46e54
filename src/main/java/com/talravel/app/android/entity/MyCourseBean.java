/*
 * Holds one result object, not a list, containing two course lists: not_started and expired.
 * NotStartedBean extends ExpiredBean, so both lists carry the same course fields, and code written
 * against ExpiredBean can take entries from either list; only not-started entries add is_ongoing.
 * All course fields are strings defaulting to empty. Because result itself starts as a new
 * ResultBean, getResult().getExpired() returns an empty list rather than throwing when nothing was
 * set.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's courses, split into those not started yet and those already over.
 */
public class MyCourseBean extends BaseResponse {

    /**
     * A single object rather than a list. setResult can replace it, including with null, which
     * would make the getResult().getExpired() chain throw.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Elements are NotStartedBean, which can also be passed wherever an ExpiredBean is
         * expected.
         */
        private List<NotStartedBean> not_started = new ArrayList<>();
        private List<ExpiredBean> expired = new ArrayList<>();

        public List<NotStartedBean> getNot_started() {
            return not_started;
        }

        public void setNot_started(List<NotStartedBean> not_started) {
            this.not_started = not_started;
        }

        public List<ExpiredBean> getExpired() {
            return expired;
        }

        public void setExpired(List<ExpiredBean> expired) {
            this.expired = expired;
        }

        /**
         * A course not started yet: an expired course's fields, and is_ongoing.
         */
        public static class NotStartedBean extends ExpiredBean {

            /**
             * Kept as text rather than boolean, so a check has to compare its string value.
             */
            private String is_ongoing = "";

            public String getIs_ongoing() {
                return is_ongoing;
            }

            public void setIs_ongoing(String is_ongoing) {
                this.is_ongoing = is_ongoing;
            }
        }

        /**
         * The base course type. NotStartedBean inherits all of these fields and accessors, so
         * adding or changing a field here changes entries in both lists.
         */
        public static class ExpiredBean implements Serializable {

            private String id = "";
            private String article_id = "";
            private String name = "";
            private String img = "";
            private String design = "";
            private String address = "";
            private String class_type = "";
            /**
             * Both times are plain strings, with no parsing or format check here; the empty
             * default has to be handled before any date parsing.
             */
            private String start_time = "";
            private String end_time = "";

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDesign() {
                return design;
            }

            public void setDesign(String design) {
                this.design = design;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getClass_type() {
                return class_type;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
