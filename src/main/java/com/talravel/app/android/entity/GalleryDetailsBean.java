/*
 * Decodes gallery records as a result list. Each record holds text fields, two tag lists, an
 * optional owner object and a list of picture entries. Fields follow two styles: private ones with
 * accessors, which default to empty strings or lists, and public ones with no accessors, which
 * start as null. So status, atlas_follow, userinfo and most picture fields can be null when a key
 * is absent, while the private ones cannot unless a setter stores null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One gallery of the user: title, text, tags, owner and its pictures.
 */
public class GalleryDetailsBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private String atlas_text = "";
        private String fav_num = "";
        /**
         * label and label_name are separate lists, and nothing here keeps their sizes or orders
         * matched, so pairing them by index depends on the server sending them aligned.
         */
        private List<String> label = new ArrayList<>();
        private List<String> label_name = new ArrayList<>();
        /**
         * Public and with no default, unlike the fields above, so these stay null when the key is
         * missing.
         */
        public String status;
        public String atlas_follow;
        /**
         * Owner info, null when not sent, so reading avatar or nickname needs a null check on
         * userinfo first.
         */
        public UserinfoBean userinfo;
        /**
         * The picture list starts empty, so a gallery with no pictures can be iterated without a
         * null check.
         */
        private List<ImgResBean> img_res = new ArrayList<>();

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

        public String getAtlas_text() {
            return atlas_text;
        }

        public void setAtlas_text(String atlas_text) {
            this.atlas_text = atlas_text;
        }

        public String getFav_num() {
            return fav_num;
        }

        public void setFav_num(String fav_num) {
            this.fav_num = fav_num;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public List<String> getLabel_name() {
            return label_name;
        }

        public void setLabel_name(List<String> label_name) {
            this.label_name = label_name;
        }

        public List<ImgResBean> getImg_res() {
            return img_res;
        }

        public void setImg_res(List<ImgResBean> img_res) {
            this.img_res = img_res;
        }

        public static class UserinfoBean implements Serializable {

            public String avatar;
            public String nickname;
            public String remark;
        }

        /**
         * In a picture entry, img_id and img_url are private with empty defaults and accessors;
         * every other field is public with no accessor.
         */
        public static class ImgResBean implements Serializable {

            private String img_id = "";
            private String img_url = "";
            /**
             * From here down, string fields start as null, so a missing key leaves null rather
             * than "".
             */
            public String id;
            public String blogger_id;
            public String blogger_follow;
            public String pic_follow;
            public String add_time;
            public String release_time;
            public String collection_number;
            public String like_count;
            public String img_text;
            public String img_url_resources;
            public String img_url_thumbnail;
            public String profile_pic_url_hd;
            /**
             * The only public field in this class with a default, an empty ArrayList, and it is
             * declared as ArrayList rather than List.
             */
            public ArrayList<String> picsdy_url = new ArrayList<>();
            public String is_publish;
            public String order_id;
            public String report;
            public String file_path;

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }
}
