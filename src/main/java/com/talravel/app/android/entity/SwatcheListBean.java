/*
 * Holds colour swatch entries, each with a list of ColorGroup items.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class SwatcheListBean extends BaseResponse {


    public List<ResultBean> result;

    /**
     * ResultBean and ColorGroup are inner, non-static classes, so each instance needs an enclosing
     * instance and keeps a hidden reference to it.
     */
    public class ResultBean {
        public int id;
        public String status;
        public String title;
        public String cover;
        public String nickname;
        public int height;
        public List<ColorGroup> color_group;

        public class ColorGroup {

            public String col;
            public String name;
            public String id;
            public String name_zh;
            public int wid;
        }
    }
}
