/*
 * Data holder built on BaseBean: a list of ResultBean entries plus the is_power and is_collect
 * ints and the fav_type and share_url strings. fav_type is a String here, while RelativeThemeBean
 * keeps a field of the same name as an int. Each entry carries its own nested picList of
 * PicListBean items.
 */
package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sub-subjects of a subject (title, description and cover of each) or of a book (each lists its first
 * pictures, picList).
 */
public class SubsubjectListBean extends BaseBean {

    /**
     * Starts as an empty list. setResult replaces the reference and may store null.
     */
    private List<ResultBean> result = new ArrayList<>();
    private int is_power;
    private int is_collect;
    private String fav_type = "";
    private String share_url = "";

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getFav_type() {
        return fav_type;
    }

    public void setFav_type(String fav_type) {
        this.fav_type = fav_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String description = "";
        private String cover = "";
        /**
         * subject_id, is_attach_img and picList have getters but no setters, so no code outside
         * this class can assign them. They keep their defaults unless filled by reflection-based
         * deserialization.
         */
        private String subject_id = "";
        private int is_attach_img;
        private List<PicListBean> picList = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public int getIs_attach_img() {
            return is_attach_img;
        }

        /**
         * Returns the live list rather than a copy, so callers that add or remove items change
         * this entry.
         */
        public List<PicListBean> getPicList() {
            return picList;
        }

        public static class PicListBean implements Serializable {

            /**
             * Read-only: with no setter it stays "" unless assigned reflectively.
             */
            private String min_picture = "";

            public String getMin_picture() {
                return min_picture;
            }
        }
    }
}
