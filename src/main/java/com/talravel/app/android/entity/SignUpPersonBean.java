/*
 * Holds a list of person records in result, which is null until assigned; each record's strings
 * default to empty.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class SignUpPersonBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public String mobile = "";
        public String position = "";
        public String real_name = "";
        public String course_id = "";
        public String article_id = "";
        public String customer_id = "";
        public String is_select = "";
        public String is_top = "";
        public String login_ip = "";
        public String login_time = "";
        public String ref_time = "";
        /**
         * Starts false; isIscheck reads it in the is-prefix boolean getter form, and with no
         * setter, writes go through the public field.
         */
        public boolean ischeck = false;

        public String getCustomer_id() {
            return customer_id;
        }

        public boolean isIscheck() {
            return ischeck;
        }
    }
}
