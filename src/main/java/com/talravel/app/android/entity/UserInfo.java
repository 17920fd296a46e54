/*
 * Holds the user record as one flat object of private fields, each with a getter and setter, plus
 * one nested CompanyInfo and one public field. Nothing is computed: each getter returns the stored
 * value and each setter overwrites it without a check, so callers keep related fields such as
 * login and token consistent. Strings start as "", ints at 0 and booleans at false, so a fresh
 * instance has login off, every flag off and every link empty. The class and CompanyInfo both
 * implement Serializable, so the whole record, company part included, can go through Java
 * serialization.
 */
package com.talravel.app.android.entity;

import java.io.Serializable;

/**
 * The signed-in user as the app keeps it (AppManager.getUserInfo / saveUserInfo): account and
 * profile, device, rights, and the links and skin the server hands out at login.
 * show_type is a public field because callers write it directly.
 */
public class UserInfo implements Serializable {

    /**
     * Profile text: phone, nickName, head, signature, gender, trade, birthday, company and
     * position. Each is "" until set and has no format check, so birthday, for example, is text
     * and not a date.
     */
    private String phone = "";
    private String nickName = "";
    private String head = "";
    private String signature = "";
    private String gender = "";
    private String trade = "";
    private String birthday = "";
    private String company = "";
    private String position = "";
    /**
     * vip and is_edu_vip are text, not booleans, so a test on them is a string comparison, and the
     * empty default matches no non-empty value.
     */
    private String vip = "";
    private String is_edu_vip = "";
    /**
     * Version and device identifiers are stored as given; nothing here reads them from the
     * platform, so they stay "" until a caller sets them.
     */
    private String appVersion = "";
    private String osVersion = "";
    private String deviceId = "";
    private String deviceAndroidId = "";
    /**
     * loginInfo is opaque text; nothing here splits or reads it.
     */
    private String loginInfo = "";
    /**
     * loginType is an int with 0 as its default; login is a separate boolean, so the two can
     * disagree unless the caller sets both.
     */
    private int loginType;
    private boolean login;
    /**
     * password and token sit in the same record as the profile and serialize with it, since
     * neither field is transient.
     */
    private String password = "";
    private String token = "";
    /**
     * Account keys and totals are all text; app_customer_integral in particular is not a number,
     * so arithmetic on it needs a parse, which fails on the "" default.
     */
    private String customer_id = "";
    private String customer_real_name = "";
    private String user_name = "";
    private String app_customer_integral = "";
    private String app_recommend_mobile = "";
    /**
     * area_id and city are separate text fields; changing one does not update the other.
     */
    private String area_id = "";
    private String city = "";
    /**
     * Same name as the int in the sign-in answer but a separate copy; nothing here keeps the two
     * in step, so they match only if a caller copies one into the other.
     */
    private int is_day;
    /**
     * pictureQuality is text, so any quality level is chosen by string value.
     */
    private String pictureQuality = "";
    /**
     * Local switches, each false until its setter runs: remember-password, privacy agreement,
     * device registration, guide page and net skin.
     */
    private boolean checkRememberPsw;
    private boolean agreePrivacyStatement;
    private boolean is_register_device_id_succeed;
    /**
     * useNetSkin only records a choice; the skin links and colours further down are stored whether
     * it is true or false.
     */
    private boolean showGuidPage;
    private boolean useNetSkin;
    /**
     * Rights for clothes and for shoes and bags are held as text pairs, power and try, with ""
     * defaults. The blogger rights just after are booleans, so one kind is read by string
     * comparison and the other directly.
     */
    private String clothesPower = "";
    private String clothesTry = "";
    private String shoesBagPower = "";
    private String shoesBagTry = "";
    private boolean hasBloggerRight;
    private boolean hasBloggerRightTry;
    /**
     * The links, pictures and colours are all text with "" defaults, so a view loading one should
     * expect an empty value on a fresh record. Colour fields such as font_color and status_color
     * need a parse before use, and that parse fails on "".
     */
    private String about_us_url = "";
    private String banner_h5_url = "";
    private String banner_image_url = "";
    private String buy_img_android = "";
    private String buy_vip_url = "";
    private String circle_link = "";
    private String edu_link = "";
    private String font_color = "";
    private String home_calendar = "";
    private String home_link = "";
    private String home_logo = "";
    private String home_qrcode = "";
    private String info_link = "";
    private String product_introduce_url = "";
    private String qrcode_url = "";
    private String recommend_app_img = "";
    private String recommend_app_url = "";
    private String settings_url = "";
    private String start_bg = "";
    private String status_color = "";
    private String tab_font_color = "";
    private String top_bg = "";
    private String user_center_bg = "";
    private String user_link = "";
    /**
     * Created with the record, so getApp_company_info is non-null unless setApp_company_info(null)
     * is called.
     */
    private CompanyInfo app_company_info = new CompanyInfo();
    /**
     * Has no accessor methods, so it is reached only as a field; it still starts as "" and
     * serializes with the rest.
     */
    public String show_type = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getIs_edu_vip() {
        return is_edu_vip;
    }

