package com.talravel.app.android._av7.domain;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Body of a v7 gateway request: module, controller.func and the params the caller fills in.
 * Same shape as ReqParamsR; Params holds every parameter the callers set. Params left null are
 * left out of the JSON. Params typed Object take a string from some callers and a list or map
 * from others.
 */
public class ReqParams {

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
        public String channel;
        public String page_size;
        public String p;
        public String data_type;
        public ArrayList<Map<String, String>> args;
        public Object type;
        public List<String> column_list;
        public Object id;
        public List attr_jun;
        public HashMap<String, String> tagmap = new HashMap<>();
        public String column;
        public String key_words;
        public String sort_type;
        public String subject_id;
        public String title;
        public List<String> color;
        public String brand;
        public Object words;
        public String picture_id;
        public String is_index;
        public Object color_scheme;
        public Object color_group;
        public Object follow_words;
        public Map<String, String> picture;
        public String mid;
        public String f_id;
        public String file;
        public String attr_list_pid;
        public String is_more;
        public String need_all_picture;
        public Object commend;
        public String order_model;
        public String column_id;
        public String attr;
        public String folder_id;
        public Object obj_id;
        public String desc;
        public String pic_folder_id;
        public Object time_between;
        public String name;
        public String is_pantone;
        public String picture_page_size;
        public String ctype;
        public Object model_id;
        public String ai_style_piclist;
        public Object del_words;
        public String is_books;
        public String is_cs;
        public String brand_id;
        public String color_rgbstr;
        public Object code_info = "";
        public String platform = "android";
        public String version = AppManager.getInstance().getUserInfo().getAppVersion();
    }
}
