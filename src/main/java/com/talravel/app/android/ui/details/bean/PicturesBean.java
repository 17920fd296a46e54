/*
 * Generic envelope for the picture-list replies, where T is the picture type of the concrete list.
 * The picture lists, attached pictures, sub-subjects and colour pictures all share it. It adds
 * is_try, is_power and result to BaseBean. PictureBean holds the fields every picture shares, and
 * DetailsBean holds one subsidiary picture with its small and large addresses. Subclasses give T
 * and may add fields of their own.
 */
package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the picture lists of a theme, its attached pictures, a sub-subject and a colour share: the trial
 * and right flags (is_try, is_power) and the list (result) of pictures, each with its big version, share url,
 * collect state, recommended words and its subsidiary pictures.
 */
public class PicturesBean<T> extends BaseBean {

    /**
     * Public and readable directly as well as through the getter; a String here while is_power is
     * an int, so the two are compared differently.
     */
    public String is_try = "";
    public int is_power;
    /**
     * Starts empty, so a reply without result gives an empty list, not null.
     */
    private List<T> result = new ArrayList<>();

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

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    /**
     * Base of each concrete list's ResultBean; Serializable so a picture can travel in an Intent.
     */
    public static class PictureBean implements Serializable {

        private String id = "";
        private String min_picture = "";
        private String vip_picture = "";
        private String share_url = "";
        private int fav_type;
        private int is_collect;
        /**
         * Defaults to an empty list, so a reply without recommended words can still be iterated.
         */
        private List<String> recommend = new ArrayList<>();
        /**
         * No default: null when the reply has no subsidiary pictures, so callers must check before
         * iterating.
         */
        private List<DetailsBean> subsidiary;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }

    /**
     * One subsidiary picture, with the same min_picture and vip_picture fields as PictureBean.
     */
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
