/*
 * Models a list of notification records in which every field is a string that starts null,
 * including action. Comparing action with the value its comment names therefore needs the string
 * "1", not the int 1.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class PushMessageBean extends BaseResponse {

    public List<ResultBean> result;

    public static class ResultBean {
        public String content;
        public String detail_url;
        public String is_push;
        public String is_read;
        public String msg_id;
        public String product_id;
        public String read_time;
        public String send_time;
        // 1：点击这条通知跳转网页
        public String action;

        public String tid;
        public String channel_id;
        public String column_id;
        public String subcoulumn_id;
        public String subject_id;
        public String title;

        // 通知类型
        public String view_type;
    }
}
