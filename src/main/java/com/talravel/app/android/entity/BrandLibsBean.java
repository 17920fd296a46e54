/*
 * Response model for a brand list. Three top-level strings, is_try, picture_count and is_power,
 * sit beside a result holding a list of brands. Each brand carries an id, two name fields, an
 * image URL and a last-time string.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BrandLibsBean extends BaseResponse {


    /**
     * is_try : 1
     * picture_count : 5
     */

    public String is_try;
    public ResultBean result;
    public String picture_count;
    public String is_power;

    public static class ResultBean implements Serializable {
        /**
         * id : 22
         * name_en : CELINE
         * name_zh : 赛琳
         * last_time : 2016s/s
         */

        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String id;
            public String name_en;
            public String name_zh;
            public String img_url;
            public String last_time;
        }
    }
}
