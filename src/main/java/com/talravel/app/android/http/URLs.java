/*
 * Holds base addresses for the app's API groups per environment and hands them out through
 * getters. setHost picks one of three named environments and overwrites the static fields for it.
 * Each getter returns its field, or DEFAULT_URL when that field is null or empty, for example
 * before setHost runs or after an unknown host name. Call setHost before reading the getters; the
 * fields are static and unsynchronized.
 */
package com.talravel.app.android.http;

import android.text.TextUtils;

public class URLs {
    /**
     * Fallback for every getter; it is the same string RetrofitFactory uses as its base address.
     */
    private static String DEFAULT_URL = "https://api-main.example/Api/";

    public static String CLOTHES_HOST; //衣服
    private static String SHOES_BAG_HOST;//鞋包
    private static String OTHER_HOST;//其他接口
    /**
     * Environment label set by setHost; it stays empty until a known host is chosen.
     */
    public static String hostName = "";
    private static String FASHION_CIRCLE;//时尚圈
    private static String EDUCATION_COURSE;// education course
    private static String APP_UPDATE;// app更新
    private static String EDUCATION_COLLEGE;// education college
    private static String CLOTHES_HOST_V7;//v7 服装服务器接口
    private static String SHOES_HOST_V7;//v7 鞋服务器接口
    private static String APP_UPDATE_NEW_HOST;
    private static String LOGIN_HOST;//登录

    /**
     * An unrecognised key matches no case and leaves every field as it was; a null key throws
     * NullPointerException from the string switch. Fields that a case does not assign keep their
     * previous value.
     */
    public static void setHost(String host) {
        switch (host) {
            // This case assigns neither SHOES_HOST_V7 nor APP_UPDATE_NEW_HOST, so on a first call
            // their getters fall back to DEFAULT_URL, and after an earlier call they keep that
            // environment's address.
            case "test_host":
                hostName = "test_realsese";
                CLOTHES_HOST = "http://dev-clothes.example/Api/"; //衣服
                SHOES_BAG_HOST = "http://dev-shoes.example/Api/";//鞋包
                OTHER_HOST = "http://dev-account.example";//其他接口
                FASHION_CIRCLE = "http://dev-shoes.example/Api/";//时尚圈
                EDUCATION_COURSE = "http://dev-app.example/Api/";// education course
                APP_UPDATE = "http://dev-app.example/Api/";// app更新
                EDUCATION_COLLEGE = "http://dev-app.example/";// education college
                CLOTHES_HOST_V7 = "http://dev-style-api.example";//服装(新版本)
                LOGIN_HOST = "http://dev-account.example";//登录
                break;
            case "preview_release_host":
                hostName = "preview_realsese";
                CLOTHES_HOST = "http://test-clothes.example/Api/"; //衣服
                // Addresses here end in /Api/, a bare slash or no slash, so code that appends a
                // path must match the form of the one it uses.
                SHOES_BAG_HOST = "http://test-shoes.example";//鞋包
                OTHER_HOST = "http://test-account.example";//其他接口
                FASHION_CIRCLE = "http://preview-fashion.example/Fashion/";//时尚圈
                EDUCATION_COURSE = "http://test-edu.example/Api/";// education course
                APP_UPDATE = "http://test-edu.example/Api/";// app更新
                EDUCATION_COLLEGE = "http://test-edu.example/Api/";// education college
                CLOTHES_HOST_V7 = "http://test-style-api.example/";//服装(新版本)
                LOGIN_HOST = "http://test-account.example";//登录
                APP_UPDATE_NEW_HOST = "http://preview-app.example/Api/";
                SHOES_HOST_V7 = "http://test-shoes.example";//鞋(新版本)
                break;
            case "release_host":
                hostName = "realease";
                CLOTHES_HOST = "https://clothes.example/Api/"; //衣服
                SHOES_BAG_HOST = "https://shoes.example/";//鞋包
                FASHION_CIRCLE = "https://shoes.example/Fashion/";//时尚圈
                OTHER_HOST = "https://account.example";//其他接口
                EDUCATION_COLLEGE = "https://edu.example/";// education college
                EDUCATION_COURSE = "https://edu.example/Api/";// education course
                APP_UPDATE = "https://edu.example/Api/";// app更新
                CLOTHES_HOST_V7 = "https://style-api.example/";//服装(新版本)
                LOGIN_HOST = "https://account.example";//登录
                APP_UPDATE_NEW_HOST = "https://edu.example/Api/";
                SHOES_HOST_V7 = "https://shoes.example/";//鞋(新版本)
                break;
        }
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset field and a blank one both yield
     * DEFAULT_URL.
     */
    public static String getClothesHost() {
        return TextUtils.isEmpty(CLOTHES_HOST) ? DEFAULT_URL : CLOTHES_HOST;
    }

    public static String getShoesBagHost() {
        return TextUtils.isEmpty(SHOES_BAG_HOST) ? DEFAULT_URL : SHOES_BAG_HOST;
    }

    public static String getShoesBagHostV7() {
        return TextUtils.isEmpty(SHOES_HOST_V7) ? DEFAULT_URL : SHOES_HOST_V7;
    }

    public static String getOtherHost() {
        return TextUtils.isEmpty(OTHER_HOST) ? DEFAULT_URL : OTHER_HOST;
    }

    public static String getFashionCircle() {
        return TextUtils.isEmpty(FASHION_CIRCLE) ? DEFAULT_URL : FASHION_CIRCLE;
    }

    public static String getEducationCourse() {
        return TextUtils.isEmpty(EDUCATION_COURSE) ? DEFAULT_URL : EDUCATION_COURSE;
    }


    public static String getAppUpdate() {
        return TextUtils.isEmpty(APP_UPDATE) ? DEFAULT_URL : APP_UPDATE;
    }


    public static String getEducationCollege() {
        return TextUtils.isEmpty(EDUCATION_COLLEGE) ? DEFAULT_URL : EDUCATION_COLLEGE;
    }

    public static String getClothesHostV7() {
        return TextUtils.isEmpty(CLOTHES_HOST_V7) ? DEFAULT_URL : CLOTHES_HOST_V7;
    }

    public static String getLoginHost() {
        return TextUtils.isEmpty(LOGIN_HOST) ? DEFAULT_URL : LOGIN_HOST;
    }

    /**
     * Only the preview and release cases assign this field, so under the test host it falls back
     * unless set earlier.
     */
    public static String getAppUpdateNewHost() {
        return TextUtils.isEmpty(APP_UPDATE_NEW_HOST) ? DEFAULT_URL : APP_UPDATE_NEW_HOST;
    }

}
