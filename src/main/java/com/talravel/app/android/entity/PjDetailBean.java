/*
 * Models a detail response made of int flags, share and title strings, and a list of entries that
 * each carry an id, title, description, cover and share URL.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class PjDetailBean extends BaseResponse {

    public List<ResultBean> result;
    public int is_collect;
    public int is_try;
    public int is_power;
    public String share_pic;
    public String share_url;
    public String title;
    public String fav_type;

    public static class ResultBean {
        public String id;
        public String title;

        public String description;
        public String cover;
        public String share_url;
    }
}
