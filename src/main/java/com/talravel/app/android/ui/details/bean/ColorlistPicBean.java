/*
 * Pictures for one colour of the colour analysis. Each picture adds a title, an attribute block
 * with the season, and a list of colour entries (rgb string and per value) to the shared picture
 * fields. The field defaults are used only when the JSON leaves a field out; a JSON null still
 * replaces them with null.
 */
package com.talravel.app.android.ui.details.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one colour in the colour analysis; each picture carries its colour shares (color_list).
 */
public class ColorlistPicBean extends PicturesBean<ColorlistPicBean.ResultBean> {

    /**
     * A count sent with the reply, separate from the size of result.
     */
    private int picCount;

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public static class ResultBean extends PictureBean {

        private String title = "";
        /**
         * No default, so attr is null when the reply has no attr block; callers must check before
         * reading the season.
         */
        private AttrBean attr;
        /**
         * Defaults to an empty list, so a picture without colour data can be iterated safely.
         */
        private List<ColorListBean> color_list = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public static class AttrBean implements Serializable {

            private String season = "";

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }
        }

        /**
         * One colour of a picture: its rgb string and its per value, kept as the reply gives them.
         */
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
}
