/*
 * Declares Serializable on the response and on both nested beans. The flags is_power and is_try
 * are strings at the top level but ints on each picture.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PanTongRelativeColorBean extends BaseResponse implements Serializable {


    public String is_power;
    public String is_try;
    public ResultBean result;


    public static class ResultBean implements Serializable {
        public String count;
        public List<PicturesBean> pictures;


        public static class PicturesBean implements Serializable{
            /**
             * Defaults to "0", while the other strings here start null.
             */
            public String is_collect = "0";
            public String min_picture;
            public String picture_id;
            public String vip_backup;
            public int is_power;
            public int is_try;
            public String share_url;
            public String title;
            /**
             * Starts null, so a picture without recommendations needs a null check before
             * iteration.
             */
            public List<String> recommend;
            // 收藏图片的类别
            public String column;
            public String channel;
            public int fav_type;
            public int is_attach_img = 0;

            public int positionByPower = 0;
        }
    }
}
