/*
 * Holds one page of list items in result, which starts as an empty list. getResult therefore gives
 * an empty list, not null, until setResult replaces it. Each item takes the entity item's fields
 * and adds the article and course fields that the old lists show.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles of a fashion-circle column, or courses of the education and points-mall lists.
 */
public class FashionCirclleListBean extends BaseBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A null argument replaces the empty default, and getResult then returns null.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Same JSON as entity.FashionCirclleListBean.ResultBean plus the article and course fields the
     * old lists show. Extending it lets these items go into the shared adapter/MallExchangeCourseAdapter.
     */
    public static class ResultBean extends com.talravel.app.android.entity.FashionCirclleListBean.ResultBean {

        /**
         * Every field here starts as an empty string rather than null.
         */
        private String column_name = "";
        private String publish_time = "";
        private String pv_count = "";
        private String is_video = "";
        private String fashion_detail_url = "";
        /**
         * The course fields are public and have no accessors, so callers read and write them
         * directly.
         */
        public String course_id = "";
        public String course_time = "";
        public String course_tc = "";
        public String course_addr = "";
        public String mode = "";
        public String price = "";

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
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

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getFashion_detail_url() {
            return fashion_detail_url;
        }

        public void setFashion_detail_url(String fashion_detail_url) {
            this.fashion_detail_url = fashion_detail_url;
        }
    }
}
