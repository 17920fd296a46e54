/*
 * Describes a response that carries a list of content entries. Each entry holds string metadata
 * that starts empty, plus two int fields that start at -888 until assigned.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class ClothesFootPrintBean extends BaseResponse {

    public List<ResultBean> result;

    public static class ResultBean {

        public String channel = "";
        public String column = "";
        public String column_name = "";
        public String fav_time = "";
        public String publish_time = "";
        public String share_url = "";
        public String subcolumn = "";
        public String subject_id = "";//：关联的专题id
        public String title = "";
        public String title_picture = "";
        /**
         * -888 is not among the view_type codes listed in the comment below, so a value still at
         * -888 shows the field was never assigned.
         */
        public int view_type = -888;//专题类型，有组图时有这个字段，-2：新版组图，-1 兼容以前样式，0点睛，1：流行色盘，2：组图,3:线上搜集
        public String fotoplace_id = "";
        public int is_power = -888;//是否能看全图
        public int head_view = -1;//组图有这个值 非组图不用看 -1 点睛    否则组图头图宽度
    }
}
