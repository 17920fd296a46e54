/*
 * Holds a hot-search response: result is a public list, null until assigned, of entries whose six
 * public text fields also start null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class HotSearchBean extends BaseResponse {


    public List<ResultBean> result;


    public static class ResultBean {

        public String id;
        public String app_id;
        public String title;
        public String sequence;
        public String add_time;
        public String update_time;
    }
}
