/*
 * Models the login response as a chain of nested holders. LoginResponse wraps device data, which
 * wraps user info with status, description and session, which wraps the customer profile and its
 * company details. Every constructor in the chain builds its child eagerly, and every String field
 * starts empty. A fresh instance can therefore be walked with
 * getResult().getUser_info().getResult().getApp_company_info() without null checks. The setters
 * accept null, and a null stored anywhere breaks that walk from that point down.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends BaseResponse {

    /**
     * Never null on a new instance because the constructor fills it; replacing it through
     * setResult drops the whole nested chain built there.
     */
    private ResultBeanOut result;

    public ResultBeanOut getResult() {
        return result;
    }

    /**
     * Stores the given object as is, including null, after which getResult returns null and any
     * caller chaining through it fails.
     */
    public void setResult(ResultBeanOut result) {
        this.result = result;
    }

    /**
     * Builds ResultBeanOut up front, which in turn builds UserInfoBean, ResultBeanInner and
     * CompanyInfo, so one call here creates four nested holders.
     */
    public LoginResponse() {
        result = new ResultBeanOut();
    }

    /**
     * Groups device and install details with the user info; its strings default to empty, so unset
     * values read as "" rather than null.
     */
    public static class ResultBeanOut {

        /**
         * customer_id
         * deviceId
         * device_osversion : 4.2
         * device_type : android_phone
         * open_time : 2015-01-01 10:10:10
         * setup_time : 2015-01-01 10:10:10
         * setup_vesion : PRD_1_3_4
         * update_time : 2015-01-01 10:10:10
         * user_info
         */

        private String customer_id = "";
        private String deviceId = "";
        private String device_osversion = "";
        private String device_type = "";
        /**
         * The time fields are plain strings; the sample format in the comment above is neither
         * parsed nor checked anywhere in this class.
         */
        private String open_time = "";
        private String setup_time = "";
        private String setup_vesion = "";
        private String update_time = "";
        /**
         * Filled by the constructor below; it can be replaced, or set to null, only through
         * setUser_info.
         */
        private UserInfoBean user_info;

        /**
         * Creating UserInfoBean here keeps getUser_info non-null on a fresh object, and that
         * constructor in turn creates ResultBeanInner and its CompanyInfo.
         */
        public ResultBeanOut() {
            user_info = new UserInfoBean();
        }

        public String getCustomer_id() {
            return customer_id;
        }

        /**
         * Like every setter in these holders, assigns without validation, so an empty or null id
         * passes straight through.
         */
        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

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

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Passing null here makes getUser_info return null and breaks the chained access described
         * for the whole response.
         */
        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * desc, session and status are all kept as text. A numeric-looking status such as the
         * sample above must be compared as a string, not as an int.
         */
        public static class UserInfoBean {
            /**
             * desc : 登录成功
             * result
             * session
             * status : 500001
             */

            private String desc = "";
            /**
             * Created in the constructor, so getResult on a new UserInfoBean gives an empty
             * profile instead of null.
             */
            private ResultBeanInner result;
            private String session = "";
            private String status = "";

            public UserInfoBean() {
                result = new ResultBeanInner();
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public ResultBeanInner getResult() {
                return result;
            }

            /**
             * Replacing the profile here discards the default one, together with its CompanyInfo
             * and its empty vip_str list.
             */
            public void setResult(ResultBeanInner result) {
                this.result = result;
            }

            public String getSession() {
                return session;
            }

            /**
             * Stores the session string unchanged; callers read the empty default until a value is
             * set here.
             */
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
             * Holds the customer profile. Every field is a String except vip_str, a list, and
             * app_company_info, a nested object. None of them is null on a new instance, because
             * each has an inline initializer.
             */
            public static class ResultBeanInner {

                /**
                 * app_customer_add_time
                 * app_customer_birthday
                 * app_customer_company_name
                 * app_customer_position
                 * app_customer_real_name
                 * is_edu_vip
                 * app_customer_ext_birthday
                 * app_customer_ext_email
                 * app_customer_ext_face
                 * app_customer_ext_id
                 * app_customer_ext_mark
                 * app_customer_id
                 * app_customer_last_time
                 * app_customer_login_count
                 * app_customer_mobile
                 * app_customer_nickname
                 * app_customer_status
                 * app_customer_trade
                 * app_customer_username
                 * sex
                 * app_customer_integral
                 * produce_url://助理购买网址
                 * app_company_info   //公司信息
                 * buy_img_android: android的购买图片链接
                 * vip_str   //vip权限信息
                 */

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
                 * Counts like this are stored as text, so callers must parse them, and
                 * Integer.parseInt on the empty default throws NumberFormatException.
                 */
                private String app_customer_login_count = "";
                private String app_customer_mobile = "";
                private String app_customer_nickname = "";
                private String app_customer_status = "";
                private String app_customer_trade = "";
                private String app_customer_username = "";
                /**
                 * Starts as an empty ArrayList, so callers can iterate it before any value
                 * arrives.
                 */
                private List<String> vip_str = new ArrayList<>();
                /**
                 * Named app_customer_sex, but its accessors are getSex and setSex, matching the
                 * key sex listed in the comment above.
                 */
                private String app_customer_sex = "";
                /**
                 * Also text, so arithmetic on it needs the same parsing as the login count.
                 */
                private String app_customer_integral = "";
                private String produce_url = "";
                private String buy_img_android = "";
                private String app_customer_company_name = "";
                private String app_customer_position = "";
                /**
                 * A string flag rather than a boolean, so checks against it are string
                 * comparisons.
                 */
                private String is_edu_vip = "";
                /**
                 * Initialized inline, so getApp_company_info stays non-null until
                 * setApp_company_info is called with null.
                 */
                private CompanyInfo app_company_info = new CompanyInfo();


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
                 * Returns the held object itself, so setters called on the result change this
                 * profile's company data directly.
                 */
                public CompanyInfo getApp_company_info() {
                    return app_company_info;
                }

                /**
                 * Passing null here makes getApp_company_info return null; either way the default
                 * instance is discarded.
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
                 * Returns the list held in the field itself, so adding or removing entries through
                 * it changes this profile.
                 */
                public List<String> getVip_str() {
                    return vip_str;
                }

                /**
                 * Keeps the caller's list reference without copying, so later changes to that list
                 * show up here; null is stored as is.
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
                 * Reads app_customer_sex, since this shorter accessor name is the only way to
                 * reach that field.
                 */
                public String getSex() {
                    return app_customer_sex;
                }

                public void setSex(String app_customer_sex) {
                    this.app_customer_sex = app_customer_sex;
                }

                /**
                 * 进入会员到期时间  f-3	edu场馆会员时间	string		edu 大师课/校园vip会员的到期时间
                 企业会员         企业名称:business_id
                 *  单独会员         企业名称为空，时间是mobile，不用显示who？
                 */
                public static class CompanyInfo implements Serializable {
                    /**
                     * CompanyInfo is Serializable and holds only Strings, so it can be written out
                     * on its own even though the enclosing ResultBeanInner is not Serializable.
                     */
                    private String business_id = "";
                    private String company_name = "";
                    /**
                     * Both edu counts are text, so comparing them needs parsing first; as strings,
                     * "3" sorts after "10" because '3' is greater than '1'.
                     */
                    private String edu_already_count = "";
                    private String edu_count = "";
                    /**
                     * end_time is an unparsed string, so ordering or expiry checks need a
                     * conversion that this class does not perform.
                     */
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

                    /**
                     * Like the other setters, stores the value unchanged, null included.
                     */
                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }
                }
            }
        }
    }
}
