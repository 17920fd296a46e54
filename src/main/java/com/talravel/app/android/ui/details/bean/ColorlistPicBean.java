package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one colour in the colour analysis; each picture carries its colour shares (color_list).
 */
public class ColorlistPicBean extends BaseBean {

    public String is_try = "";
    public int is_power;
    private int picCount;
    private List<ResultBean> result = new ArrayList<>();

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String min_picture = "";
        private String vip_picture = "";
        private String share_url = "";
        private int fav_type;
        private int is_collect;
        private AttrBean attr;
        private List<ColorListBean> color_list = new ArrayList<>();
        private List<String> recommend = new ArrayList<>();
        private List<DetailsBean> subsidiary;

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

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public void setVip_picture(String vip_picture) {
            this.vip_picture = vip_picture;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getFav_type() {
            return fav_type;
        }

        public void setFav_type(int fav_type) {
            this.fav_type = fav_type;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public AttrBean getAttr() {
            return attr;
        }

        public void setAttr(AttrBean attr) {
            this.attr = attr;
        }

        public List<ColorListBean> getColor_list() {
            return color_list;
        }

        public void setColor_list(List<ColorListBean> color_list) {
            this.color_list = color_list;
        }

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        public List<DetailsBean> getSubsidiary() {
            return subsidiary;
        }

        public void setSubsidiary(List<DetailsBean> subsidiary) {
            this.subsidiary = subsidiary;
        }

        public static class AttrBean implements Serializable {

            private String season = "";

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }
        }

        public static class ColorListBean implements Serializable {

            private String rgb = "";
            private int per;

            public String getRgb() {
                return rgb;
            }

            public void setRgb(String rgb) {
                this.rgb = rgb;
            }

            public int getPer() {
                return per;
            }

            public void setPer(int per) {
                this.per = per;
            }
        }
    }

    public static class DetailsBean implements Serializable {

        private String min_picture = "";
        private String vip_picture = "";

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public void setVip_picture(String vip_picture) {
            this.vip_picture = vip_picture;
        }
    }
}
