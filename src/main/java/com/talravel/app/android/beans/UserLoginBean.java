package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Login answer: the session token and the customer with his user_info.
 */
public class UserLoginBean extends BaseBean {

    private String session = "";
    private ResultBeanOut result = new ResultBeanOut();

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public ResultBeanOut getResult() {
        return result;
    }

    public void setResult(ResultBeanOut result) {
        this.result = result;
    }

    public static class ResultBeanOut implements Serializable {

        private String customer_id = "";
        private UserInfoBean user_info = new UserInfoBean();

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean implements Serializable {

            private ResultBeanInner result = new ResultBeanInner();

            public ResultBeanInner getResult() {
                return result;
            }

            public void setResult(ResultBeanInner result) {
                this.result = result;
            }

            public static class ResultBeanInner implements Serializable {

                private String app_customer_ext_face = "";
                private String app_customer_nickname = "";
                private String app_customer_ext_mark = "";
                private String app_customer_ext_birthday = "";
                private String app_customer_trade = "";
                private String app_customer_integral = "";
                private String app_customer_real_name = "";
                private String app_customer_position = "";
                private String app_customer_company_name = "";
                private String is_edu_vip = "";
                private String produce_url = "";
                private String buy_img_android = "";
                private List<String> vip_str = new ArrayList<>();
                private CompanyInfo app_company_info = new CompanyInfo();

                public String getApp_customer_ext_face() {
                    return app_customer_ext_face;
                }

                public void setApp_customer_ext_face(String app_customer_ext_face) {
                    this.app_customer_ext_face = app_customer_ext_face;
                }

                public String getApp_customer_nickname() {
                    return app_customer_nickname;
                }

                public void setApp_customer_nickname(String app_customer_nickname) {
                    this.app_customer_nickname = app_customer_nickname;
                }

                public String getApp_customer_ext_mark() {
                    return app_customer_ext_mark;
                }

                public void setApp_customer_ext_mark(String app_customer_ext_mark) {
                    this.app_customer_ext_mark = app_customer_ext_mark;
                }

                public String getApp_customer_ext_birthday() {
                    return app_customer_ext_birthday;
                }

                public void setApp_customer_ext_birthday(String app_customer_ext_birthday) {
                    this.app_customer_ext_birthday = app_customer_ext_birthday;
                }

                public String getApp_customer_trade() {
                    return app_customer_trade;
                }

                public void setApp_customer_trade(String app_customer_trade) {
                    this.app_customer_trade = app_customer_trade;
                }

                public String getApp_customer_integral() {
                    return app_customer_integral;
                }

                public void setApp_customer_integral(String app_customer_integral) {
                    this.app_customer_integral = app_customer_integral;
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

                public String getApp_customer_company_name() {
                    return app_customer_company_name;
                }

                public void setApp_customer_company_name(String app_customer_company_name) {
                    this.app_customer_company_name = app_customer_company_name;
                }

                public String getIs_edu_vip() {
                    return is_edu_vip;
                }

                public void setIs_edu_vip(String is_edu_vip) {
                    this.is_edu_vip = is_edu_vip;
                }

                public String getProduce_url() {
                    return produce_url;
                }

                public void setProduce_url(String produce_url) {
                    this.produce_url = produce_url;
                }

                public String getBuy_img_android() {
                    return buy_img_android;
                }

                public void setBuy_img_android(String buy_img_android) {
                    this.buy_img_android = buy_img_android;
                }

                public List<String> getVip_str() {
                    return vip_str;
                }

                public void setVip_str(List<String> vip_str) {
                    this.vip_str = vip_str;
                }

                public CompanyInfo getApp_company_info() {
                    return app_company_info;
                }

                public void setApp_company_info(CompanyInfo app_company_info) {
                    this.app_company_info = app_company_info;
                }

                /**
                 * The getter is named getSex, but the JSON key is app_customer_sex.
                 */
                private String app_customer_sex = "";

                public String getSex() {
                    return app_customer_sex;
                }

                public static class CompanyInfo implements Serializable {

                    private String business_id = "";
                    private String company_name = "";
                    private String edu_already_count = "";
                    private String edu_count = "";
                    private String end_time = "";
                    private String mobile = "";

                    public String getBusiness_id() {
                        return business_id;
                    }

                    public void setBusiness_id(String business_id) {
                        this.business_id = business_id;
                    }

                    public String getCompany_name() {
                        return company_name;
                    }

                    public void setCompany_name(String company_name) {
                        this.company_name = company_name;
                    }

                    public String getEdu_already_count() {
                        return edu_already_count;
                    }

                    public void setEdu_already_count(String edu_already_count) {
                        this.edu_already_count = edu_already_count;
                    }

                    public String getEdu_count() {
                        return edu_count;
                    }

                    public void setEdu_count(String edu_count) {
                        this.edu_count = edu_count;
                    }

                    public String getEnd_time() {
                        return end_time;
                    }

                    public void setEnd_time(String end_time) {
                        this.end_time = end_time;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }
                }
            }
        }
    }
}
