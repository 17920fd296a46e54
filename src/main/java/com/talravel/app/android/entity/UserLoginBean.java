/*
 * Models a login response as a chain of nested beans: UserLoginBean holds ResultBeanOut, which
 * holds device and setup strings plus a UserInfoBean, whose own result is a ResultBeanInner with
 * the customer profile and a CompanyInfo. Every link is created eagerly and every string defaults
 * to empty, so a fresh object supports
 * getResult().getUser_info().getResult().getApp_company_info() without null checks. The setters
 * store whatever they are given, null included, and a null stored at any link makes the rest of
 * that chain throw NullPointerException. Among the nested classes, only CompanyInfo declares
 * Serializable.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserLoginBean extends BaseResponse {

    /**
     * Initialised so getResult() on a new bean returns an empty ResultBeanOut rather than null.
     */
    private ResultBeanOut result = new ResultBeanOut();

    /**
     * Returns the live nested object, not a copy, so changes made through it change this bean.
     */
    public ResultBeanOut getResult() {
        return result;
    }

    /**
     * No null check: setResult(null) makes later getResult() calls return null, which breaks the
     * chained access the defaults otherwise allow.
     */
    public void setResult(ResultBeanOut result) {
        this.result = result;
    }

    /**
     * Outer payload: device, setup and time strings plus customer_id, with the profile one level
     * down in user_info.
     */
    public static class ResultBeanOut {

        private String customer_id = "";
        /**
         * loginInfo and deviceId use camelCase while the neighbouring fields use underscores; the
         * accessors follow each field name exactly.
         */
        private String loginInfo = "";
        private String deviceId = "";
        private String device_osversion = "";
        private String device_type = "";
        private String open_time = "";
        private String setup_time = "";
        private String setup_vesion = "";
        private String update_time = "";
        private UserInfoBean user_info = new UserInfoBean();
        /**
         * is_register and password are public with no accessors, unlike the private fields around
         * them, so they are read and written directly and are invisible to tools that look only
         * for getter and setter pairs.
         */
        public String is_register = "";
        public String password = "";

        public String getLoginInfo() {
            return loginInfo;
        }

        /**
         * Stores the value as given; null is accepted and replaces the empty default, so later
         * getLoginInfo() calls return null.
         */
        public void setLoginInfo(String loginInfo) {
            this.loginInfo = loginInfo;
        }


        /**
         * This customer_id sits on the outer payload and is separate from app_customer_id in
         * ResultBeanInner; nothing in these classes copies one to the other.
         */
        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        /**
         * deviceId, device_osversion and device_type each start as empty strings and, being
         * private, change only through their setters.
         */
        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDevice_osversion() {
            return device_osversion;
        }

        public void setDevice_osversion(String device_osversion) {
            this.device_osversion = device_osversion;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        /**
         * open_time, setup_time and update_time are strings, so any ordering or arithmetic on them
         * needs parsing by the caller; an unset value is the empty string.
         */
        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getSetup_time() {
            return setup_time;
        }

        public void setSetup_time(String setup_time) {
            this.setup_time = setup_time;
        }

        public String getSetup_vesion() {
            return setup_vesion;
        }

        public void setSetup_vesion(String setup_vesion) {
            this.setup_vesion = setup_vesion;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Returns the shared UserInfoBean instance, which is not null on a fresh object because
         * user_info is created with the bean.
         */
        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Replaces the whole profile object; passing null leaves getUser_info() returning null.
         */
        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Holds desc, session and status beside its own nested result, so this level carries a
         * second status and result pair inside the outer response.
         */
        public static class UserInfoBean {

            private String desc = "";
            /**
             * Named result like the outer field but of type ResultBeanInner; created eagerly so
             * getResult() is non-null by default.
             */
            private ResultBeanInner result = new ResultBeanInner();
            private String session = "";
            private String status = "";

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Returns the nested ResultBeanInner itself; on a fresh UserInfoBean this is an empty,
             * non-null profile.
             */
            public ResultBeanInner getResult() {
                return result;
            }

            /**
             * Passing null here makes getResult().getApp_company_info() chains throw
             * NullPointerException.
             */
            public void setResult(ResultBeanInner result) {
                this.result = result;
            }

            public String getSession() {
                return session;
            }

            public void setSession(String session) {
                this.session = session;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Customer profile: identity, contact, account and link fields, almost all strings,
             * plus the vip_str list and the company record.
             */
            public static class ResultBeanInner {

                private String app_customer_add_time = "";
                private String app_customer_real_name = "";
                private String app_customer_birthday = "";
                private String app_customer_ext_birthday = "";
                private String app_customer_ext_email = "";
                private String app_customer_ext_face = "";
                private String app_customer_ext_id = "";
                private String app_customer_ext_mark = "";
                private String app_customer_id = "";
                private String app_customer_last_time = "";
                /**
                 * Counters such as app_customer_login_count and app_customer_integral are strings;
                 * converting them requires handling the empty default.
                 */
                private String app_customer_login_count = "";
                private String app_customer_mobile = "";
                private String app_customer_nickname = "";
                private String app_customer_status = "";
                private String app_customer_trade = "";
                private String app_customer_username = "";
                /**
                 * Starts as an empty ArrayList, so callers can iterate or add without a null check
                 * until setVip_str replaces it.
                 */
                private List<String> vip_str = new ArrayList<>();
                private String app_customer_sex = "";
                private String app_customer_integral = "";
                private String produce_url = "";
                private String buy_img_android = "";
                private String app_customer_company_name = "";
                private String app_customer_position = "";
                private String buy_vip_url = "";
                /**
                 * Public with no getter or setter, unlike the private fields around it.
                 */
                public String show_type = "";
                private String is_edu_vip = "";
                /**
                 * Created eagerly, so getApp_company_info() returns an empty CompanyInfo rather
                 * than null on a new profile.
                 */
                private CompanyInfo app_company_info = new CompanyInfo();

                /**
                 * buy_vip_url, buy_img_android and produce_url are held as raw strings; nothing
                 * here checks that they form valid links.
                 */
                public String getBuy_vip_url() {
                    return buy_vip_url;
                }

                public void setBuy_vip_url(String buy_vip_url) {
                    this.buy_vip_url = buy_vip_url;
                }

                public String getApp_customer_company_name() {
                    return app_customer_company_name;
                }

                public void setApp_customer_company_name(String app_customer_company_name) {
                    this.app_customer_company_name = app_customer_company_name;
                }

                public String getApp_customer_position() {
                    return app_customer_position;
                }

                public void setApp_customer_position(String app_customer_position) {
                    this.app_customer_position = app_customer_position;
                }

                public String getApp_customer_real_name() {
                    return app_customer_real_name;
                }

                public void setApp_customer_real_name(String app_customer_real_name) {
                    this.app_customer_real_name = app_customer_real_name;
                }

                public String getIs_edu_vip() {
                    return is_edu_vip;
                }

                public void setIs_edu_vip(String is_edu_vip) {
                    this.is_edu_vip = is_edu_vip;
                }

                /**
                 * Returns the stored CompanyInfo itself; edits through it are visible from this
                 * profile.
                 */
                public CompanyInfo getApp_company_info() {
                    return app_company_info;
                }

                /**
                 * Accepts null; after that, code reading company fields through
                 * getApp_company_info() must check for null.
                 */
                public void setApp_company_info(CompanyInfo app_company_info) {
                    this.app_company_info = app_company_info;
                }

                public String getBuy_img_android() {
                    return buy_img_android;
                }

                public void setBuy_img_android(String buy_img_android) {
                    this.buy_img_android = buy_img_android;
                }

                public String getProduce_url() {
                    return produce_url;
                }

                public void setProduce_url(String produce_url) {
                    this.produce_url = produce_url;
                }

                public String getApp_customer_integral() {
                    return app_customer_integral;
                }

                public void setApp_customer_integral(String app_customer_integral) {
                    this.app_customer_integral = app_customer_integral;
                }

                /**
                 * Returns the live list, so adding to it changes this profile's vip_str directly.
                 */
                public List<String> getVip_str() {
                    return vip_str;
                }

                /**
                 * Replaces the list reference; null is stored as is and undoes the empty-list
                 * default.
                 */
                public void setVip_str(List<String> vip_str) {
                    this.vip_str = vip_str;
                }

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

                /**
                 * Returns the profile's own id string, empty by default.
                 */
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
                 * Accessor names drop the app_customer_ prefix: JavaBeans introspection sees a
                 * property called sex while the field is still app_customer_sex, so code that
                 * matches by field name and code that matches by property name see different
                 * names.
                 */
                public String getSex() {
                    return app_customer_sex;
                }

                public void setSex(String app_customer_sex) {
                    this.app_customer_sex = app_customer_sex;
                }

                /**
                 * Static nested and Serializable, so it can be serialized on its own even though
                 * ResultBeanInner does not declare Serializable; it holds no reference to any
                 * enclosing profile.
                 */
                public static class CompanyInfo implements Serializable {
                    private String business_id = "";
                    private String company_name = "";
                    /**
                     * edu_already_count and edu_count are strings; a numeric comparison must parse
                     * both first, since as strings "10" sorts before "3".
                     */
                    private String edu_already_count = "";
                    private String edu_count = "";
                    /**
                     * Plain text with an empty default; this class neither parses nor checks it.
                     */
                    private String end_time = "";
                    private String mobile = "";

                    /**
                     * The company accessors return and store strings as given, with no validation
                     * or null check.
                     */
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
