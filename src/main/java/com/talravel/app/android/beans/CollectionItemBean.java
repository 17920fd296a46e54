/*
 * Holds a favourites list: result contains ResultBean entries with the saved item's channel and
 * column names, times, ids, picture paths and flags. Each entry also has a subsidiary list of
 * DetailsBean images and a recommend list of strings. Nearly every field is a String, including
 * flag-like values such as fav_type, is_collect, view_type and is_video, so they are compared as
 * text. Two fields, itemType and isSelected, are not in the sample key listing and have their own
 * accessors. ResultBean and DetailsBean implement Serializable, and every field starts non-null.
 */
package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取收藏列表返回的json封装类
 */
public class CollectionItemBean extends BaseBean {
    /**
     * Starts as an empty ArrayList; getResult returns this same list, and setResult replaces the
     * reference without copying.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }


    /**
     * One favourite entry; every field is private with a getter and setter pair, except the
     * DetailsBean items in subsidiary, which are read-only.
     */
    public static class ResultBean implements Serializable{

        /**
         * channel : 发现趋势 //频道
         * column : 街拍集锦 //一级栏目
         * column_name : 首尔 非凡的街拍
         * fav_time : 2018-09-01 10:07:20 //收藏时间
         * fav_type : 1 //收藏帖子类型
         * min_picture :  //小图
         * show_time : 2013-03-01 12:15:42 //发布时间
         * subject_id : 230 //帖子id
         * title : 首尔 非凡的街拍 // 标题
         * vip_backup : malaima_dressshoesfl // 原文
         */

        private int itemType = 2;
        /**
         * Read by isSelected() and written by setSelected(), following the usual boolean accessor
         * naming; starts false for every new entry.
         */
        private boolean isSelected = false;
        private String min_picture = "";
        private String vip_backup = "";

        private String channel = "";
        private String column = "";
        private String column_name = "";
        private String fav_time = "";
        /**
         * A String here, while BooksSubjectBean.ResultBean keeps fav_type as an int, so copying
         * between the two needs a conversion.
         */
        private String fav_type = "";
        /**
         * Also a String, unlike the int is_collect in BooksSubjectBean and in its ResultBean.
         */
        private String is_collect = "";
        private String publish_time = "";
        private String share_url = "";
        private String show_time = "";
        private String subcolumn = "";
        private String subject_id = "";
        private String title = "";
        private String title_picture = "";
        /**
         * A String here but an int in ClothesFootPrintBean.ResultBean, so code that reads
         * view_type from both beans must compare them differently.
         */
        private String view_type = "";
        private String picture_id = "";
        private String favorites_id = "";
        private String vip_pic = "";

        /**
         * Starts empty; getRecommend returns this list itself, and setRecommend swaps the
         * reference.
         */
        private List<String>recommend=new ArrayList<>();

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        /**
         * Declared before the des field it reads; Java resolves fields anywhere in the class body,
         * so this order has no effect.
         */
        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        private String des="";
        private String is_video = "";
        private String fashion_detail_url = "";
        /**
         * Typed with CollectionItemBean.DetailsBean, not BooksSubjectBean.DetailsBean, so a
         * subsidiary list from one bean cannot be assigned to the other without copying.
         */
        private List<DetailsBean> subsidiary = new ArrayList<>();

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getFashion_detail_url() {
            return fashion_detail_url;
        }

        public void setFashion_detail_url(String fashion_detail_url) {
            this.fashion_detail_url = fashion_detail_url;
        }


        /**
         * Returns the live list, so changes made through it show up in this entry.
         */
        public List<DetailsBean> getSubsidiary() {
            return subsidiary;
        }

        /**
         * Stores the given list as is; null replaces the empty default.
         */
        public void setSubsidiary(List<DetailsBean> subsidiary) {
            this.subsidiary = subsidiary;
        }

        public String getVip_pic() {
            return vip_pic;
        }

        public void setVip_pic(String vip_pic) {
            this.vip_pic = vip_pic;
        }

        public String getFavorites_id() {
            return favorites_id;
        }

        public void setFavorites_id(String favorites_id) {
            this.favorites_id = favorites_id;
        }

        public String getPicture_id() {
            return picture_id;
        }

        public void setPicture_id(String picture_id) {
            this.picture_id = picture_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getSubcolumn() {
            return subcolumn;
        }

        public void setSubcolumn(String subcolumn) {
            this.subcolumn = subcolumn;
        }

        public String getTitle_picture() {
            return title_picture;
        }

        public void setTitle_picture(String title_picture) {
            this.title_picture = title_picture;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        /**
         * Boolean getter for isSelected; the setter below takes a parameter named selected and
         * writes the same field.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Returns 2 until setItemType assigns another value.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }

        public String getFav_type() {
            return fav_type;
        }

        public void setFav_type(String fav_type) {
            this.fav_type = fav_type;
        }

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVip_backup() {
            return vip_backup;
        }

        public void setVip_backup(String vip_backup) {
            this.vip_backup = vip_backup;
        }

    }
    /**
     * Same two fields as BooksSubjectBean.DetailsBean, but a separate class that implements
     * Serializable.
     */
    public static class DetailsBean implements Serializable {
        /**
         * Only getters exist, so ordinary code can read these two paths but cannot set them; both
         * start empty.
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
