/*
 * Holds the list of colours picked from a picture; each entry extends ColorValueBean, so besides
 * color, color_rgb, name and name_zh it carries a float ratio and an int wid.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Colours the server picked out of a picture, with ratio the share of each colour.
 */
public class ColorDetailsFormPicBean extends BaseResponse {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends ColorValueBean {

            /**
             * Float, so shares may be fractional; no range is checked here.
             */
            private float ratio;
            /**
             * Public and also behind getWid/setWid; both routes touch the same int, which is 0
             * until set.
             */
            public int wid;

            public float getRatio() {
                return ratio;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }

            public int getWid() {
                return wid;
            }

            public void setWid(int wid) {
                this.wid = wid;
            }
        }
    }
}
