/*
 * Holds a detail response: descriptive fields, an indexer of related entries, and result pictures
 * that each carry attributes, subsidiary pictures and a color list. All nested types are marked
 * Serializable. Only description, the isCheck flags and is_attach_img have explicit defaults; the
 * lists, title and the other Strings stay null and the ints stay 0 until filled.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class DtDetailBean extends BaseResponse{

    public int is_try;
    public String description = "";
    public List<String> label;
    public String title;
    public String publish_time;
    /**
     * picture_count and picCount are separate fields; setting one does not change the other.
     */
    public String picture_count;
    public String picCount;

    /**
     * Null until filled, so indexer.list needs a null check on both levels.
     */
    public IndexerBean indexer;
    public List<ResultBean> result;
    public String share_pic;
    public String share_url;
    public int is_power;
    public int is_collect;
    public String fav_type;

    public static class IndexerBean implements Serializable {
        public String url;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public AttrBeanL attr;
            public String themeId;
            public String name_zh;
            public String url;
            public String title_picture;
            public String publish_time;
            /**
             * A local flag per indexer entry that starts false; nothing here ties it to the other
             * entries.
             */
            public boolean isCheck = false;

            public static class AttrBeanL implements Serializable {

                public String subcolumn;

            }
        }
    }


    public static class ResultBean implements Serializable {
        public String description;
        public String id;
        public String height;
        public String min_picture;
        public String vip_backup;
        public String width;
        public String app_picture;
        public String title;
        public String vip_picture;
        public String share_url;
        public int is_collect;
        /**
         * fav_type is an int in ResultBean and SubsidiaryBean but a String at the top level of
         * this bean.
         */
        public int fav_type;
        public AttrBean attr;
        public List<String> recommend;
        public List<SubsidiaryBean> subsidiary;
        public List<ColorListBean> color_list;
        /**
         * Defaults to 0, so a picture whose value was never set reads the same as one set to 0.
         */
        public int is_attach_img = 0;

        public static class AttrBean implements Serializable {

            public String season;
        }

        public static class SubsidiaryBean implements Serializable {
            public String description;
            public String id;
            public int fav_type;
            public String share_url;
            public String height;
            public String min_picture;
            public String width;
            public String vip_picture;
            public AttrBeanX attr;
            public List<String> recommend;
            public int is_collect;

            public static class AttrBeanX  implements Serializable{

                public String style;
            }
        }

        /**
         * rgb, colorname and per are all Strings; nothing here parses per into a number.
         */
        public static class ColorListBean implements Serializable{
            public String rgb;
            public String colorname;
            public String per;
        }
    }

}
