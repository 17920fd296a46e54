/*
 * Holds the studio page result as three parts: a top banner (image and link), a promotion block
 * (image and link) and a list of entries. Each entry implements MultiItemEntity with item_type as
 * its view type, and besides its palette fields has its own copies of the top and generalize image
 * and link fields. Palette entries hold their colours in a nested ColorGroupBean list of col and
 * wid pairs.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Colour studio page: the top banner, the create prompt and the list of shared palettes.
 */
public class ColorStudioBean extends BaseResponse {

    /**
     * Created eagerly, as are top, generalize and list inside it, so a new bean gives no null down
     * to these members.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Page-level banner; ListBean has separate top_img and top_url fields, and setting one
         * does not change the other.
         */
        private TopBean top = new TopBean();
        private GeneralizeBean generalize = new GeneralizeBean();
        private List<ListBean> list = new ArrayList<>();

        public TopBean getTop() {
            return top;
        }

        public void setTop(TopBean top) {
            this.top = top;
        }

        public GeneralizeBean getGeneralize() {
            return generalize;
        }

        public void setGeneralize(GeneralizeBean generalize) {
            this.generalize = generalize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Two strings, image and link, both empty until set; no URL format is checked.
         */
        public static class TopBean implements Serializable {

            private String top_img = "";
            private String top_url = "";

            public String getTop_img() {
                return top_img;
            }

            public void setTop_img(String top_img) {
                this.top_img = top_img;
            }

            public String getTop_url() {
                return top_url;
            }

            public void setTop_url(String top_url) {
                this.top_url = top_url;
            }
        }

        /**
         * Same two-string shape as TopBean but a separate type, so the two cannot stand in for
         * each other.
         */
        public static class GeneralizeBean implements Serializable {

            private String generalize_img = "";
            private String generalize_url = "";

            public String getGeneralize_img() {
                return generalize_img;
            }

            public void setGeneralize_img(String generalize_img) {
                this.generalize_img = generalize_img;
            }

            public String getGeneralize_url() {
                return generalize_url;
            }

            public void setGeneralize_url(String generalize_url) {
                this.generalize_url = generalize_url;
            }
        }

        public static class ListBean implements MultiItemEntity, Serializable {

            private String id = "";
            private String title = "";
            private String cover = "";
            private String nickname = "";
            /**
             * Public and also behind getAvatar/setAvatar, so both routes read and write one value.
             */
            public String avatar = "";
            /**
             * These four fields repeat TopBean and GeneralizeBean per entry and are stored
             * independently of the page-level top and generalize.
             */
            private String top_img = "";
            private String top_url = "";
            private String generalize_img = "";
            private String generalize_url = "";
            /**
             * Defaults to 1, so every entry uses view type 1 until set otherwise; getItemType
             * returns this field.
             */
            private int item_type = 1;
            /**
             * Starts empty, so for an entry whose colours were never set a loop over it runs zero
             * times.
             */
            private List<ColorGroupBean> color_group = new ArrayList<>();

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getTop_img() {
                return top_img;
            }

            public void setTop_img(String top_img) {
                this.top_img = top_img;
            }

            public String getTop_url() {
                return top_url;
            }

            public void setTop_url(String top_url) {
                this.top_url = top_url;
            }

            public String getGeneralize_img() {
                return generalize_img;
            }

            public void setGeneralize_img(String generalize_img) {
                this.generalize_img = generalize_img;
            }

            public String getGeneralize_url() {
                return generalize_url;
            }

            public void setGeneralize_url(String generalize_url) {
                this.generalize_url = generalize_url;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public List<ColorGroupBean> getColor_group() {
                return color_group;
            }

            public void setColor_group(List<ColorGroupBean> color_group) {
                this.color_group = color_group;
            }

            /**
             * Returns the same value as getItem_type().
             */
            @Override
            public int getItemType() {
                return item_type;
            }

            /**
             * A separate type from ColorBordDetailBean.ResultBean.ColorGroupBean: it has only col
             * and wid and does not extend ColorNameBean, so it carries no name fields.
             */
            public static class ColorGroupBean implements Serializable {

                /**
                 * Plain text; no colour format is checked.
                 */
                private String col = "";
                /**
                 * int, so 0 when never set; no check keeps the widths of one entry summing to any
                 * total.
                 */
                private int wid;

                public String getCol() {
                    return col;
                }

                public void setCol(String col) {
                    this.col = col;
                }

                public int getWid() {
                    return wid;
                }

                public void setWid(int wid) {
                    this.wid = wid;
                }
            }
        }
    }
}
