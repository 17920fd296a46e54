/*
 * Describes a channel tree: top-level channels (ResultBean) with child channels and columns, and
 * columns that carry their own child entries. The nested types are marked Serializable. Strings
 * start as "" (the innermost view_type starts as "-2") and every list starts as an empty
 * ArrayList, so walking the tree needs no null checks unless a field is set to null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClothesChannelListBean extends BaseResponse {

    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean implements Serializable {
        public String id = "";
        public String name_zh = "";// 主频道名称
        public String name_en = "";
        public String url = "";
        public String name = "";
        public List<ColumnBean> column = new ArrayList<>();
        public List<ChildBean> child = new ArrayList<>();

        /**
         * This ChildBean and ColumnBean.ChildBean are separate classes with the same simple name.
         * ColumnBean.child uses the nested one, which has a String view_type and no column list.
         */
        public static class ChildBean implements Serializable {
            public String id = "";
            public String name = "";
            public String name_zh = "";// 二级频道名称
            public String url = "";
            public List<ColumnBean> column = new ArrayList<>();
        }

        public static class ColumnBean implements Serializable { // 二级栏目或页面栏目
            public String id = "";
            public String name_zh = "";// 二级频道名称
            /**
             * Here view_type is an int with default -888, while the nested ChildBean keeps
             * view_type as the String "-2", so the two must be compared in different ways.
             */
            public int view_type = -888;
            public String name = "";// 一级频道名称
            public String column_bg_pic = "";
            public List<ChildBean> child = new ArrayList<>();

            public static class ChildBean implements Serializable {
                public String id = "";// 置入无三级频道页面栏目即三级栏目id,无三级频道页面栏目自身id
                public String name_zh = "";// 三级频道名称
                public String name = "";
                public String url = "";
                public String view_type = "-2";
            }
        }
    }
}
