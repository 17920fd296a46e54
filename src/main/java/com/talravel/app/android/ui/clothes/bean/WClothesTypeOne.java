/*
 * Data holder for a clothes list whose result items carry pictures with size and quality, an
 * optional video, attribute data, color lists, recommendation strings, attached detail pictures,
 * and name, count and parent id values. The top level carries a try flag, a power flag, a picture
 * count, a view type and the result list. Each class exposes getters and some setters, so callers
 * both read and edit items in place, and all nested classes implement Serializable. Only the try
 * flag, each item's view type and its recommendation list have defaults; every other reference
 * field starts null and every other number starts at zero.
 */
package com.talravel.app.android.ui.clothes.bean;

import com.talravel.app.android.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WClothesTypeOne extends BaseBean {

    /**
     * Defaults to an empty string, unlike the "-1" used by the shoes holders, so an unset try flag
     * reads as "" here.
     */
    private String is_try = "";
    private int is_power;
    private int picCount;
    private int view_type;
    /**
     * No default; getResult returns null until setResult is called.
     */
    private List<ResultBean> result;

    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Detail picture pair used by ResultBean.subsidiary; neither string has a default, so both
     * read null until set.
     */
    public static class DetailsBean implements Serializable {
        private String min_picture;
        private String vip_picture;

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }

        public void setVip_picture(String vip_picture) {
            this.vip_picture = vip_picture;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public String getMin_picture() {
            return min_picture;
        }
    }

    public static class ResultBean implements Serializable {
        private String vip_picture;
        private String video;

        /**
         * The only numeric field here with a non-zero default: an item never given a view type
         * reports -1.
         */
        private int view_type = -1;

        private int is_collect;
        private String id;
        private String title;
        /**
         * Kept as an int here, while ShoesListDataBean keeps pv_count as a string.
         */
        private int pv_count;
        private String title_picture;
        private int pic_width;
        private int pic_height;
        /**
         * Kept as a string even though pic_width, pic_height and pic_quality are ints.
         */
        private String picture_count;
        private int pic_quality;
        private String description;
        private String publish_time;
        private AttrBean attr;
        private String rgb;
        /**
         * A float, unlike the other numeric fields; it and rgb, name, count and parent_id have
         * getters but no setters.
         */
        private float y;
        private String min_picture;
        private int fav_type;
        private String share_url;
        private String name;
        private int count;
        private int parent_id;
        /**
         * No default and no setter in this class; getColor_list returns null unless the field
         * holds a list, so check before iterating.
         */
        private List<ColorListBean> color_list;

        /**
         * Null until setSubsidiary is called; the list is held by reference, so later changes to
         * the passed list show here.
         */
        private List<DetailsBean> subsidiary;

        /**
         * Starts as an empty list, but setRecommend stores its argument as given, so passing null
         * makes getRecommend return null.
         */
        private List<String> recommend = new ArrayList<>();

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        public void setSubsidiary(List<DetailsBean> subsidiary) {
            this.subsidiary = subsidiary;
        }

        public List<DetailsBean> getSubsidiary() {
            return subsidiary;
        }

        public List<ColorListBean> getColor_list() {
            return color_list;
        }

        /**
         * is_collect has a setter, so an item's collect state can be changed in place on the
         * shared object.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public int getView_type() {
            return view_type;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public void setVip_picture(String vip_picture) {
            this.vip_picture = vip_picture;
        }

        //获取视频URL
        public String getVideo() {
            return video;
        }

        public int getPv_count() {
            return pv_count;
        }

        public String getMin_picture() {
            return min_picture;
        }

        public AttrBean getAttr() {
            return attr;
        }

        public void setAttr(AttrBean attr) {
            this.attr = attr;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFav_type() {
            return fav_type;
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

        public String getPicture_count() {
            return picture_count;
        }

        public void setPicture_count(String picture_count) {
            this.picture_count = picture_count;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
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

        public String getTitle_picture() {
            return title_picture;
        }

        public void setTitle_picture(String title_picture) {
            this.title_picture = title_picture;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getRgb() {
            return rgb;
        }

        public float getY() {
            return y;
        }

        /**
         * Holds season and subcolumn strings; both start null and can be set.
         */
        public static class AttrBean implements Serializable {
            private String season;
            private String subcolumn;

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public String getSubcolumn() {
                return subcolumn;
            }

            public void setSubcolumn(String subcolumn) {
                this.subcolumn = subcolumn;
            }
        }

        /**
         * One color entry per list element: an int per value and three strings, all with setters
         * and no defaults.
         */
        public static class ColorListBean implements Serializable {
            private int per;
            private String colorname;
            private String rgb;
            private String pantone;

            public int getPer() {
                return per;
            }

            public void setPer(int per) {
                this.per = per;
            }

            public String getRgb() {
                return rgb;
            }

            public void setRgb(String rgb) {
                this.rgb = rgb;
            }

            public String getPantone() {
                return pantone;
            }

            public void setPantone(String pantone) {
                this.pantone = pantone;
            }

            public String getColorname() {
                return colorname;
            }

            public void setColorname(String colorname) {
                this.colorname = colorname;
            }
        }
    }
}
