/*
 * Holds a user profile: result is one ResultBean of account strings such as ids, names, contact
 * fields, times and status. It also has vip_str, a list of strings, and vip_info, a list of
 * VipInfoBean entries, each with a name, an end time and a soon_expire value. Unlike most beans in
 * this package, result and nearly every field have no initial value, so they read as null until
 * set; only vip_info starts as an empty list. Callers therefore null-check getResult(), each
 * string getter and getVip_str() before use.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoBean extends BaseBean {

    /**
     * Has no initial value, so getResult() returns null until setResult is called.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every field here is a String or a list; counts, flags and times arrive as text and must be
     * parsed before any numeric or date use.
     */
    public static class ResultBean {
        /**
         * app_customer_ext_face : 头像
         * app_customer_nickname : 昵称
         */

        private String app_customer_add_time;
        /**
         * app_customer_birthday and app_customer_ext_birthday are two separate fields with their
         * own accessors; nothing in this class keeps them in step.
         */
        private String app_customer_birthday;
        private String app_customer_ext_birthday;
        private String app_customer_ext_email;
        private String app_customer_ext_face;
        private String app_customer_ext_id;
        private String app_customer_ext_mark;
        /**
         * app_customer_id and app_customer_ext_id are separate String ids; this class does not
         * relate one to the other.
         */
        private String app_customer_id;
        private String app_customer_last_time;
        /**
         * A String, so comparing or adding login counts needs Integer parsing first, which throws
         * on null or non-numeric text.
         */
        private String app_customer_login_count;
        private String app_customer_mobile;
        private String app_customer_nickname;
        private String app_customer_sex;
        private String app_customer_status;
        private String app_customer_trade;
        /**
         * username, nickname and mobile are separate fields, each null until its setter runs.
         */
        private String app_customer_username;

        /**
         * Has no initial list, so it stays null until set, while vip_info below starts empty; a
         * loop over both must handle that difference.
         */
        private List<String> vip_str;

        /**
         * Starts as an empty ArrayList, so getVip_info() is non-null unless setVip_info was given
         * null.
         */
        private List<VipInfoBean> vip_info=new ArrayList<>();

        public String getApp_customer_add_time() {
            return app_customer_add_time;
        }

        public void setApp_customer_add_time(String app_customer_add_time) {
            this.app_customer_add_time = app_customer_add_time;
        }

        public String getApp_customer_birthday() {
            return app_customer_birthday;
        }

        public void setApp_customer_birthday(String app_customer_birthday) {
            this.app_customer_birthday = app_customer_birthday;
        }

        public String getApp_customer_ext_birthday() {
            return app_customer_ext_birthday;
        }

        public void setApp_customer_ext_birthday(String app_customer_ext_birthday) {
            this.app_customer_ext_birthday = app_customer_ext_birthday;
        }

        public String getApp_customer_ext_email() {
            return app_customer_ext_email;
        }

        public void setApp_customer_ext_email(String app_customer_ext_email) {
            this.app_customer_ext_email = app_customer_ext_email;
        }

        public String getApp_customer_ext_face() {
            return app_customer_ext_face;
        }

        public void setApp_customer_ext_face(String app_customer_ext_face) {
            this.app_customer_ext_face = app_customer_ext_face;
        }

        public String getApp_customer_ext_id() {
            return app_customer_ext_id;
        }

        public void setApp_customer_ext_id(String app_customer_ext_id) {
            this.app_customer_ext_id = app_customer_ext_id;
        }

        public String getApp_customer_ext_mark() {
            return app_customer_ext_mark;
        }

        public void setApp_customer_ext_mark(String app_customer_ext_mark) {
            this.app_customer_ext_mark = app_customer_ext_mark;
        }

        public String getApp_customer_id() {
            return app_customer_id;
        }

        public void setApp_customer_id(String app_customer_id) {
            this.app_customer_id = app_customer_id;
        }

        public String getApp_customer_last_time() {
            return app_customer_last_time;
        }

        public void setApp_customer_last_time(String app_customer_last_time) {
            this.app_customer_last_time = app_customer_last_time;
        }

        public String getApp_customer_login_count() {
            return app_customer_login_count;
        }

        public void setApp_customer_login_count(String app_customer_login_count) {
            this.app_customer_login_count = app_customer_login_count;
        }

        public String getApp_customer_mobile() {
            return app_customer_mobile;
        }

        public void setApp_customer_mobile(String app_customer_mobile) {
            this.app_customer_mobile = app_customer_mobile;
        }

        public String getApp_customer_nickname() {
            return app_customer_nickname;
        }

        public void setApp_customer_nickname(String app_customer_nickname) {
            this.app_customer_nickname = app_customer_nickname;
        }

        public String getApp_customer_sex() {
            return app_customer_sex;
        }

        public void setApp_customer_sex(String app_customer_sex) {
            this.app_customer_sex = app_customer_sex;
        }

        public String getApp_customer_status() {
            return app_customer_status;
        }

        public void setApp_customer_status(String app_customer_status) {
            this.app_customer_status = app_customer_status;
        }

        public String getApp_customer_trade() {
            return app_customer_trade;
        }

        public void setApp_customer_trade(String app_customer_trade) {
            this.app_customer_trade = app_customer_trade;
        }

        public String getApp_customer_username() {
            return app_customer_username;
        }

        public void setApp_customer_username(String app_customer_username) {
            this.app_customer_username = app_customer_username;
        }

        /**
         * Returns the list itself; edits made through it change this profile.
         */
        public List<VipInfoBean> getVip_info() {
            return vip_info;
        }

        public void setVip_info(List<VipInfoBean> vip_info) {
            this.vip_info = vip_info;
        }

        /**
         * Can return null, since vip_str has no default.
         */
        public List<String> getVip_str() {
            return vip_str;
        }

        public void setVip_str(List<String> vip_str) {
            this.vip_str = vip_str;
        }

        /**
         * One VIP entry; end_time, soon_expire and vip_name have no defaults and read as null
         * until set.
         */
        public static class VipInfoBean  {
            /**
             * end_time : 2018-12-12 05:17:20
             * soon_expire : 0
             * vip_name : 服饰专辑专辑VIP
             */

            private String end_time;
            /**
             * A String, as in the sample listing above, so a test on it compares text or parses it
             * first.
             */
            private String soon_expire;
            private String vip_name;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getSoon_expire() {
                return soon_expire;
            }

            public void setSoon_expire(String soon_expire) {
                this.soon_expire = soon_expire;
            }

            public String getVip_name() {
                return vip_name;
            }

            public void setVip_name(String vip_name) {
                this.vip_name = vip_name;
            }
        }
    }
}
