/*
 * Plain data holder for a theme's related pictures. The generic parameter makes the inherited
 * PicturesBean members work on RelativeThemeBean.ResultBean items. This class adds the title
 * index, picture_count, fav_type, is_collect and share_url, each read and written only through its
 * own getter and setter.
 */
package com.talravel.app.android.ui.details.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures related to a theme, with the theme's title index (indexer), counts, collect state and share url.
 */
public class RelativeThemeBean extends PicturesBean<RelativeThemeBean.ResultBean> {

    /**
     * Left null until set, unlike the other object fields here, so getIndexer can return null.
     */
    private IndexerBean indexer;
    private int picture_count;
    private int fav_type;
    private int is_collect;
    /**
     * Defaults to an empty string, so an unset value reads as "" rather than null.
     */
    private String share_url = "";

    public IndexerBean getIndexer() {
        return indexer;
    }

    public void setIndexer(IndexerBean indexer) {
        this.indexer = indexer;
    }

    public int getPicture_count() {
        return picture_count;
    }

    public void setPicture_count(int picture_count) {
        this.picture_count = picture_count;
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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public static class IndexerBean implements Serializable {

        /**
         * Starts as an empty ArrayList. setList replaces the reference, so passing null makes
         * getList return null.
         */
        private List<ListBean> list = new ArrayList<>();

        /**
         * Returns the live list rather than a copy, so changes made by the caller show up in this
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String themeId = "";
            private String name_zh = "";

            public String getThemeId() {
                return themeId;
            }

            public void setThemeId(String themeId) {
                this.themeId = themeId;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }
        }
    }

    /**
     * Adds no members of its own; every item field comes from PictureBean.
     */
    public static class ResultBean extends PictureBean {
    }
}
