/*
 * Holds the user-info response: one ResultBean of account, profile, education-contact and link
 * fields plus a VIP list. Every String field in ResultBean starts as "" and vip_info starts as an
 * empty list, while vip_str and the three VipInfoBean fields start null. Each getter returns the
 * stored reference and each setter overwrites it without checks, so setting null replaces a ""
 * default and later reads return null. Nothing here parses the dates, counts or status codes; they
 * stay text.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoBean extends BaseResponse {


    /**
     * Null until setResult runs; callers must check getResult before touching any user field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The app_customer_ fields hold account and profile values as text; add_time, last_time,
         * login_count, sex and status are stored exactly as given, so comparing or counting needs
         * parsing by the caller.
         */
        private String app_customer_add_time = "";
        private String app_customer_birthday = "";
        /**
         * app_customer_birthday and app_customer_ext_birthday are separate fields, and nothing
         * here keeps them in step.
         */
        private String app_customer_ext_birthday = "";
        private String app_customer_ext_email = "";
        private String app_customer_ext_face = "";
        private String app_customer_ext_id = "";
        private String app_customer_ext_mark = "";
        private String app_customer_id = "";
        private String app_customer_last_time = "";
        private String app_customer_login_count = "";
        private String app_customer_mobile = "";
        private String app_customer_nickname = "";
        private String app_customer_sex = "";
        private String app_customer_status = "";
        private String app_customer_trade = "";
        private String app_customer_username = "";

        /**
         * Text, so a caller showing it as a count must parse it and treat "" as no value.
         */
        private String app_message_unreads = "";

        /**
         * app_customer_area and app_customer_area_id are separate fields, so setting one leaves
         * the other unchanged.
         */
        private String app_customer_company_name = "";
        private String app_customer_area = "";
        private String app_customer_real_name = "";
        private String app_customer_position = "";
        /**
         * The edu_ fields are a second set of name, address and phone, separate from
         * app_customer_real_name and app_customer_mobile.
         */
        private String edu_realname = "";
        private String edu_address = "";
        private String edu_mobile = "";
        private String app_customer_area_id = "";
        /**
         * These hold link and image text that the class never opens or checks, and "" means no
         * value was set.
         */
        private String buy_vip_url = "";
        private String recommend_app_url = "";
        private String recommend_app_img = "";
        private String app_recommend_mobile = "";
        private String buy_img_android="";

        public String getBuy_img_android() {
            return buy_img_android;
        }

        public void setBuy_img_android(String buy_img_android) {
            this.buy_img_android = buy_img_android;
        }

        public String getApp_recommend_mobile() {
            return app_recommend_mobile;
        }

        public void setApp_recommend_mobile(String app_recommend_mobile) {
            this.app_recommend_mobile = app_recommend_mobile;
        }

        public String getBuy_vip_url() {
            return buy_vip_url;
        }

        public void setBuy_vip_url(String buy_vip_url) {
            this.buy_vip_url = buy_vip_url;
        }

        public String getRecommend_app_url() {
            return recommend_app_url;
        }

        public void setRecommend_app_url(String recommend_app_url) {
            this.recommend_app_url = recommend_app_url;
        }

        public String getRecommend_app_img() {
            return recommend_app_img;
        }

        public void setRecommend_app_img(String recommend_app_img) {
            this.recommend_app_img = recommend_app_img;
        }

        public String getApp_customer_area_id() {
            return app_customer_area_id;
        }

        public void setApp_customer_area_id(String app_customer_area_id) {
            this.app_customer_area_id = app_customer_area_id;
        }

        public String getApp_customer_company_name() {
            return app_customer_company_name;
        }

        public void setApp_customer_company_name(String app_customer_company_name) {
            this.app_customer_company_name = app_customer_company_name;
        }

        public String getApp_customer_area() {
            return app_customer_area;
        }

        public void setApp_customer_area(String app_customer_area) {
            this.app_customer_area = app_customer_area;
        }

        public String getApp_customer_real_name() {
            return app_customer_real_name;
        }

        public void setApp_customer_real_name(String app_customer_real_name) {
            this.app_customer_real_name = app_customer_real_name;
        }

        public String getApp_customer_position() {
            return app_customer_position;
        }

        public void setApp_customer_position(String app_customer_position) {
            this.app_customer_position = app_customer_position;
        }

        public String getEdu_realname() {
            return edu_realname;
        }

        public void setEdu_realname(String edu_realname) {
            this.edu_realname = edu_realname;
        }

        public String getEdu_address() {
            return edu_address;
        }

        public void setEdu_address(String edu_address) {
            this.edu_address = edu_address;
        }

        public String getEdu_mobile() {
            return edu_mobile;
        }

        public void setEdu_mobile(String edu_mobile) {
            this.edu_mobile = edu_mobile;
        }

        /**
         * Declared among the accessors rather than with the other fields, but it also starts as ""
         * and has its own getter and setter.
         */
        private String app_customer_info_perfect = "";

        public String getApp_customer_info_perfect() {
            return app_customer_info_perfect;
        }

        public void setApp_customer_info_perfect(String app_customer_info_perfect) {
            this.app_customer_info_perfect = app_customer_info_perfect;
        }

        public String getApp_message_unreads() {
            return app_message_unreads;
        }

        public void setApp_message_unreads(String app_message_unreads) {
            this.app_message_unreads = app_message_unreads;
        }

        /**
         * Starts empty, so getVip_info can be iterated when nothing was set; vip_str has no such
         * default and stays null until set.
         */
        private List<VipInfoBean> vip_info = new ArrayList<>();
        private List<String> vip_str;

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
         * Returns the list itself, so adding to or removing from the result changes this bean.
         */
        public List<VipInfoBean> getVip_info() {
            return vip_info;
        }

        /**
         * Replaces the list reference; passing null drops the empty default, and later getVip_info
         * calls return null.
         */
        public void setVip_info(List<VipInfoBean> vip_info) {
            this.vip_info = vip_info;
        }

        public List<String> getVip_str() {
            return vip_str;
        }

        /**
         * Stores the given list as is; nothing links vip_str to vip_info, so one can change while
         * the other does not.
         */
        public void setVip_str(List<String> vip_str) {
            this.vip_str = vip_str;
        }

        /**
         * One VIP entry whose end_time, soon_expire and vip_name are text and null until set,
         * unlike the "" defaults in ResultBean.
         */
        public static class VipInfoBean {

            private String end_time;
            /**
             * Text, not a boolean, so any check on it must compare the string value the data
             * carries.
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
