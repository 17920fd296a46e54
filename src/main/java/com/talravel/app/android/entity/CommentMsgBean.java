/*
 * Holds a list of comment messages as public fields, each with author, content, up/down values and
 * an embedded reply. Strings default to "", is_read to "0" and page to 1, while avatar and the
 * reply's two fields stay null until set.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgBean extends BaseResponse {

    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean {

        public String id = "";
        public String username = "";
        public String customer_id = "";
        public String circle_id = "";
        public String company_name = "";
        public String content = "";
        public String comment_type = "";
        public String comment_id = "";
        public String comment_time = "";
        public String give_up = "";
        public String give_down = "";
        /**
         * Starts as a new ReplayCommentBean, so reading replayComment.recontent on a fresh row
         * does not fail on the outer object, though recontent itself is null.
         */
        public ReplayCommentBean replayComment = new ReplayCommentBean();
        public String give_status = "";
        public String is_read = "0";
        public int page = 1;
        public String avatar;

        public static class ReplayCommentBean {
            public String recontent;
            public String retitle;
        }
    }
}
