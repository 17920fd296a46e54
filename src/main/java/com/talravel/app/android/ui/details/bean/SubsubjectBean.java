/*
 * Extends PicturesBean with ResultBean items and adds only the is_collect int. Each item extends
 * PictureBean with one extra app_picture string.
 */
package com.talravel.app.android.ui.details.bean;

/**
 * Pictures of a sub-subject, with its collect state.
 */
public class SubsubjectBean extends PicturesBean<SubsubjectBean.ResultBean> {

    private int is_collect;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public static class ResultBean extends PictureBean {

        /**
         * Defaults to an empty string rather than null.
         */
        private String app_picture = "";

        public String getApp_picture() {
            return app_picture;
        }

        public void setApp_picture(String app_picture) {
            this.app_picture = app_picture;
        }
    }
}
