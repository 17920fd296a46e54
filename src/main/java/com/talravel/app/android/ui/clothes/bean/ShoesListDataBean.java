/*
 * Data holder for a shoes list: a try flag, a power flag and a list of result items carrying
 * count, column, date, description, image, title, link, id and video fields. Defaults keep most
 * values non-null, though an item's thumbnail, title and link start as null.
 */
package com.talravel.app.android.ui.clothes.bean;

import com.talravel.app.android.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ShoesListDataBean extends BaseBean {

    /**
     * Stored as a string with default "-1", so callers compare text rather than numbers; it is the
     * only top-level value with a setter.
     */
    private String is_try = "-1";
    private List<ResultBean> result = new ArrayList<>();
    private int is_power;

    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getIs_power() {
        return is_power;
    }

    public static class ResultBean {
        private String pv_count = "";
        private String current_column = "";
        private String date = "";
        private String description = "";
        private String thumb_pic;
        private String title;
        private String url;
        private int subject_id = 0;
        private int picture_id = 0;
        private String video = "";
        /**
         * Defaults to -1 when no value is set.
         */
        private int view_type = -1;

        //获取视频URL
        public String getVideo() {
            return video;
        }

        /**
         * Despite its name this returns the pv_count string, which defaults to an empty string.
         */
        public String getCount() {
            return pv_count;
        }

        public int getView_type() {
            return view_type;
        }

        public String getCurrent_column() {
            return current_column;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getThumb_pic() {
            return thumb_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getPicture_id() {
            return picture_id;
        }
    }
}
