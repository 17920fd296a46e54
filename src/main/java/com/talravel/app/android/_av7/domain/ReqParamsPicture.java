package com.talravel.app.android._av7.domain;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;

import java.util.List;
import java.util.Map;

/**
 * Gateway request for picture lists found by a picture (search by photo) and for removing model
 * templates. Same shape as ReqParams; picture carries the file name and, optionally, the
 * selected position map.
 */
public class ReqParamsPicture {

    public String module = "app";
    public String controller;
    public String func;
    public Params params = new Params();
    public String no_cache = AppConfig.REQ_CACHE;

    public static class Params {
        public String channel;
        public String data_type;
        public String p;
        public String page_size;
        public String sort_type;
        public String column;
        public List<String> column_list;
        public String need_all_picture;
        public Map<String, Object> picture;
        public Object model_id;
        public String type;
        public String platform = "android";
        public String version = AppManager.getInstance().getUserInfo().getAppVersion();
    }
}
