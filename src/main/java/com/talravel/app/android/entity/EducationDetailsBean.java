package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EducationDetailsBean extends BaseResponse {

    /**
     * No initializer, so result may be null even though its own fields have defaults.
     */
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public String id = "";
        public String title = "";// 标题
        public String content = "";// 介绍
        public String duration = "";// 课程时长
        public String info_image = "";// 头图
        /**
         * Amounts are strings; compare them after parsing, since "0" and "0.00" differ as strings.
         */
        public String integral = "0";// 积分
        public String o_price = "0.00";// 原价
        public String r_price = "0.00";// 现价
        /**
         * coupon_code and is_curr_view have no default and may be null, unlike the strings above.
         */
        public String coupon_code;// 优惠卷
        public String is_curr_view;// 是否可以试看 0 不可以 1 可以 传参details_id 获取总课时id
        /**
         * chapter_list starts empty.
         */
        public List<ChapterListBean> chapter_list = new ArrayList<>();// 章列表
        public String is_study = "";// 是否已报名参加这门课程 已报名 0 没有报名 1
        public String is_vip = "";// 是否是vip 0不是 1是 vip权限 0 不能看vip课程 1 能看vip课程
        public String is_vip_view = "";// 是否是vip课程 预约vip课程 1 不用预约 0：要预约
        public String description;
        public String share_url;

        /**
         * Starts empty, so a course without relations iterates zero times.
         */
        public List<RelationsBean> relations = new ArrayList<>();


        public static class ChapterListBean implements Serializable {

            public String id;
            public String parent_id;
            public String course_id;// 课程id 或者 作品id
            public String title;// 课程名称
            public int level;// 课程等级 28.标题 29.课 30.课时
            public String chapter_type;// 课程 标签 1 视频课程 2 音频课程 3 图片课程 4 word 文档课程 5 pdf课程
            public String status;
            public String file_url;
            public String duration;//课程时长
            public String sys_user_id;
            public String chapter_is_study;// 某课时是否已经看过 需要课时id
            public String add_time;
            public String sort;
            public String label;
            /**
             * sub has no default and may be null. SubBean has no sub list of its own, so nesting
             * stops at two levels.
             */
            public List<SubBean> sub;

            public static class SubBean implements Serializable {
                public String id;
                public String parent_id;
                public String course_id;// 课程id 或者 作品id
                public String title;// 课程名称
                public int level;// 课程等级 28.标题 29.课 30.课时
                public String chapter_type;// 课程 标签 1 视频课程 2 音频课程 3 图片课程 4 word 文档课程 5 pdf课程
                public String status;
                public String file_url;
                public String duration;//课程时长
                public String sys_user_id;
                public String chapter_is_study;// 某课时是否已经看过 需要课时id
                public String add_time;
                public String sort;
                public String label;
            }
        }
        public static class RelationsBean implements Serializable {

            public String id;
            public String course_type;
            public String cover;
            public String duration;
            public String o_price;
            public String r_price;
            public String title;
            public String description;
            public String view_num;
            public String un_study;
            /**
             * is_vip and is_vip_view are ints here but strings in ResultBean, so compare them with
             * 1 here and "1" there.
             */
            public int is_vip;
            public int is_vip_view;
            public String min_integral;
            public String integral;
            public String share_url;
            public String relation_crm_course;

        }

    }
}
