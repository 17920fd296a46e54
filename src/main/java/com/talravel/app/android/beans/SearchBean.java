/*
 * Holds one page of search output: a list of picture entries, a list of recommendation strings and
 * four status strings. Each picture entry can carry its own recommend list and a list of
 * SubsidiaryBean entries that repeat some of its fields. ResultBean, PicturesBean and
 * SubsidiaryBean implement Serializable, so these objects meet that requirement for Java
 * serialization. Strings start empty and lists start as empty ArrayLists. Int fields start at
 * -888, except powerIndex, which starts at 0.
 */
package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBean extends BaseBean {
    /**
     * Created eagerly, so getResult returns a usable ResultBean on a fresh SearchBean, and only
     * setResult(null) makes it null.
     */
    private ResultBean result=new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        /**
         * getPictures and getRecommend return the live lists, so adding to them changes this bean.
         * The setters replace the references without copying.
         */
        private List<PicturesBean> pictures=new ArrayList<>();
        private List<String> recommend=new ArrayList<>();
        /**
         * The four status values are held as strings, so any numeric use needs parsing.
         */
        private String is_data_over="";
        private String data_link_num="";
        private String remove="";
        private String is_page_reset="";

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
         * Replaces the list reference, so passing null makes later getPictures calls return null
         * rather than an empty list.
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

        /**
         * Each picture entry is a mutable holder: getters return fields directly and setters
         * overwrite them with no checks, so null or any int may be stored.
         */
        public static class PicturesBean implements Serializable{

            /**
             * is_collect, is_power, fav_type and view_type start at -888, so a value stored by a
             * setter, such as 0, differs from a field that was never set.
             */
            private int is_collect=-888;
            private String min_picture="";
            private String is_try="";
            private String picture_id="";
            private int is_power=-888;
            private String share_url="";
            private String vip_backup="";
            private int fav_type=-888;
            /**
             * This per-picture recommend list is separate from the ResultBean-level recommend list
             * above.
             */
            private List<String> recommend=new ArrayList<>();
            private List<SubsidiaryBean> subsidiary=new ArrayList<>();

            private String channel="";
            private String column="";
            private String subcolumn="";
            private String tid="";
            private int view_type=-888;
            private String title="";
            /**
             * Unlike the other int fields, this starts at 0, so a fresh entry already reads as
             * index 0.
             */
            private int powerIndex=0;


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
             * Reads the is_power field. This accessor name drops the is_ prefix, unlike
             * getIs_collect and getIs_try.
             */
            public int getPower() {
                return is_power;
            }

            /**
             * Writes is_power. No getIs_power or setIs_power exists here, so this pair is the only
             * way to reach that field.
             */
            public void setPower(int power) {
                is_power = power;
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

            public List<SubsidiaryBean> getSubsidiary() {
                return subsidiary;
            }

            /**
             * Stores the given list as is, so entries added to it after the call show through
             * getSubsidiary.
             */
            public void setSubsidiary(List<SubsidiaryBean> subsidiary) {
                this.subsidiary = subsidiary;
            }

            /**
             * Repeats fav_type, is_collect, min_picture, picture_id, share_url, vip_backup and
             * recommend from PicturesBean with the same defaults. It lacks is_power, is_try,
             * title, channel, column, subcolumn, tid, view_type, powerIndex and a nested
             * subsidiary list, so it cannot hold further levels.
             */
            public static class SubsidiaryBean implements Serializable{

                private int fav_type=-888;
                private int is_collect=-888;
                private String min_picture="";
                private String picture_id="";

                private String share_url="";
                private String vip_backup="";
                /**
                 * Starts as its own empty list, and nothing here shares it with the parent
                 * picture's recommend list.
                 */
                private List<String> recommend=new ArrayList<>();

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