    public void setIs_edu_vip(String is_edu_vip) {
        this.is_edu_vip = is_edu_vip;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceAndroidId() {
        return deviceAndroidId;
    }

    public void setDeviceAndroidId(String deviceAndroidId) {
        this.deviceAndroidId = deviceAndroidId;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Reports only the stored flag; it does not look at token or password.
     */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replacing the token leaves login and loginType as they were; those change only through their
     * own setters.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_real_name() {
        return customer_real_name;
    }

    public void setCustomer_real_name(String customer_real_name) {
        this.customer_real_name = customer_real_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getApp_customer_integral() {
        return app_customer_integral;
    }

    public void setApp_customer_integral(String app_customer_integral) {
        this.app_customer_integral = app_customer_integral;
    }

    public String getApp_recommend_mobile() {
        return app_recommend_mobile;
    }

    public void setApp_recommend_mobile(String app_recommend_mobile) {
        this.app_recommend_mobile = app_recommend_mobile;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIs_day() {
        return is_day;
    }

    public void setIs_day(int is_day) {
        this.is_day = is_day;
    }

    public String getPictureQuality() {
        return pictureQuality;
    }

    public void setPictureQuality(String pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public boolean isCheckRememberPsw() {
        return checkRememberPsw;
    }

    public void setCheckRememberPsw(boolean checkRememberPsw) {
        this.checkRememberPsw = checkRememberPsw;
    }

    public boolean isAgreePrivacyStatement() {
        return agreePrivacyStatement;
    }

    public void setAgreePrivacyStatement(boolean agreePrivacyStatement) {
        this.agreePrivacyStatement = agreePrivacyStatement;
    }

    public boolean isIs_register_device_id_succeed() {
        return is_register_device_id_succeed;
    }

    public void setIs_register_device_id_succeed(boolean is_register_device_id_succeed) {
        this.is_register_device_id_succeed = is_register_device_id_succeed;
    }

    public boolean isShowGuidPage() {
        return showGuidPage;
    }

    public void setShowGuidPage(boolean showGuidPage) {
        this.showGuidPage = showGuidPage;
    }

    /**
     * Returns the stored flag only; it does not check that any skin link is non-empty.
     */
    public boolean isUseNetSkin() {
        return useNetSkin;
    }

    public void setUseNetSkin(boolean useNetSkin) {
        this.useNetSkin = useNetSkin;
    }

    public String getClothesPower() {
        return clothesPower;
    }

    public void setClothesPower(String clothesPower) {
        this.clothesPower = clothesPower;
    }

    public String getClothesTry() {
        return clothesTry;
    }

    public void setClothesTry(String clothesTry) {
        this.clothesTry = clothesTry;
    }

    public String getShoesBagPower() {
        return shoesBagPower;
    }

    public void setShoesBagPower(String shoesBagPower) {
        this.shoesBagPower = shoesBagPower;
    }

    public String getShoesBagTry() {
        return shoesBagTry;
    }

    public void setShoesBagTry(String shoesBagTry) {
        this.shoesBagTry = shoesBagTry;
    }

    /**
     * Returns the boolean directly, unlike clothesPower and shoesBagPower, which come back as text
     * for the caller to interpret.
     */
    public boolean isHasBloggerRight() {
        return hasBloggerRight;
    }

    public void setHasBloggerRight(boolean hasBloggerRight) {
        this.hasBloggerRight = hasBloggerRight;
    }

    public boolean isHasBloggerRightTry() {
        return hasBloggerRightTry;
    }

    public void setHasBloggerRightTry(boolean hasBloggerRightTry) {
        this.hasBloggerRightTry = hasBloggerRightTry;
    }

    public String getAbout_us_url() {
        return about_us_url;
    }

    public void setAbout_us_url(String about_us_url) {
        this.about_us_url = about_us_url;
    }

    public String getBanner_h5_url() {
        return banner_h5_url;
    }

    public void setBanner_h5_url(String banner_h5_url) {
        this.banner_h5_url = banner_h5_url;
    }

    public String getBanner_image_url() {
        return banner_image_url;
    }

    public void setBanner_image_url(String banner_image_url) {
        this.banner_image_url = banner_image_url;
    }

    public String getBuy_img_android() {
        return buy_img_android;
    }

    public void setBuy_img_android(String buy_img_android) {
        this.buy_img_android = buy_img_android;
    }

    public String getBuy_vip_url() {
        return buy_vip_url;
    }

    public void setBuy_vip_url(String buy_vip_url) {
        this.buy_vip_url = buy_vip_url;
    }

    public String getCircle_link() {
        return circle_link;
    }

    public void setCircle_link(String circle_link) {
        this.circle_link = circle_link;
    }

    public String getEdu_link() {
        return edu_link;
    }

    public void setEdu_link(String edu_link) {
        this.edu_link = edu_link;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getHome_calendar() {
        return home_calendar;
    }

    public void setHome_calendar(String home_calendar) {
        this.home_calendar = home_calendar;
    }

    public String getHome_link() {
        return home_link;
    }

    public void setHome_link(String home_link) {
        this.home_link = home_link;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public String getHome_qrcode() {
        return home_qrcode;
    }

    public void setHome_qrcode(String home_qrcode) {
        this.home_qrcode = home_qrcode;
    }

    public String getInfo_link() {
        return info_link;
    }

    public void setInfo_link(String info_link) {
        this.info_link = info_link;
    }

    public String getProduct_introduce_url() {
        return product_introduce_url;
    }

    public void setProduct_introduce_url(String product_introduce_url) {
        this.product_introduce_url = product_introduce_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getRecommend_app_img() {
        return recommend_app_img;
    }

    public void setRecommend_app_img(String recommend_app_img) {
        this.recommend_app_img = recommend_app_img;
    }

    public String getRecommend_app_url() {
        return recommend_app_url;
    }

    public void setRecommend_app_url(String recommend_app_url) {
        this.recommend_app_url = recommend_app_url;
    }

    public String getSettings_url() {
        return settings_url;
    }

    public void setSettings_url(String settings_url) {
        this.settings_url = settings_url;
    }

    public String getStart_bg() {
        return start_bg;
    }

    public void setStart_bg(String start_bg) {
        this.start_bg = start_bg;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getTab_font_color() {
        return tab_font_color;
    }

    public void setTab_font_color(String tab_font_color) {
        this.tab_font_color = tab_font_color;
    }

    public String getTop_bg() {
        return top_bg;
    }

    public void setTop_bg(String top_bg) {
        this.top_bg = top_bg;
    }

    public String getUser_center_bg() {
        return user_center_bg;
    }

    public void setUser_center_bg(String user_center_bg) {
        this.user_center_bg = user_center_bg;
    }

    public String getUser_link() {
        return user_link;
    }

    public void setUser_link(String user_link) {
        this.user_link = user_link;
    }

    /**
     * Returns the live CompanyInfo, not a copy, so setting a field on it changes this record;
     * after setApp_company_info(null) it returns null.
     */
    public CompanyInfo getApp_company_info() {
        return app_company_info;
    }

    public void setApp_company_info(CompanyInfo app_company_info) {
        this.app_company_info = app_company_info;
    }

    /**
     * Company details as text. Counts such as edu_count and edu_already_count are Strings, so
     * comparing them needs both parsed first, since as text "10" sorts before "3" while as numbers
     * 10 is larger. With "" defaults that parse fails until real values are set.
     */
    public static class CompanyInfo implements Serializable {

        private String company_name = "";
        private String business_id = "";
        private String edu_count = "";
        private String edu_already_count = "";
        /**
         * end_time is text, not a date, so any expiry check needs a parse in whatever format the
         * value arrives in.
         */
        private String end_time = "";
        /**
         * This mobile belongs to the company record and is separate from the user's phone field;
         * neither is copied into the other here.
         */
        private String mobile = "";

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getEdu_count() {
            return edu_count;
        }

        public void setEdu_count(String edu_count) {
            this.edu_count = edu_count;
        }

        public String getEdu_already_count() {
            return edu_already_count;
        }

        public void setEdu_already_count(String edu_already_count) {
            this.edu_already_count = edu_already_count;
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
