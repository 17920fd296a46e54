/*
 * Holds a list of comment records with author, content, time, a grouping flag, like and dislike
 * counters, the user's vote state and an optional replied-to comment. All strings start empty and
 * the three ints start at 0, but replayComment has no default.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments of an article: give_status 1 liked, 2 disliked; is_bri groups the list; replayComment is the comment replied to.
 */
public class CommentBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String username = "";
        private String avatar = "";
        private String content = "";
        /**
         * Kept as text; no time format is parsed or checked here.
         */
        private String comment_time = "";
        /**
         * A String, not a boolean, so comparisons must use equals on the text; nothing here checks
         * its values.
         */
        private String is_bri = "";
        /**
         * Counters kept as given; nothing here links them to give_status, so changing a vote means
         * updating status and counts separately.
         */
        private int give_up;
        private int give_down;
        /**
         * 0 when never set, which is neither of the two values listed in the class comment.
         */
        private int give_status;
        /**
         * No initialiser, so it is null until set; callers must check before reading retitle or
         * recontent.
         */
        private ReplayCommentBean replayComment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComment_time() {
            return comment_time;
        }

        public void setComment_time(String comment_time) {
            this.comment_time = comment_time;
        }

        public String getIs_bri() {
            return is_bri;
        }

        public void setIs_bri(String is_bri) {
            this.is_bri = is_bri;
        }

        public int getGive_up() {
            return give_up;
        }

        public void setGive_up(int give_up) {
            this.give_up = give_up;
        }

        public int getGive_down() {
            return give_down;
        }

        public void setGive_down(int give_down) {
            this.give_down = give_down;
        }

        public int getGive_status() {
            return give_status;
        }

        public void setGive_status(int give_status) {
            this.give_status = give_status;
        }

        public ReplayCommentBean getReplayComment() {
            return replayComment;
        }

        public void setReplayComment(ReplayCommentBean replayComment) {
            this.replayComment = replayComment;
        }

        /**
         * Both strings start empty, so once a reply object exists its getters return no null
         * unless a setter gets null.
         */
        public static class ReplayCommentBean implements Serializable {

            private String retitle = "";
            private String recontent = "";

            public String getRetitle() {
                return retitle;
            }

            public void setRetitle(String retitle) {
                this.retitle = retitle;
            }

            public String getRecontent() {
                return recontent;
            }

            public void setRecontent(String recontent) {
                this.recontent = recontent;
            }
        }
    }
}
