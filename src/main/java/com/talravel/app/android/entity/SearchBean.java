/*
 * Models a search response made of a top-level string flag and a result that holds paging strings,
 * a list of pictures and a list of recommendation strings. Each picture can carry its own
 * recommendations and a list of subsidiary pictures with a smaller set of the same fields, giving
 * a two-level tree. Construction fills every string with "", every list with an empty ArrayList
 * and most ints with -888, so a new bean reads without null checks. The setters accept any value,
 * including null, and replace those defaults. ResultBean and both nested picture classes implement
 * Serializable.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBean extends BaseResponse {

    /**
     * A string here, while the matching field on each picture is an int, so the two cannot be
     * compared directly.
     */
    private String is_power = "";
    /**
     * Created eagerly, so getResult().getPictures() works on a new SearchBean. setResult(null)
     * would break that chain.
     */
    private ResultBean result = new ResultBean();

    public String getIs_power() {
        return is_power;
    }

    public void setIs_power(String is_power) {
        this.is_power = is_power;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String is_page_reset = "";
        /**
         * The only public field in ResultBean. It is read and written directly, without an
         * accessor.
         */
        public String count = "";
        /**
         * The getter returns this list itself, so adding to getPictures() changes the bean's own
         * contents.
         */
        private List<PicturesBean> pictures = new ArrayList<>();
        /**
         * Recommendations at result level. Each picture keeps a separate recommend list, and
         * nothing links the two.
         */
        private List<String> recommend = new ArrayList<>();
        /**
         * These paging markers are strings that start as "", so an unset one reads as empty rather
         * than null.
         */
        private String is_data_over = "";
        private String data_link_num = "";
        private String remove = "";

        public String getIs_page_reset() {
            return is_page_reset;
        }

        public void setIs_page_reset(String is_page_reset) {
            this.is_page_reset = is_page_reset;
        }

        public String getIs_data_over() {
            return is_data_over;
        }

        public void setIs_data_over(String is_data_over) {
            this.is_data_over = is_data_over;
        }

        public String getData_link_num() {
            return data_link_num;
        }

        public void setData_link_num(String data_link_num) {
            this.data_link_num = data_link_num;
        }

        public String getRemove() {
            return remove;
        }

        public void setRemove(String remove) {
            this.remove = remove;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        /**
         * Stores the caller's list as is. Passing null makes later loops over getPictures() throw.
         */
        public void setPictures(List<PicturesBean> pictures) {
            this.pictures = pictures;
        }

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }

        public static class PicturesBean implements Serializable {

            /**
             * Starts at -888, as do is_power, fav_type and view_type below, so a value that was
             * never set differs from both 0 and 1.
             */
            private int is_collect = -888;
            private String min_picture = "";
            private String is_try = "";
            private String picture_id = "";
            /**
             * Its accessors are named getPower and setPower, not getIs_power and setIs_power, so
             * the accessor name differs from the field name.
             */
            private int is_power = -888;
            private String share_url = "";
            private String vip_backup = "";
            private int fav_type = -888;
            private List<String> recommend = new ArrayList<>();
            /**
             * Nested pictures with their own fav_type, is_collect, ids and recommendations, but
             * with no channel, column, title, tid or view_type.
             */
            private List<SubsidiaryBean> subsidiary = new ArrayList<>();
            private String channel = "";
            private String column = "";
            private String subcolumn = "";
            private String title = "";

            /**
             * Starts at 0, not -888 like the other ints.
             */
            private int powerIndex = 0;

            public int getPowerIndex() {
                return powerIndex;
            }

            public void setPowerIndex(int powerIndex) {
                this.powerIndex = powerIndex;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getSubcolumn() {
                return subcolumn;
            }

            public void setSubcolumn(String subcolumn) {
                this.subcolumn = subcolumn;
            }

            /**
             * Declared among the methods rather than with the other fields, but initialized the
             * same way when the object is constructed.
             */
            private String tid = "";
            private int view_type = -888;


            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public int getView_type() {
                return view_type;
            }

            public void setView_type(int view_type) {
                this.view_type = view_type;
            }


            public int getFav_type() {
                return fav_type;
            }

            public void setFav_type(int fav_type) {
                this.fav_type = fav_type;
            }

            public String getIs_try() {
                return is_try;
            }

            public void setIs_try(String is_try) {
                this.is_try = is_try;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public String getMin_picture() {
                return min_picture;
            }

            public void setMin_picture(String min_picture) {
                this.min_picture = min_picture;
            }

            public String getPicture_id() {
                return picture_id;
            }

            public void setPicture_id(String picture_id) {
                this.picture_id = picture_id;
            }

            /**
             * Returns is_power, which holds -888 until a value is set.
             */
            public int getPower() {
                return is_power;
            }

            public void setPower(int power) {
                this.is_power = power;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getVip_backup() {
                return vip_backup;
            }

            public void setVip_backup(String vip_backup) {
                this.vip_backup = vip_backup;
            }

            public List<String> getRecommend() {
                return recommend;
            }

            /**
             * Replaces the list reference, so two pictures given the same list share it, and a
             * change made through one shows in the other.
             */
            public void setRecommend(List<String> recommend) {
                this.recommend = recommend;
            }

            public List<SubsidiaryBean> getSubsidiary() {
                return subsidiary;
            }

            public void setSubsidiary(List<SubsidiaryBean> subsidiary) {
                this.subsidiary = subsidiary;
            }

            /**
             * Uses the same -888 and empty defaults as its parent. Its fav_type and is_collect are
             * ints like the parent's, so values can be copied across without conversion.
             */
            public static class SubsidiaryBean implements Serializable {


                private int fav_type = -888;
                private int is_collect = -888;
                private String min_picture = "";
                private String picture_id = "";
                private String share_url = "";
                private String vip_backup = "";
                private List<String> recommend = new ArrayList<>();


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

                public String getMin_picture() {
                    return min_picture;
                }

                public void setMin_picture(String min_picture) {
                    this.min_picture = min_picture;
                }

                public String getPicture_id() {
                    return picture_id;
                }

                public void setPicture_id(String picture_id) {
                    this.picture_id = picture_id;
                }

                public String getShare_url() {
                    return share_url;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }

                public String getVip_backup() {
                    return vip_backup;
                }

                public void setVip_backup(String vip_backup) {
                    this.vip_backup = vip_backup;
                }

                public List<String> getRecommend() {
                    return recommend;
                }

                public void setRecommend(List<String> recommend) {
                    this.recommend = recommend;
                }
            }
        }
    }
}
