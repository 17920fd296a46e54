/*
 * Public-field list response: result holds a string count and a list of ListBean pictures, each
 * with optional SubsidiaryBean entries. Only brand, season, publish_date and recommend have
 * defaults; other references start null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XbListBean extends BaseResponse {

    public ResultBean result;
    public int is_try;
    /**
     * picture_count and ResultBean.count are strings, so counting or comparing needs parsing;
     * nothing ties either to list.size().
     */
    public String picture_count;
    public int is_power;

    public static class ResultBean implements Serializable {
        public String count;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String brand = "";
            public String season = "";
            public String publish_date = "";
            public int is_collect;

            public String middle_src;

            public String picture_id;
            public String publish_time;

            public String share_url;
            public String vip_pic;
            public List<String> recommend = new ArrayList<>();
            public List<SubsidiaryBean> subsidiary;

            public static class SubsidiaryBean implements Serializable {
                public String min_picture;
                public String vip_picture;
                public String share_url;
            }
        }
    }
}
