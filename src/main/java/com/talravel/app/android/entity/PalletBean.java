package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's palettes: each has a title and its colours, with wid the share of each colour in percent.
 */
public class PalletBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String title = "";
        private List<ColorGroupBean> color_group = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ColorGroupBean> getColor_group() {
            return color_group;
        }

        public void setColor_group(List<ColorGroupBean> color_group) {
            this.color_group = color_group;
        }

        /**
         * A palette's colour has a board colour's shape.
         */
        public static class ColorGroupBean extends ColorBordDetailBean.ResultBean.ColorGroupBean {
        }
    }
}
