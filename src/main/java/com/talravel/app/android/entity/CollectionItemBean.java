/*
 * Carries a list of collected items for display. Each ResultBean mixes server fields with local
 * layout state such as selection, left/right placement, position and a bottom-line flag.
 * ResultBean implements MultiItemEntity, and getItemType returns whatever setItemType stored, so
 * the caller chooses the adapter layout rather than the data deciding it. DetailsBean holds
 * subsidiary images and TagBaseBean holds season, area and brand tags. Strings start as ""
 * (fav_type as "-888"), lists as empty ArrayLists and tag_base as a new TagBaseBean, so reads
 * return non-null values until a setter stores null.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionItemBean extends BaseResponse {

    /**
     * On a fresh bean getResult returns an empty, mutable list rather than null; setResult
     * replaces the list reference outright.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One collected item, marked Serializable along with its DetailsBean and TagBaseBean members.
     */
    public static class ResultBean implements Serializable, MultiItemEntity {

        /**
         * Defaults to 0 and is never derived from is_video, view_type or any other field. A list
         * that needs other layouts must call setItemType on each item before the adapter reads it.
         */
        private int itemType = 0;
        private boolean isSelected = false;
        private String min_picture = "";
        private String vip_backup = "";
        private String channel = "";
        private String column = "";
        private String column_name = "";
        private String fav_time = "";
        /**
         * Defaults to the String "-888", not "", so a check for an empty string does not catch an
         * unset fav_type.
         */
        private String fav_type = "-888";
        /**
         * Here is_collect is a String with default "", unlike the int is_collect in other
         * entities, so it is tested with equals.
         */
        private String is_collect = "";
        private String publish_time = "";
        private String share_url = "";
        private String show_time = "";
        private String subcolumn = "";
        private String subject_id = "";
        private String title = "";
        private String title_picture = "";
        private String view_type = "";
        private String picture_id = "";
        private String favorites_id = "";
        private String vip_pic = "";
        private String is_video = "";
        private String fashion_detail_url = "";
        private String des = "";
        private String video_url = "";
        /**
         * recommend and subsidiary start as empty lists. Their getters return the stored list
         * itself, so adding to the returned list changes this item.
         */
        private List<String> recommend = new ArrayList<>();
        private List<DetailsBean> subsidiary = new ArrayList<>();
        private String is_power = "";

        private String fotoplace_id = "";// 多货解析id

        /**
         * Defaults to 0, so an item at index 0 and an item never given a position look the same.
         */
        private int position = 0;
        private String tid = "";// 用于作品再创
        /**
         * isLeft holds the side and isSetIsLeft records whether a side was assigned. Because
         * isLeft defaults to false, reading it without checking isSetIsLeft cannot tell "right"
         * from "not placed yet".
         */
        private boolean isLeft = false; // 是否在左边
        private boolean isSetIsLeft = false;// 是否设置过左右了
        private String pv_count = "";
        /**
         * This is the only boolean here that starts true, so every item shows the line until
         * setIs_show_bottom_line(false) is called.
         */
        private boolean is_show_bottom_line = true;
        private String id = "";
        private String mid_picture = "";
        private String pic_count = "";

        /**
         * Starts as a new TagBaseBean whose three fields are "", so getTag_base().getBrand() on a
         * fresh item returns "" with no null check.
         */
        private TagBaseBean tag_base = new TagBaseBean();
        private String type = "";

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public TagBaseBean getTag_base() {
            return tag_base;
        }

        public void setTag_base(TagBaseBean tag_base) {
            this.tag_base = tag_base;
        }

        public String getMid_picture() {
            return mid_picture;
        }

        public void setMid_picture(String mid_picture) {
            this.mid_picture = mid_picture;
        }

        public String getPic_count() {
            return pic_count;
        }

        public void setPic_count(String pic_count) {
            this.pic_count = pic_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isIs_show_bottom_line() {
            return is_show_bottom_line;
        }

        public void setIs_show_bottom_line(boolean is_show_bottom_line) {
            this.is_show_bottom_line = is_show_bottom_line;
        }

        public String getPv_count() {
            return pv_count;
        }

        public void setPv_count(String pv_count) {
            this.pv_count = pv_count;
        }

        /**
         * The field isSetIsLeft gets the accessors isSetIsLeft and setSetIsLeft, so
         * JavaBeans-style tools see a property named "setIsLeft".
         */
        public boolean isSetIsLeft() {
            return isSetIsLeft;
        }

        public void setSetIsLeft(boolean setIsLeft) {
            isSetIsLeft = setIsLeft;
        }

        public boolean isLeft() {
            return isLeft;
        }

        /**
         * setLeft does not touch isSetIsLeft; code that places an item must also call
         * setSetIsLeft(true) so later reads know the side was assigned.
         */
        public void setLeft(boolean left) {
            isLeft = left;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getFotoplace_id() {
            return fotoplace_id;
        }

        public void setFotoplace_id(String fotoplace_id) {
            this.fotoplace_id = fotoplace_id;
        }

        public String getIs_power() {
            return is_power;
        }

        public void setIs_power(String is_power) {
            this.is_power = is_power;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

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
         * Returns the stored list, not a copy, so changes made through it show up in this item.
         */
        public List<DetailsBean> getSubsidiary() {
            return subsidiary;
        }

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

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only this item; nothing here clears other items, so any single-choice behaviour
         * is up to the caller.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Returns the stored value as is, so after setItemType(2) the adapter receives 2, and
         * without any call it receives 0.
         */
        @Override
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
     * Has getters only, so code cannot change its fields through methods, and a fresh DetailsBean
     * returns "" from each getter.
     */
    public static class DetailsBean implements Serializable {
        private String min_picture = "";// 缩略图
        private String vip_picture = "";
        private String share_url = "";

        public String getShare_url() {
            return share_url;
        }

        public String getVip_picture() {
            return vip_picture;
        }

        public String getMin_picture() {
            return min_picture;
        }
    }

    /**
     * All three tags default to "", so an item with no tags still returns non-null strings.
     */
    public static class TagBaseBean implements Serializable {
        private String season = ""; //采集时间
        private String area = "";     //采集地区
        private String brand = "";    //品牌

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }
    }

}
