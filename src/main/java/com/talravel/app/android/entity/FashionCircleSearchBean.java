/*
 * Holds a search response: a text count beside a list of ResultBean entries, each implementing the
 * adapter library's MultiItemEntity. getItemType turns is_video into the view type that a
 * multi-item adapter uses to pick each row's layout, so changing is_video changes how the row is
 * drawn. Apart from is_video and the int is_collect, every entry field starts null. result also
 * starts null, so callers must null-check before reading.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class FashionCircleSearchBean extends BaseResponse {
    /**
     * Public text starting as ""; nothing here ties it to the size of result.
     */
    public String count = "";
    /**
     * Null until setResult runs, with no empty default as in the other list beans.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements MultiItemEntity {
        private String id;
        private String min_picture;
        private String title_picture;
        private String medium_picture;
        private String title;
        private String des;
        private String background_color;
        private String pv_count;
        private String publish_time;
        private String column_name;
        private String fashion_detail_url;
        private String video_url;
        /**
         * An int, unlike the text is_collect in the other beans, so it starts at 0 rather than ""
         * or null.
         */
        private int is_collect;
        /**
         * Defaults to "" while the other fields stay null. getItemType parses this value and
         * treats a missing or non-numeric value as 0.
         */
        private String is_video = "";
        private String designer;
        /**
         * pic_width and pic_height are kept as text; a caller sizing an image must parse them and
         * handle null.
         */
        private String pic_width;
        private String pic_height;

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

        public String getTitle_picture() {
            return title_picture;
        }

        public void setTitle_picture(String title_picture) {
            this.title_picture = title_picture;
        }

        public String getMedium_picture() {
            return medium_picture;
        }

        public void setMedium_picture(String medium_picture) {
            this.medium_picture = medium_picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPv_count() {
            return pv_count;
        }

        public void setPv_count(String pv_count) {
            this.pv_count = pv_count;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getFashion_detail_url() {
            return fashion_detail_url;
        }

        public void setFashion_detail_url(String fashion_detail_url) {
            this.fashion_detail_url = fashion_detail_url;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        /**
         * Integer.valueOf("1") gives 1 and "0" gives 0, while "", null, "1.0" or " 1" throw
         * NumberFormatException and fall back to 0. Any other integer such as "2" passes through
         * unchanged, so every integer the data may carry becomes a view type.
         */
        @Override
        public int getItemType() {//这里是多布局
            try {
                return Integer.valueOf(is_video); //0  图文 1  视频
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public String getDesigner() {
            return designer;
        }

        public void setDesigner(String designer) {
            this.designer = designer;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPic_width() {
            return pic_width;
        }

        public void setPic_width(String pic_width) {
            this.pic_width = pic_width;
        }

        public String getPic_height() {
            return pic_height;
        }

        public void setPic_height(String pic_height) {
            this.pic_height = pic_height;
        }
    }
}
