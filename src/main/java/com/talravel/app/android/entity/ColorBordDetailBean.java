/*
 * Holds one board's result: text fields, a favourite flag, share and picture links, a list of
 * colour entries and a list of image entries. Colour entries extend ColorNameBean, so each carries
 * color_rgb, name and name_zh besides its own id, col and wid. Image entries implement the adapter
 * library's MultiItemEntity and report item_type as their view type, so one list can mix layouts.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One colour board: its colours (wid in percent), its pictures and the author's texts.
 */
public class ColorBordDetailBean extends BaseResponse {

    /**
     * Created eagerly, so getResult() is non-null until setResult(null).
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String nickname = "";
        private String cover = "";
        private String description = "";
        private String status = "";
        /**
         * An int flag read and written through getIs_fav/setIs_fav; it starts at 0.
         */
        private int is_fav;
        /**
         * Public and also wrapped by getShare_url/setShare_url, so a write through either path
         * changes the same value.
         */
        public String share_url = "";
        /**
         * Public with no initialiser or accessor, so app_picture and vip_picture are null until
         * assigned directly.
         */
        public String app_picture;
        public String vip_picture;
        /**
         * Public boolean with no accessor, false until assigned directly.
         */
        public boolean isRightD;
        /**
         * Each entry adds col and wid to the inherited name fields; the list starts empty, so
         * loops over it do nothing on a new bean.
         */
        private List<ColorGroupBean> color_group = new ArrayList<>();
        private List<ImagesBean> images = new ArrayList<>();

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public List<ColorGroupBean> getColor_group() {
            return color_group;
        }

        public void setColor_group(List<ColorGroupBean> color_group) {
            this.color_group = color_group;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * Inherits Serializable from ColorNameBean, which keeps ResultBean serializable while
         * color_group holds an ArrayList of these.
         */
        public static class ColorGroupBean extends ColorNameBean {

            private String id = "";
            private String col = "";
            /**
             * Primitive int, so a value never set reads as 0.
             */
            private int wid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

        public static class ImagesBean implements MultiItemEntity, Serializable {

            private String id = "";
            private String file_url = "";
            /**
             * Defaults to 1; getItemType returns this field, so changing it changes which layout
             * the multi-item adapter picks for the image.
             */
            private int item_type = 1;
            /**
             * False until setNewAdd(true); nothing in the bean sets it.
             */
            private boolean newAdd;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public boolean isNewAdd() {
                return newAdd;
            }

            public void setNewAdd(boolean newAdd) {
                this.newAdd = newAdd;
            }

            /**
             * Same value as getItem_type(); both read item_type.
             */
            @Override
            public int getItemType() {
                return item_type;
            }
        }
    }
}
