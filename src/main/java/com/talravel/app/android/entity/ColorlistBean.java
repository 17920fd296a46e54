/*
 * Holds a color list response: a picture count, two access flags kept as strings, and result
 * entries. Each entry pairs an id and name with rgb text, a count, a hue y and a Pantone code.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class ColorlistBean extends BaseResponse {
    public String is_power;
    public String is_try;

    public int picCount;
    public List<ResultBean> result;

    public int getPicCount() {
        return picCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * parent_id : 0
         * id : 1
         * name : 红色
         * rgb : #ff0000
         * pantone:pantone编码
         * count:数量
         * y:参与对色运算的色相
         */

        public int id;
        public String count;
        public double y;
        public String parent_id;
        public String name;
        public String rgb;
        /**
         * Starts empty rather than null, so getPantonecode returns "" for an entry whose code was
         * never set.
         */
        public String pantonecode = "";

        public String getPantonecode() {
            return pantonecode;
        }
    }
}
