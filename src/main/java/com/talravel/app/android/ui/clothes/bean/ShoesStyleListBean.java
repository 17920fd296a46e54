/*
 * Data holder for a style list: top-level flags, description, session and status wrap a single
 * result object, which holds a count and a list of picture entries. Each picture entry carries
 * several image address variants, a title, publish time, collect state, share link, a list of
 * recommendation strings and a list of detail pictures. Every class here implements Serializable
 * and exposes public setters, so instances can be filled in and edited by callers. Defaults differ
 * by field: some strings start empty, others null, and some nested lists start null.
 */
package com.talravel.app.android.ui.clothes.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoesStyleListBean implements Serializable {

    /**
     * Both flags are strings with defaults "0" and "-1"; unlike the int is_power in the other list
     * holders, callers here must compare text.
     */
    private String is_power = "0";
    private String is_try = "-1";
    private String desc;
    /**
     * A single object, not a list, and null until set; check it before calling getList.
     */
    private ResultBean result;
    private String session;
    private int status;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean implements Serializable {
        private int count;
        /**
         * No default, so this list is null until setList runs, whatever value count holds.
         */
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

        public static class ListBean implements Serializable {
            /**
             * Defaults to an empty string so an entry without this picture yields "" instead of
             * null, while the other image fields below start null.
             */
            private String vip_pic = "";

            private String middle_src;
            private String min_src;
            private String original_src;
            private String picture_id;
            private String publish_time;
            private String search_pic;
            private String thumb_pic;
            private String title;
            /**
             * Null until setSubsidiary is called; each DetailsBean in it defaults both its
             * pictures to empty strings.
             */
            private List<DetailsBean> subsidiary;
            /**
             * Defaults to -1 and, like min_src and middle_src, has only a getter.
             */
            private int view_type = -1;
            private int is_collect;
            private String share_url = "";

            /**
             * Starts empty, but setRecommend stores whatever it is given, including null, so
             * passing null makes getRecommend return null.
             */
            private List<String> recommend = new ArrayList<>();

            public List<String> getRecommend() {
                return recommend;
            }

            public void setRecommend(List<String> recommend) {
                this.recommend = recommend;
            }

            public void setSubsidiary(List<DetailsBean> subsidiary) {
                this.subsidiary = subsidiary;
            }

            public List<DetailsBean> getSubsidiary() {
                return subsidiary;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            /**
             * Stores the collect state on the entry itself, so changes are seen by anything
             * holding the same object.
             */
            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public String getMin_src() {
                return min_src;
            }

            public String getMiddle_src() {
                return middle_src;
            }

            public int getView_type() {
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
             * Holds two picture strings for an attached detail image; both start empty and have
             * setters.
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
