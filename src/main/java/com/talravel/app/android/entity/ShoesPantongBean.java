/*
 * Holds the colour list as ResultBeans with four text fields; result starts as an empty ArrayList,
 * and getResult returns that list itself.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pantone colours of the shoes and bags filter: id, code (name), hex colour (rgb) and title.
 */
public class ShoesPantongBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * id, name and title are plain text with "" defaults, and the setters keep null if given
         * it.
         */
        private String id = "";
        private String name = "";
        /**
         * Held as text; turning it into a colour value needs a parse, which fails on a malformed
         * value or on the empty default.
         */
        private String rgb = "";
        private String title = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
