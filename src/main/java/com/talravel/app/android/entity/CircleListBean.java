/*
 * Holds a list of circle articles as public fields. Each ResultBean tells a multi-type adapter its
 * layout through getItemType, which returns 1 for video entries and 0 for all others.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class CircleListBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean implements MultiItemEntity {
        public String id;
        public String title;
        public String des;
        public String title_picture;
        public String min_picture;
        /**
         * Starts as "" rather than null, so getItemType can call equals on it for a freshly built
         * bean.
         */
        public String is_video = "";
        public String fashion_detail_url;
        public String publish_time;
        public String column_name;
        public String more_url;
        public int is_collect;
        public String pv_count;
        public String medium_picture;
        public String pic_width;
        public String pic_height;

        @Override
        public int getItemType() {
            // Only the exact string "1" maps to 1; "", "0", "true" or any other value falls
            // through to 0.
            if(is_video.equals("1")){
                return 1;
            }else{
                return 0;
            }
        }
    }
}
