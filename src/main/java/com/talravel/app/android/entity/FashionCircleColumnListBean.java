/*
 * Holds a two-level tree of columns and their sub-columns. Most column fields are public and also
 * have getters and setters, so code may read them either way and still reach the same value. The
 * sub-column type has public fields only. Strings start empty and lists start as empty ArrayLists.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns of the fashion circle or the education page; each column has its sub-columns (child).
 */
public class FashionCircleColumnListBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        public String id = "";
        public String name = "";
        public String column_bg_pic = "";
        /**
         * is_H5 and h5_url are private, unlike the other column fields, so these two are reachable
         * only through their accessors.
         */
        private String is_H5 = "";
        private String h5_url = "";
        /**
         * Public and replaceable through setChild or direct assignment, so it can end up null even
         * though it starts as an empty list.
         */
        public List<ChildBean> child = new ArrayList<>();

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

        public String getColumn_bg_pic() {
            return column_bg_pic;
        }

        public void setColumn_bg_pic(String column_bg_pic) {
            this.column_bg_pic = column_bg_pic;
        }

        public String getIs_H5() {
            return is_H5;
        }

        public void setIs_H5(String is_H5) {
            this.is_H5 = is_H5;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * A sub-column carries only an id and a name, held in public fields with no accessors.
         */
        public static class ChildBean implements Serializable {

            public String id = "";
            public String name = "";
        }
    }
}
