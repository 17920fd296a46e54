/*
 * Holds one decoded JSON response about a subject and its pictures, with Gson filling the fields
 * by reflection, as the SerializedName import shows. The outer object carries a result and two
 * flags, is_try and is_power. The result splits into a SubjectInfoBean, which holds the subject's
 * titles, archive names, flags and counts, and a list of PicturesInfoBean entries. Each picture
 * can carry its own list of DetailsBean sub-pictures and a list of recommend strings. No method
 * does more than read or write one field, so every rule lives in the field types, the defaults and
 * the JSON key names.
 */
package com.talravel.app.android.ui.details.bean;

import com.talravel.app.android.beans.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response object. Its is_power field is separate from the is_power inside
 * SubjectInfoBean, and Gson fills each from its own JSON level, so the two can differ.
 */
public class ShoeRelativeBean extends BaseBean {

    /**
     * Has no initializer, so it stays null when the response has no result key. Callers must check
     * it before chaining into getSubject_info() or getPictures_info().
     */
    private ResultBean result;

    /**
     * Gson builds this class through its no-argument constructor, so these initial values stay
     * when the key is missing from the JSON. An explicit JSON null still sets is_try to null, but
     * it leaves the primitive is_power at 0.
     */
    private String is_try = "";
    private int is_power = 0;

    public int getIs_power() {
        return is_power;
    }

