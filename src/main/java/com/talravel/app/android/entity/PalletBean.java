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

        public static class ColorGroupBean implements Serializable {

            private String id = "";
            private String col = "";
            private String color_rgb = "";
            private String name = "";
            private String name_zh = "";
            private int wid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCol() {
                return col;
            }

            public void setCol(String col) {
                this.col = col;
            }

            public String getColor_rgb() {
                return color_rgb;
            }

            public void setColor_rgb(String color_rgb) {
                this.color_rgb = color_rgb;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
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
