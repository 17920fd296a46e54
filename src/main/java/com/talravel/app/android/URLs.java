/*
 * Builds full request addresses for the older screens by joining a fixed path onto one of the host
 * roots that com.talravel.app.android.http.URLs returns. Each getter asks that class for the host
 * again, so its address follows whatever host it reports at the moment of the call. The three
 * static fields are fixed once, when this class loads. The private helpers pick a host family
 * (clothes, shoes, fashion circle, course or account) and pass it to join, which leaves exactly
 * one slash at the seam.
 */
package com.talravel.app.android;

import android.text.TextUtils;

/**
 * The old screens' endpoint table. Every address is built on the hosts of http.URLs, so the
 * host switch (http.URLs.setHost) chooses the server for both generations. The fields are read
 * when this class first loads, after the start-up has chosen the host.
 */
public class URLs {
    /** The account server, which the old screens' request objects are posted to. */
    public static String OTHER_HOST = com.talravel.app.android.http.URLs.getOtherHost();
    /** "1" on the release servers, "2" on the test ones. */
    public static String environment_type =
            TextUtils.equals(com.talravel.app.android.http.URLs.hostName, "realease") ? "1" : "2";
    /** The chosen server, shown on the settings screen. */
    public static String environment_text = com.talravel.app.android.http.URLs.hostName;

    private static String join(String host, String path) {
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    /**
     * Asks for the clothes host on every call, so a host switch made after this class loaded still
     * reaches these addresses. The same holds for the other helpers below.
     */
    private static String clothes(String path) {
        return join(com.talravel.app.android.http.URLs.getClothesHost(), path);
    }

    private static String shoes(String path) {
        return join(com.talravel.app.android.http.URLs.getShoesBagHost(), path);
    }

    private static String fashion(String path) {
        return join(com.talravel.app.android.http.URLs.getFashionCircle(), path);
    }

    private static String course(String path) {
        return join(com.talravel.app.android.http.URLs.getEducationCourse(), path);
    }

    private static String account(String path) {
        return join(com.talravel.app.android.http.URLs.getOtherHost(), path);
    }

    // clothes and shoes content
    public static String getWonmanStyleUrl() {
        // Returns the bare clothes host with no path joined, so any trailing slash is whatever
        // http.URLs supplies.
        return com.talravel.app.android.http.URLs.getClothesHost();
    }

    public static String getShoesBagHost() {
        return com.talravel.app.android.http.URLs.getShoesBagHost();
    }

    public static String getDetailData() {
        return clothes("detailData");
    }

    public static String getWCTitleListDataUrl() {
        return clothes("listData");
    }

    public static String getWCTitleListFilterUrl() {
        return clothes("getSelectList");
    }

    public static String getShoesListDataUrl() {
        return shoes("listData");
    }

    public static String getShoesDetail() {
        return shoes("detailData");
    }

    public static String getShoesSelectorURL() {
        return shoes("getSelectList");
    }

    public static String getClothesShowpictureList() {
        return clothes("showpictureList");
    }

    public static String getShoesShowpictureList() {
        return shoes("showpictureList");
    }

    // search and downloads
    public static String getClothesSearchList() {
        return clothes("search");
    }

    public static String getShoesSearchList() {
        return shoes("search");
    }

    public static String getClothesSearchImage() {
        return clothes("uploadFile");
    }

    public static String getShoesSearchImage() {
        return shoes("uploadFile");
    }

    public static String getClothesDownLoadLog() {
        return clothes("downLoad_log");
    }

    public static String getShoesDownLoadLog() {
        return shoes("downLoad_log");
    }

    // collections and footprints
    public static String getCollection() {
        return clothes("addFavorite");
    }

    public static String delCollection() {
        // Resolves to the same address as getDelClothesFavorite: the clothes host's delFavorite
        // path.
        return clothes("delFavorite");
    }

    public static String getClothesCollectionList() {
        return clothes("favoriteList");
    }

    public static String getShoesBagCollectionList() {
        return shoes("favoriteList");
    }

    public static String getDelClothesFavorite() {
        return clothes("delFavorite");
    }

    public static String getDelShoesBagsFavorite() {
        return shoes("delFavorite");
    }

    public static String getShoesCollection() {
        return shoes("addFavorite");
    }

    public static String getclotheFootPrint() {
        return clothes("footprintList");
    }

    public static String getShoesFootPrint() {
        return shoes("footprintList");
    }

    public static String deleteclotheFootPrint() {
        return clothes("delFootprint");
    }

    public static String deleteShoesFootPrint() {
        return shoes("DetailBrowseHistory");
    }

    public static String deletefashionFootPrint() {
        return shoes("delFashionFootPrint");
    }

    public static String getCirclePrint() {
        return shoes("fashionFootPrintList");
    }

    // fashion circle
    public static String getFashionCirlce() {
        return com.talravel.app.android.http.URLs.getFashionCircle();
    }

    public static String getFashionCircleList() {
        return fashion("fashionCircle");
    }

    public static String getFashionCircleFavList() {
        return fashion("fashionFavoriteList");
    }

    public static String addFashionCircleFav() {
        return fashion("addFashionFavorite");
    }

    public static String getFashionCircleFavDel() {
        return fashion("delFashionFavorite");
    }

    public static String priseOrRepeatComment() {
        return fashion("commentOpr");
    }

    public static String getAllComment() {
        return fashion("getCircleComment");
    }

    // courses and year card
    public static String getEducationSubjectList() {
        return course("courseCircle");
    }

    public static String getEducationCourseColumnList() {
        return course("courseColumnList");
    }

    public static String getMycourseList() {
        return course("MycourseList");
    }

    public static String getOnLineMycourseDetail() {
        return course("MycourseDetail_1");
    }

    public static String getOffLineMycourseDetail() {
        return course("MycourseDetail_2");
    }

    public static String getCourseYearlyCard() {
        return course("Course_YearlyCard");
    }

    public static String getYearlyCardAccountChild() {
        return course("YearlyCardAccountChild");
    }

    public static String getYearlyCarddelChild() {
        return course("YearlyCarddelChild");
    }

    public static String getYearlyCardAddCourseSignUp() {
        return course("YearlyCardAddCourseSignUp");
    }

    public static String getYearlyCardrefBind() {
        return course("YearlyCardrefBind");
    }

    public static String getYearlyCardCoursesDetail() {
        return course("YearlyCardCoursesDetail");
    }

    public static String getConvertList() {
        return course("convertList");
    }

    // user and integral
    public static String getUserLogin() {
        // Login uses the separate login host rather than the account host. The leading slash of
        // the path is absorbed by join when the host already ends in one.
        return join(com.talravel.app.android.http.URLs.getLoginHost(), "/Api/user_login");
    }

    public static String getUserMobileLoginUrl() {
        return join(com.talravel.app.android.http.URLs.getLoginHost(), "/Api/user_mobile_login");
    }

    public static String getUserIntegral() {
        // Account calls read the other host at call time, so they can differ from OTHER_HOST if
        // the host is switched after this class has loaded.
        return account("/Api/user_integral");
    }

    public static String getUserIntegralSign() {
        return account("/Api/user_integral_sign");
    }
}
