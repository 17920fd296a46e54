/*
 * Attached pictures of a theme, with the shared picture fields and a total count of the attached
 * pictures.
 */
package com.talravel.app.android.ui.details.bean;

/**
 * Attached (trade/attribute) pictures of a theme.
 */
public class AttachListBean extends PicturesBean<AttachListBean.ResultBean> {

    /**
     * A count sent with the reply; it need not match the size of the result list on hand.
     */
    private int picture_count;

    public int getPicture_count() {
        return picture_count;
    }

    public void setPicture_count(int picture_count) {
        this.picture_count = picture_count;
    }

    public static class ResultBean extends PictureBean {
    }
}
