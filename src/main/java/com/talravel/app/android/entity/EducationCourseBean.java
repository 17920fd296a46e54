/*
 * Models a three-level response: the BaseResponse envelope, a list of columns, and for each column
 * its courses as ListBean items. ListBean implements MultiItemEntity, so a multi-type list adapter
 * can take course objects directly and use show_type as the row type. Each column holds courses in
 * two separate fields, list and result, both starting empty; nothing here copies one into the
 * other. Text fields default to empty strings and lists to empty ArrayLists, so missing keys read
 * back as "" or an empty list rather than null.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Course columns of the education page: each column has a title, a colour and its courses.
 */
public class EducationCourseBean extends BaseResponse {

    /**
     * The column list starts empty, so getResult returns null only if setResult was given null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A column also extends BaseResponse, so besides its own data it carries every field that
     * BaseResponse declares.
     */
    public static class ResultBean extends BaseResponse {

        private String id = "";
        private String title = "";
        private String font_color = "";
        /**
         * Courses of this column that arrive under the list key.
         */
        private List<ListBean> list = new ArrayList<>();
        /**
         * A second course list under the result key, of the same ListBean type as list; the two
         * are independent fields and each starts empty.
         */
        private List<ListBean> result = new ArrayList<>();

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

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getResult() {
            return result;
        }

        public void setResult(List<ListBean> result) {
            this.result = result;
        }

        /**
         * Serializable, and every field below is a String or an int, so a whole course can go
         * through Java serialization with no extra work.
         */
        public static class ListBean implements MultiItemEntity, Serializable {

            private String id = "";
            private String title = "";
            private String description = "";
            private String cover = "";
            private String duration = "";
            private String view_num = "";
            private String course_type = "";
            private String is_vip_view = "";
            private String un_study = "";
            /**
             * Both prices are held as text; arithmetic needs parsing first, and the empty default
             * throws NumberFormatException in Integer.parseInt or Double.parseDouble.
             */
            private String o_price = "";
            private String r_price = "";
            /**
             * Point amounts are also strings, so they follow the same parsing rule as the prices.
             */
            private String integral = "";
            private String min_integral = "";
            private String relation_crm_course = "";
            private String share_url = "";
            /**
             * A plain int, so it is 0 when the key is absent, and 0 then becomes the row type that
             * getItemType reports.
             */
            private int show_type;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public String getCourse_type() {
                return course_type;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public String getIs_vip_view() {
                return is_vip_view;
            }

            public void setIs_vip_view(String is_vip_view) {
                this.is_vip_view = is_vip_view;
            }

            public String getUn_study() {
                return un_study;
            }

            public void setUn_study(String un_study) {
                this.un_study = un_study;
            }

            public String getO_price() {
                return o_price;
            }

            public void setO_price(String o_price) {
                this.o_price = o_price;
            }

            public String getR_price() {
                return r_price;
            }

            public void setR_price(String r_price) {
                this.r_price = r_price;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getMin_integral() {
                return min_integral;
            }

            public void setMin_integral(String min_integral) {
                this.min_integral = min_integral;
            }

            public String getRelation_crm_course() {
                return relation_crm_course;
            }

            public void setRelation_crm_course(String relation_crm_course) {
                this.relation_crm_course = relation_crm_course;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public int getShow_type() {
                return show_type;
            }

            public void setShow_type(int show_type) {
                this.show_type = show_type;
            }

            /**
             * Returns show_type, so two courses with equal show_type get the same row layout; a
             * course with show_type 2 is drawn with whatever layout the adapter registered for
             * type 2.
             */
            @Override
            public int getItemType() {
                return show_type;
            }
        }
    }
}