    public void setIs_power(int is_power) {
        this.is_power = is_power;
    }

    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Implements Serializable, so Java serialization walks every field it reaches.
     * SubjectInfoBean, PicturesInfoBean and DetailsBean all implement it, and the lists Gson
     * creates are ArrayLists. A new field of a non-serializable type here or in a nested bean
     * would make writing the object throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        private SubjectInfoBean subject_info;
        private List<PicturesInfoBean> pictures_info;

        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }

        public void setSubject_info(SubjectInfoBean subject_info) {
            this.subject_info = subject_info;
        }

        public List<PicturesInfoBean> getPictures_info() {
            return pictures_info;
        }

        public void setPictures_info(List<PicturesInfoBean> pictures_info) {
            this.pictures_info = pictures_info;
        }

        /**
         * Has getters but no setters, because only Gson fills it, writing the private fields
         * directly. Both picture fields start as empty strings, so a missing key reads back as ""
         * rather than null.
         */
        public static class DetailsBean implements Serializable {
            private String min_picture = "";
            private String vip_picture = "";

            public String getVip_picture() {
                return vip_picture;
            }

            public String getMin_picture() {
                return min_picture;
            }
        }

        /**
         * One picture entry. Most values, including width, height, download_num and page_no, are
         * kept as strings, so callers that need numbers must parse them themselves. Only
         * picture_id and is_collect are ints, and they read 0 when the key is absent.
         */
        public static class PicturesInfoBean implements Serializable {
            private String physical_size;

            public String getPhysical_size() {
                return physical_size;
            }

            public void setPhysical_size(String physical_size) {
                this.physical_size = physical_size;
            }

            private String att_ids;
            private String description;
            private String download_num;
            private String has_subsidiary;
            private String height;
            private int is_collect;
            private String is_publish;
            private String language;
            /**
             * "long" is a Java keyword and cannot be a field name. The annotation maps that JSON
             * key onto longX. Renaming longX leaves the mapping intact, but removing the
             * annotation would stop the value from being read.
             */
            @SerializedName("long")
            private String longX;
            private String middle_src;
            private String min_src;
            private String original_src;
            private String page_no;
            /**
             * Starts as "" so getVip_pic() returns an empty string, not null, when the key is
             * missing. A JSON null still replaces it with null.
             */
            private String vip_pic = "";
            private String special_id;


            public void setSubsidiary(List<DetailsBean> subsidiary) {
                this.subsidiary = subsidiary;
            }

            /**
             * Returns null when the JSON has no subsidiary key, because the field below has no
             * initializer. Nothing here ties this list to the has_subsidiary string, so the two
             * are read independently.
             */
            public List<DetailsBean> getSubsidiary() {
                return subsidiary;
            }

            /**
             * Gson matches keys to field names regardless of where a field is declared, so its
             * position after the accessors has no effect on decoding.
             */
            private List<DetailsBean> subsidiary;
            public String getAtt_ids() {
                return att_ids;
            }

            public void setAtt_ids(String att_ids) {
                this.att_ids = att_ids;
            }

            private int picture_id;
            private String picture_random;
            private String picture_src;

            private String publish_time;

            public List<String> getRecommend() {
                return recommend;
            }

            public void setRecommend(List<String> recommend) {
                this.recommend = recommend;
            }

            /**
             * Starts as an empty list, so callers iterating getRecommend() get no items rather
             * than a NullPointerException when the key is absent. A JSON null still overwrites it
             * with null.
             */
            private List<String> recommend = new ArrayList<>();
    

            public String getSpecial_id() {
                return special_id;
            }

            public void setSpecial_id(String special_id) {
                this.special_id = special_id;
            }
            private String share_url;
            private String tree_tag_id;
            private String type;
            private String width;
            private String zip_ai;
            private String zip_cdr;
            private String zip_state;
            
            public String getVip_pic() {
                return vip_pic;
            }

            public void setVip_pic(String vip_pic) {
                this.vip_pic = vip_pic;
            }



            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDownload_num() {
                return download_num;
            }

            public void setDownload_num(String download_num) {
                this.download_num = download_num;
            }

            public String getHas_subsidiary() {
                return has_subsidiary;
            }

            public void setHas_subsidiary(String has_subsidiary) {
                this.has_subsidiary = has_subsidiary;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(String is_publish) {
                this.is_publish = is_publish;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLongX() {
                return longX;
            }

            public void setLongX(String longX) {
                this.longX = longX;
            }

            public String getMiddle_src() {
                return middle_src;
            }

            public void setMiddle_src(String middle_src) {
                this.middle_src = middle_src;
            }

            public String getMin_src() {
                return min_src;
            }

            public void setMin_src(String min_src) {
                this.min_src = min_src;
            }

            public String getOriginal_src() {
                return original_src;
            }

            public void setOriginal_src(String original_src) {
                this.original_src = original_src;
            }

            public String getPage_no() {
                return page_no;
            }

            public void setPage_no(String page_no) {
                this.page_no = page_no;
            }

            public int getPicture_id() {
                return picture_id;
            }

            public void setPicture_id(int picture_id) {
                this.picture_id = picture_id;
            }

            public String getPicture_random() {
                return picture_random;
            }

            public void setPicture_random(String picture_random) {
                this.picture_random = picture_random;
            }

            public String getPicture_src() {
                return picture_src;
            }

            public void setPicture_src(String picture_src) {
                this.picture_src = picture_src;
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

            public String getTree_tag_id() {
                return tree_tag_id;
            }

            public void setTree_tag_id(String tree_tag_id) {
                this.tree_tag_id = tree_tag_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getZip_ai() {
                return zip_ai;
            }

            public void setZip_ai(String zip_ai) {
                this.zip_ai = zip_ai;
            }

            public String getZip_cdr() {
                return zip_cdr;
            }

            public void setZip_cdr(String zip_cdr) {
                this.zip_cdr = zip_cdr;
            }

            public String getZip_state() {
                return zip_state;
            }

            public void setZip_state(String zip_state) {
                this.zip_state = zip_state;
            }
        }

        /**
         * Describes the subject as a whole: its titles, share and archive fields, VIP and montage
         * flags, picture count and the caller's own is_collect and is_power values. Like the other
         * beans it has no initializers except is_power, so every other object field is null when
         * its key is missing.
         */
        public static class SubjectInfoBean implements Serializable {

            private String app_id;

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public String getAtt_ids() {
                return att_ids;
            }

            public void setAtt_ids(String att_ids) {
                this.att_ids = att_ids;
            }

            private String att_ids;
            private int subject_id;
            private String title;
            private String title_en;
            private String publish_time;
            private String share_url;
            private String zip_file;
            private String title_picture;
            private String thumb_pic;
            private String description;
            private String download_num;
            private String zip_ai;
            private String zip_cdr;
            private String zip_state;
            /**
             * An int, unlike the string flags is_publish, is_vip and is_montage below. A missing
             * key therefore reads 0 here but null for those.
             */
            private int is_collect;

            private String is_publish;
            private String is_vip;
            private String is_montage;
            private String tree_tag_id;
            /**
             * The JSON key is pic_count, because Gson maps by field name, not by accessor.
             * getPicture_count and setPicture_count only wrap this field, so renaming them is
             * harmless, but renaming the field changes which key is read.
             */
            private String pic_count;
            public String getPicture_count() {
                return pic_count;
            }

            public void setPicture_count(String picture_count) {
                this.pic_count = picture_count;
            }

            /**
             * Starts at 0 and keeps that value when the subject JSON has no is_power key. It is
             * read independently of the outer ShoeRelativeBean.is_power.
             */
            private int is_power = 0;

            public int getIs_power() {
                return is_power;
            }

            public void setIs_power(int is_power) {
                this.is_power = is_power;
            }

            public String getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(String is_publish) {
                this.is_publish = is_publish;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getIs_montage() {
                return is_montage;
            }

            public void setIs_montage(String is_montage) {
                this.is_montage = is_montage;
            }

            public String getTree_tag_id() {
                return tree_tag_id;
            }

            public void setTree_tag_id(String tree_tag_id) {
                this.tree_tag_id = tree_tag_id;
            }



            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_en() {
                return title_en;
            }

            public void setTitle_en(String title_en) {
                this.title_en = title_en;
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

            public String getZip_file() {
                return zip_file;
            }

            public void setZip_file(String zip_file) {
                this.zip_file = zip_file;
            }

            public String getTitle_picture() {
                return title_picture;
            }

            public void setTitle_picture(String title_picture) {
                this.title_picture = title_picture;
            }

            public String getThumb_pic() {
                return thumb_pic;
            }

            public void setThumb_pic(String thumb_pic) {
                this.thumb_pic = thumb_pic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDownload_num() {
                return download_num;
            }

            public void setDownload_num(String download_num) {
                this.download_num = download_num;
            }

            public String getZip_ai() {
                return zip_ai;
            }

            public void setZip_ai(String zip_ai) {
                this.zip_ai = zip_ai;
            }

            public String getZip_cdr() {
                return zip_cdr;
            }

            public void setZip_cdr(String zip_cdr) {
                this.zip_cdr = zip_cdr;
            }

            public String getZip_state() {
                return zip_state;
            }

            public void setZip_state(String zip_state) {
                this.zip_state = zip_state;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}
