/*
 * Holds colour-filter groups, each with a name, colour text, an int id and an optional dataList of
 * colour entries.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FilterPanTongColorBean extends BaseResponse {

    public List<ResultBean> result = new ArrayList<ResultBean>();

    public static class ResultBean {
        public String color = "";
        /**
         * Starts at -888 rather than 0, so an unset group id can be told apart from a 0 id.
         */
        public int id = -888;
        public String name = "";
        /**
         * Starts null, unlike result, so a group's list must be null-checked before iterating.
         */
        public ArrayList<ColorListBean> dataList = null;

        public static class ColorListBean {

            public String rgb = "";
            public String id = "";
            public String name = "";
            public String rgb_str = "";

            public String name_zh = "";
            public String code = ""; //潘通RGB 独有

        }
    }


}
