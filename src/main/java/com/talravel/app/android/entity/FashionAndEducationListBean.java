/*
 * Holds a list of items whose ResultBean mixes article fields and course fields as public text.
 * getCourseTime picks the display string: video_time for one fixed id, otherwise course_time
 * formatted as a slash-separated date.
 */
package com.talravel.app.android.entity;

import android.text.TextUtils;

import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FashionAndEducationListBean extends BaseResponse {


    /**
     * Public and starts empty, but setResult can store null over it.
     */
    public List<ResultBean> result = new ArrayList<>();

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        public String column_name = "";//标签
        public String fashion_detail_url = "";//时尚圈详情接口
        public String des = "";//短介绍
        public String id = "";//id
        public String is_collect = "";//是否收藏 0 未收藏 1已收藏
        public String is_video = "";//是否视频0 1 视频

        public String publish_time = "";//发布时间戳
        public String pv_count = "";//浏览量
        public String title = "";//标题
        public String title_picture = "";//缩略图
        public String course_detail_url = "";
        public String course_time = "";
        public String course_tc = "";
        public String course_addr = "";
        public String course_id = "";
        public String mode = "";//1 系列课 0 培训课
        public String price = "";
        public String integral = "";
        /**
         * The only field here with no "" default, so it stays null until set.
         */
        public String video_time;

        public String getCourseTime() {
            // Only the exact id "131" takes this branch; any other id, including "", goes on to
            // date formatting.
            if (TextUtils.equals(id, "131")) {//这个是视频
                return "" + video_time;
            }


            // The "yyyy-MM-dd" text has each "-" turned into "/", giving the yyyy/MM/dd shape.
            return "" + DateUtils.timeStamp2Date(course_time, "yyyy-MM-dd").replace("-", "/");
        }


    }
}
