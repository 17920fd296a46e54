/*
 * Carries one subject: page-level flags, a share_url and a description, plus a result list of
 * ResultBean items. Each item holds picture paths, size fields, a subsidiary list of DetailsBean
 * images and a recommend list of strings. Every field starts at a non-null default (empty string,
 * -888, 0 or an empty list), so getters return non-null values unless a setter was given null.
 * ResultBean and DetailsBean are static nested classes that implement Serializable, so a
 * ResultBean together with its default ArrayList fields can be serialized without the outer bean.
 */
package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 期刊专题帖
 */
public class BooksSubjectBean extends BaseBean {
    /**
     * Held as a String, unlike the int flags below, so its default is the empty string rather than
     * -888.
     */
    private String is_try = "";
    /**
     * The -888 default matches neither 1 nor 0, so an unset value is not mistaken for either.
     */
    private int is_attach_img = -888;//交易图片表 1存在 0不存在
    private int is_attr_pic = -888;//属性图片表 1存在 0不存在
    /**
     * Also starts at -888; ResultBean has its own is_collect field, so the subject-level and
     * item-level values are stored separately.
     */
    private int is_collect = -888;

    /**
     * 是否有阅读权限： 1有权限，0无权限
     */
    private int is_power = 0;
    private String share_url = "";

    /**
     * 专题描述
     */
    private String subject_desc = "";
    /**
     * Starts as an empty ArrayList, so getResult() can be looped over without a null check unless
     * setResult was passed null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }

    public int getIs_attach_img() {
        return is_attach_img;
    }

    public void setIs_attach_img(int is_attach_img) {
        this.is_attach_img = is_attach_img;
    }

    public int getIs_attr_pic() {
        return is_attr_pic;
    }

    public void setIs_attr_pic(int is_attr_pic) {
        this.is_attr_pic = is_attr_pic;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getSubject_desc() {
        return subject_desc;
    }

    public void setSubject_desc(String subject_desc) {
        this.subject_desc = subject_desc;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference as given; passing null replaces the empty default with
     * null.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One item of result; pic_width, pic_height, pic_quality, fav_type and is_collect start at
     * -888, while all strings start empty.
     */
    public static class ResultBean implements Serializable {
        private String app_picture = "";//最大图
        private String description = "";
        private int fav_type = -888;
        private String id = "";
        private int is_collect = -888;
        private String min_picture = "";
        private int pic_height = -888;
        private int pic_quality = -888;
        private int pic_width = -888;
        private String share_url = "";
        private String vip_backup = "";
        private String vip_picture = "";
        /**
         * subsidiary has a getter but no setter, so outside this class it changes only through the
         * list that getSubsidiary returns.
         */
        private List<DetailsBean> subsidiary=new ArrayList<>();//Subsidiary 次要的

        private List<String> recommend=new ArrayList<>();

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        /**
         * 辅助信息
         * @return
         */
        public List<DetailsBean> getSubsidiary() {
            // Returns the live list, so adding to it adds DetailsBean entries to this item.
            return subsidiary;
        }


        public String getApp_picture() {
            return app_picture;
        }

        public void setApp_picture(String app_picture) {
            this.app_picture = app_picture;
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

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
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

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getVip_backup() {
            return vip_backup;
        }

        public void setVip_backup(String vip_backup) {
            this.vip_backup = vip_backup;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public void setVip_picture(String vip_picture) {
            this.vip_picture = vip_picture;
        }



    }

    /**
     * 专门用来形容每个对象的 --- 辅助信息
     */
    public static class DetailsBean  implements Serializable {
        /**
         * DetailsBean has getters and no setters, so ordinary code only reads these two paths,
         * which start as empty strings.
         */
        private String vip_picture = "";
        private String min_picture = "";

        public String getVip_picture() {
            return vip_picture;
        }

        public String getMin_picture() {
            return min_picture;
        }
    }
}
