/*
 * Models a nested tree: each ResultBean has ColumnBean and ChildBean lists, each ColumnBean has
 * its own ChildBean list, and ResultBean.ChildBean can hold ColumnBeans again. There are two
 * different ChildBean classes, ResultBean.ChildBean and ResultBean.ColumnBean.ChildBean, and their
 * fields overlap. All fields are public and start non-null, and every nested class implements
 * Serializable.
 */
package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服饰增配 接口
 */
public class ClothesResultBean extends BaseBean {

    public List<ResultBean> result = new ArrayList<>();

    public static class ResultBean implements Serializable {
        public int id = -888;
        public String name_zh = "";  //中文名字
        public String name_en = "";  //英文名字
        public String url = "";
        public String name = "";
        /**
         * Qualified as ResultBean.ColumnBean; inside ResultBean this names the same class as plain
         * ColumnBean.
         */
        public List<ResultBean.ColumnBean> column = new ArrayList<>();
        public List<ResultBean.ChildBean> child = new ArrayList<>();

        public static class ChildBean implements Serializable {
            public String controller = "";
            public String filter = "";
            public int id = -888;
            public String name = "";
            public String name_en = "";
            public String name_zh = "";
            public int nick_pid = -888;
            public String redirect_picture = "";
            public String url = "";
            public List<Integer> extid = new ArrayList<>();
            /**
             * This column list lets a ResultBean.ChildBean hold ColumnBeans, so the nesting can
             * repeat below it.
             */
            public List<ResultBean.ColumnBean> column = new ArrayList<>();
        }

        public static class ColumnBean implements Serializable {
            public int id = -888;      //栏目id
            public String controller = "";
            public String name_zh = "";  //中文名字
            public String name_en = "";  //英文名字
            public String filter = "";
            public String theme_list_attr = "";
            public String redirect_picture = "";
            public String bannerId = "";//标签id
            public int view_type = -888;  /// 1,正常.  2,跳转
            public String name = "";
            public String url = "";

            public String column_bg_pic = "";//图标
            /**
             * Inside ColumnBean, the simple name ChildBean means the nested ColumnBean.ChildBean
             * declared below, not ResultBean.ChildBean.
             */
            public List<ChildBean> child = new ArrayList<>();

            /**
             * This ChildBean has no column list, so the tree ends here; its view_type starts at
             * -2, not the -888 that ColumnBean uses.
             */
            public static class ChildBean implements Serializable {
                public int id = -888;      //栏目id
                public String controller = "";
                public String name_zh = "";  //中文名字
                public String name_en = "";  //英文名字
                public String filter = "";
                public String redirect_picture = "";

                public int nick_pid = -888;

                public String name = "";
                public String url = "";
                public List<Integer> extid = new ArrayList<>();

                /*
                 * 1是正常,
                 * 2是跳转广告页
                 * */
                public int view_type = -2;

            }
        }
    }
}
