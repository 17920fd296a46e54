/*
 * Models a fashion-color response with counts and an int access flag at the top level. Its result
 * entries each carry a title, pictures, an attribute trio, a percentage color breakdown and
 * recommendation strings.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FashionColorBean extends BaseResponse {

    public int is_power;
    public String is_try;
    public int picture_count;
    public List<ResultBean> result;

    /**
     * Pairs two picture strings for one subsidiary image. It implements Serializable because
     * ResultBean holds a list of these, and Java serialization of an entry needs every object it
     * references to be serializable.
     */
    public static class DetailsBean implements Serializable {
        public String vip_picture;
        public String min_picture;
    }

    public static class ResultBean implements Serializable {

        public String share_url;
        public String publish_time;
        public String id;
        public String min_picture;
        public String title;
        public AttrBean attr;
        public List<ColorListBean> color_list;//颜色列表
        public List<DetailsBean> subsidiary;
        /**
         * Starts as an empty list, so an entry that never received recommendations reports size 0
         * instead of null.
         */
        public List<String> recommend = new ArrayList<>();//点睛 猜你喜欢
        public int fav_type;

        public int is_collect;

        public static class AttrBean implements Serializable {
            /**
             * fashion :
             * season :
             * brand :
             */

            public String fashion;
            public String season;
            public String brand;
        }

        public static class ColorListBean implements Serializable {
            /**
             * rgb : #d18553
             * colorname : 红色
             * pantone : 14-1213
             * per : 56
             */

            public String rgb;
            public String colorname;
            public String pantone;
            public int per;
        }
    }
}
