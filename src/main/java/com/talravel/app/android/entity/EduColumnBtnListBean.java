/*
 * Holds the decoded column buttons on top of the shared BaseResponse fields. Every field starts
 * non-null, so a button whose keys are missing reads back as empty strings, and a response with no
 * result key gives an empty list instead of null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Column buttons of the education page: column_type 1 opens h5_url, others open the column's course list.
 */
public class EduColumnBtnListBean extends BaseResponse {

    /**
     * Starts as an empty ArrayList, but setResult stores whatever it is given, including null, so
     * the empty default only holds until that setter is called.
     */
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
        private String icon = "";
        private String font_color = "";
        /**
         * Kept as text rather than a number, so checking for type 1 has to compare against the
         * string "1".
         */
        private String column_type = "";
        private String h5_url = "";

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getColumn_type() {
            return column_type;
        }

        public void setColumn_type(String column_type) {
            this.column_type = column_type;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
