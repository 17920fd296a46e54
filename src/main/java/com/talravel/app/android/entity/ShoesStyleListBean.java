/*
 * Models a paged list response in three levels: the outer bean holds the is_power and is_try flags
 * and a ResultBean, which holds a count and a list of ListBean items, and each item may carry
 * DetailsBean entries in subsidiary. Every level declares Serializable, so the whole graph can go
 * through Java object serialization as long as each list's runtime class is serializable too.
 * String fields with no initializer start null, while a few carry non-null defaults that callers
 * can read before anything is set.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoesStyleListBean extends BaseResponse implements Serializable {

    /**
     * Both flags are kept as strings with non-null defaults ("0" here, "-1" for is_try), so their
     * getters never return null on a fresh bean unless a setter stores null.
     */
    private String is_power = "0";
    private String is_try = "-1";
    /**
     * No initializer, so result is null until something assigns it.
     */
    private ResultBean result;




    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }


    public String getIs_power() {
        return is_power;
    }

    public void setIs_power(String is_power) {
        this.is_power = is_power;
    }

    public static class ResultBean implements Serializable {

        /**
         * With nothing else to set, a new instance has count 0 and list null.
         */
        public ResultBean() {
        }

        /**
         * Stored independently of list; nothing here keeps it equal to list.size(), so count may
         * read 40 while list holds 20 items.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item in the list, holding picture strings, an is_collect int that starts at 0, and
         * two lists.
         */
        public static class ListBean implements Serializable {

            private String min_src;
            private String original_src;
            private String picture_id;
            private String publish_time;
            private String search_pic;
            private String middle_src;
            private String thumb_pic;
            private String title;
            /**
             * vip_pic and share_url default to "" rather than null, unlike the other strings in
             * this item.
             */
            private String vip_pic = "";
            /**
             * Has a getter but no setter, so code using this class can read it but not assign it;
             * a new instance reports -1.
             */
            private int view_type = -1;
            private int is_collect;
            private String share_url = "";
            /**
             * No default, so getSubsidiary returns null until set, whereas recommend starts as an
             * empty ArrayList.
             */
            private List<DetailsBean> subsidiary;
            private List<String> recommend = new ArrayList<>();


            public List<String> getRecommend() {
                return recommend;
            }

            /**
             * Replaces the list reference outright: passing null undoes the empty-list default,
             * and the list given must be serializable for the bean to serialize.
             */
            public void setRecommend(List<String> recommend) {
                this.recommend = recommend;
            }

            public void setSubsidiary(List<DetailsBean> subsidiary) {
                this.subsidiary = subsidiary;
            }

            /**
             * Returns the stored list itself, so callers must handle null, and any change they
             * make to the list shows in this item.
             */
            public List<DetailsBean> getSubsidiary() {
                return subsidiary;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_collect() {
                return is_collect;
            }

            /**
             * min_src and middle_src have getters only, so code using this class can read them but
             * not assign them.
             */
            public String getMin_src() {
                return min_src;
            }

            public String getMiddle_src() {
                return middle_src;
            }

            public int getView_type()
            {
                return view_type;
            }

            public String getOriginal_src() {
                return original_src;
            }

            public void setOriginal_src(String original_src) {
                this.original_src = original_src;
            }

            public String getPicture_id() {
                return picture_id;
            }

            public void setPicture_id(String picture_id) {
                this.picture_id = picture_id;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(String publish_time) {
                this.publish_time = publish_time;
            }

            public String getSearch_pic() {
                return search_pic;
            }

            public void setSearch_pic(String search_pic) {
                this.search_pic = search_pic;
            }

            public String getThumb_pic() {
                return thumb_pic;
            }

            public void setThumb_pic(String thumb_pic) {
                this.thumb_pic = thumb_pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVip_pic() {
                return vip_pic;
            }

            public void setVip_pic(String vip_pic) {
                this.vip_pic = vip_pic;
            }


            /**
             * Entry under subsidiary with two picture strings that both default to "" rather than
             * null.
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

                public void setMin_picture(String min_picture) {
                    this.min_picture = min_picture;
                }

                public void setVip_picture(String vip_picture) {
                    this.vip_picture = vip_picture;
                }
            }
        }
    }
}
