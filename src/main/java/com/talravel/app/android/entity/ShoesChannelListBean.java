/*
 * Models a three-level tree in which each result holds columns and each column holds child
 * entries, with every level carrying an id and a zh_name.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ShoesChannelListBean extends BaseResponse {

    public int is_try;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable{

        public List<ColumnListBean> column_list;
        public String id;
        public String zh_name;

        public static class ColumnListBean implements Serializable{

            /**
             * Starts null, so a column with no children needs a null check before iteration.
             */
            public List<ChildBean> child;
            public String en_name;
            public String id;
            /**
             * Has no default, so it is null when unset, while a child's view_type starts at "-1".
             */
            public String view_type;
            public String zh_name;

            // -1：代表没有设置
            public String pic_view_type = "-1";
            public String column_bg_pic;

            public static class ChildBean implements Serializable{

                public String zh_name;
                public String id;
                public String view_type = "-1";
                public String pic_view_type = "-1";
            }
        }
    }
}
