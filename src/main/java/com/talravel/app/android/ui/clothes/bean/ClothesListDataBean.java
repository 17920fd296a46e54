/*
 * Plain data holder for a clothes list: top-level status, session, description and counters, plus
 * a list of result items that each may carry an attribute object with season and subcolumn
 * strings. Every field is public, so callers can read or write fields directly; the getters only
 * return them.
 */
package com.talravel.app.android.ui.clothes.bean;

import java.util.List;

public class ClothesListDataBean {

    public String desc;
    public int is_power;
    public String session;
    public int status;
    public int view_type;
    public int picCount;
    /**
     * No default is assigned, so this list stays null until something sets it.
     */
    public List<ResultBean> result;

    public String getDesc() {
        return desc;
    }

    public int getIs_power() {
        return is_power;
    }

    public String getSession() {
        return session;
    }

    public int getStatus() {
        return status;
    }

    public int getView_type() {
        return view_type;
    }

    public int getPicCount() {
        return picCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String title;
        public int pv_count;
        public String title_picture;
        public String mid_picture;
        public int pic_width;
        public int pic_height;
        public String picture_count;
        public int pic_quality;
        public String description;
        public String publish_time;
        public AttrBean attr;
        public int fav_count;
        public int fav_type;
        public String share_url;
        public int is_collect;

        /**
         * Only attr has a getter in this class; the other item fields are reached through their
         * public fields.
         */
        public AttrBean getAttr() {
            return attr;
        }

        public static class AttrBean {

            public String season;
            public String subcolumn;

            public String getSeason() {
                return season;
            }
        }
    }
}
