/*
 * Models a color list response made of int counters and flags, a list of color entries and a list
 * of id and name pairs. Color entries compare by id and name only. Lists and hash-based
 * collections therefore treat two entries with the same two values as one entry, even when rgb,
 * size or other fields differ. Most fields are private behind getters and setters, but name_zh,
 * code, color and rgb_str are public and have no accessors.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;
import java.util.Objects;

public class PanTongColorBean extends BaseResponse {

    /**
     * These primitive ints are 0 when never set, so an unset value cannot be told apart from a
     * real 0.
     */
    private int is_power;
    private int nick_pid;
    private int picCount;
    /**
     * Both lists start null, not empty, so callers must null-check them before iterating.
     */
    private List<ResultBean> result;
    private int view_type;
    private List<PantoneListBean> pantone_list;

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    public int getNick_pid() {
        return nick_pid;
    }

    public void setNick_pid(int nick_pid) {
        this.nick_pid = nick_pid;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public List<PantoneListBean> getPantone_list() {
        return pantone_list;
    }

    public void setPantone_list(List<PantoneListBean> pantone_list) {
        this.pantone_list = pantone_list;
    }

    /**
     * Holds id and name pairs with both name and name_zh. It does not override equals, so two
     * instances compare by identity.
     */
    public static class PantoneListBean {
        private String id;

        private String name;
        private String name_zh;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private int fav_type;
        private int pic_height;
        private int pic_quality;
        private int pic_width;
        private String rgb;
        private String share_url;
        private String title;
        /**
         * These public fields bypass the getter and setter pattern the rest of the class uses, and
         * they take no part in equals or hashCode.
         */
        public String name_zh;

        //潘通色号
        public String code;

        public String color;

        private String name;
        public String rgb_str;

        /**
         * Returns false for null and for any object that is not a ResultBean, then compares id and
         * name with Objects.equals, which treats two nulls as equal. For example, two entries with
         * id "7" and name "A" but different rgb values are equal, so list.contains or list.remove
         * finds either one through the other.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ResultBean)) return false;
            ResultBean resultBean = (ResultBean) obj;
            return Objects.equals(id, resultBean.getId()) && Objects.equals(name, resultBean.getName());

        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal entries land in the same hash bucket.
            // Null fields hash without throwing.
            return Objects.hash(id, name);
        }

        public int getFav_type() {
            return fav_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {

            return name;
        }

        public void setFav_type(int fav_type) {
            this.fav_type = fav_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPic_height() {
            return pic_height;
        }

        public void setPic_height(int pic_height) {
            this.pic_height = pic_height;
        }

        public int getPic_quality() {
            return pic_quality;
        }

        public void setPic_quality(int pic_quality) {
            this.pic_quality = pic_quality;
        }

        public int getPic_width() {
            return pic_width;
        }

        public void setPic_width(int pic_width) {
            this.pic_width = pic_width;
        }

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
