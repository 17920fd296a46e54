/*
 * Holds a response made of collected pictures, one row per picture with image, blogger and follow
 * fields and a local selection flag. The outer class only wraps the list with a getter and a
 * setter. Each ResultBean keeps its data in private fields that are reached through plain accessor
 * pairs. No field has a default, so every String and the list stay null and every int stays 0
 * until something sets them. Nothing here checks or converts a value.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class ChooseCollPicsBean extends BaseResponse {

    /**
     * result is null until setResult is called or the field is filled some other way, so a caller
     * that loops over getResult must handle null as well as an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One collected picture. Count-like values such as like_count and order_id are kept as
     * Strings, while collection_number, blogger_follow and pic_follow are ints, so the first group
     * is compared with equals and the second with ==.
     */
    public static class ResultBean {

        private String id;
        private String img_id;
        private String label;
        private String userid;
        private String add_time;
        private String collection_add_time;
        private String label_name;
        private String blogger_id;
        private String img_url;
        private String img_url_thumbnail;
        private String img_text;
        /**
         * Defaults to 0, so a row whose count was never set reads the same as a row with a real
         * count of zero.
         */
        private int collection_number;
        private String like_count;
        private String release_time;
        private String order_id;
        private String is_publish;
        private String report;
        private String file_path;
        private String profile_pic_url_hd;
        /**
         * blogger_follow and pic_follow are plain ints with no range check here; whatever number a
         * setter stores is returned unchanged.
         */
        private int blogger_follow;
        private int pic_follow;
        /**
         * A new ResultBean starts unselected, and only setSelected changes the flag. The flag
         * lives on the object, so it lasts only as long as the same instance stays in the list.
         */
        private boolean isSelected;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCollection_add_time() {
            return collection_add_time;
        }

        public void setCollection_add_time(String collection_add_time) {
            this.collection_add_time = collection_add_time;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getBlogger_id() {
            return blogger_id;
        }

        public void setBlogger_id(String blogger_id) {
            this.blogger_id = blogger_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url_thumbnail() {
            return img_url_thumbnail;
        }

        public void setImg_url_thumbnail(String img_url_thumbnail) {
            this.img_url_thumbnail = img_url_thumbnail;
        }

        public String getImg_text() {
            return img_text;
        }

        public void setImg_text(String img_text) {
            this.img_text = img_text;
        }

        public int getCollection_number() {
            return collection_number;
        }

        public void setCollection_number(int collection_number) {
            this.collection_number = collection_number;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(String is_publish) {
            this.is_publish = is_publish;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getProfile_pic_url_hd() {
            return profile_pic_url_hd;
        }

        public void setProfile_pic_url_hd(String profile_pic_url_hd) {
            this.profile_pic_url_hd = profile_pic_url_hd;
        }

        public int getBlogger_follow() {
            return blogger_follow;
        }

        public void setBlogger_follow(int blogger_follow) {
            this.blogger_follow = blogger_follow;
        }

        public int getPic_follow() {
            return pic_follow;
        }

        public void setPic_follow(int pic_follow) {
            this.pic_follow = pic_follow;
        }

        /**
         * The accessors are named isSelected and setSelected, not getIsSelected, so
         * JavaBeans-style tools see a property called "selected" rather than "isSelected".
         */
        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no "this.".
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
