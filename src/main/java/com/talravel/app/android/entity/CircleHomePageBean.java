/*
 * Holds a home page response: a banner, a list of columns and one advertising slot, all as public
 * fields with no accessors. Each column (ListBean) and each entry inside a column (ListBeans)
 * implements MultiItemEntity, so a multi-type adapter from that library picks a layout from
 * getItemType, which returns show_type at both levels. Nothing has a default: the lists and nested
 * objects are null and the show_type values are 0 until filled.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class CircleHomePageBean extends BaseResponse{
    public ResultBean result;

    public static class ResultBean {
        public BannnerBean banner;
        public List<ListBean> list;
        public AdvertisingBean advertising;

        /**
         * AdvertisingBean is declared without static, so creating one in code needs an enclosing
         * ResultBean instance, written as result.new AdvertisingBean().
         */
        public class AdvertisingBean{
            public String banner_image_url;
            public String banner_h5_url;
        }
        public static class ListBean implements MultiItemEntity{
            public String cover_pic;
            public String cover_pic_6;
            public String column_name;
            public String column_id;
            public String more_url;
            public int show_type;
            public List<ListBeans> list;

            /**
             * Returns show_type unchanged; a column whose show_type was never set reports 0.
             */
            @Override
            public int getItemType() {
                return show_type;
            }

            public static class ListBeans implements MultiItemEntity {
                public String id;
                public String title;
                public String des;
                public String title_picture;
                public String min_picture;
                public String is_video;
                public String fashion_detail_url;
                public String publish_time;
                public String designer;
                /**
                 * Unlike the public fields around it, show_type is private with only a setter, so
                 * outside code sets it through setShow_type and can read it only through
                 * getItemType.
                 */
                private int show_type;

                @Override
                public int getItemType() {
                    return show_type;
                }

                public void setShow_type(int show_type) {
                    this.show_type = show_type;
                }
            }
        }

        public static class BannnerBean {

            /**
             * The slides sit one level below the banner, at banner.result, and that list is null
             * until filled.
             */
            public List<Result> result;

            public static class Result {
                public String id;
                public String description;
                public String img_url;
                public String title;
                public String order;
                public String h5_url;
                public String position;
                public String share_url;
                public String color;
                public String status;
                public String add_time;
                public String activity_type;
            }
        }

    }
}
