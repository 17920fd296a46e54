package com.talravel.app.android._av7.domain;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;

/**
 * Body of the user-info change request (/Api/user_info). Same shape as ReqParams; Params holds
 * the fields the callers change and the phone that names the account.
 */
public class ReqParamsUser {

    public String module = "app";
    public String controller;
    public String func;
    public Params params = new Params();
    public String no_cache = AppConfig.REQ_CACHE;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String show_type;
        public String mobile;
        public String platform = "android";
        public String version = AppManager.getInstance().getUserInfo().getAppVersion();
    }
}
