/*
 * Holds a list of often-browsed entries, each a flat ResultBean of text fields plus an untyped
 * params value. result starts as an empty ArrayList, so a fresh instance iterates as zero entries
 * instead of throwing. getResult hands out that same list, so adding to it changes the bean.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Places the user browses often: app_id 5 is shoes, params holds the filter to reopen the place with.
 */
public class OftenBrowseBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String id = "";
        private String app_id = "";
        private String name = "";
        private String img = "";
        private String type = "";
        /**
         * Typed as Object with no default, so it is null until set and may hold any shape; a
         * reader has to check for null and for the runtime type before casting.
         */
        private Object params;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }
    }
}
