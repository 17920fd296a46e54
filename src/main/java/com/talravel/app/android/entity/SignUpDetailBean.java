/*
 * Holds a sign-up detail response through public fields: result is null until assigned, but a
 * ResultBean built with new comes with a non-null CourseBean, an empty userlist and empty strings
 * throughout. The getters return those same public fields, so reading a field directly and calling
 * its getter give the same value.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SignUpDetailBean extends BaseResponse {

    public ResultBean result;

    public static class ResultBean {
        public String add_SignUp = "";
        /**
         * Created eagerly, so getCourse() on a new ResultBean is not null; assigning null to this
         * public field removes that guarantee.
         */
        public CourseBean course = new CourseBean();
        public String preview_url = "";
        /**
         * Starts as an empty ArrayList, so iterating over getUserlist() on a fresh object runs
         * zero times rather than throwing.
         */
        public List<UserlistBean> userlist = new ArrayList<>();

        public CourseBean getCourse() {
            return course;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public List<UserlistBean> getUserlist() {
            return userlist;
        }

        public static class UserlistBean {
            public String company = "";
            public String position = "";
            public String article_id = "";
            public String mobile_phone = "";
            public String name = "";
        }

        public static class CourseBean {
            public String address = "";
            public String name = "";
            public String course_type = "";
            public String start_time = "";
            public String end_time = "";
            public String id = "";
            /**
             * people_num, already_people_num, price and min_price are strings; any arithmetic
             * needs parsing first and must handle the empty default.
             */
            public String people_num = "";
            public String design = "";
            public String class_type = "";
            public String already_people_num = "";
            public String img = "";
            public String desc = "";
            public String lan_type = "";
            public String price = "";
            public String url = "";
            public String yearly_card = "";
            public String add_time = "";
            public String min_price = "";
            public String integral = "";

            public String getAddress() {
                return address;
            }

            public String getClass_type() {
                return class_type;
            }

            public String getDesign() {
                return design;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getStart_time() {
                return start_time;
            }
        }
    }
}
