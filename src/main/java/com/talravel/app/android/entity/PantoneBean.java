/*
 * Models a color result list whose top-level flags and counts are strings, while each result's
 * is_collect is an int.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PantoneBean extends BaseResponse {


    public String is_try;
    public String is_power;
    public String view_type;
    public String picCount;
    public String nick_pid;
    public List<ResultBean> result;

    /**
     * Implements Serializable itself, so a single result can be serialized even though PantoneBean
     * does not declare the interface directly.
     */
    public static class ResultBean implements Serializable {

        public String id;
        public String rgb;
        public String name;
        public String vip_picture;
        public String vip_backup;
        public String share_url;
        public String fav_type;
        public String app_picture;
        public String title;
        public int is_collect;
    }
}
