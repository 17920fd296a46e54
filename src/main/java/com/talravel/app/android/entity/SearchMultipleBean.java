/*
 * Wraps either a recommendation list or one search picture as a row for a multi-type list adapter,
 * tagged with an item type.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchMultipleBean implements MultiItemEntity {
    /**
     * Row kinds for the three shapes. The constructors accept any int and do not check it against
     * these constants.
     */
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int EMPTY = 3;

    private int itemType;
    private SearchBean.ResultBean.PicturesBean mPicturesBean;
    private List<String> mRecommend;

    /**
     * Leaves the picture null. For example, new SearchMultipleBean(TEXT, list) returns null from
     * getPicturesBean().
     */
    public SearchMultipleBean(int itemType, List<String> recommend) {
        this.itemType = itemType;
        this.mRecommend = recommend;
    }
    public SearchMultipleBean(int itemType, SearchBean.ResultBean.PicturesBean picturesBean) {
        this.itemType = itemType;
        mPicturesBean = picturesBean;
    }
    /**
     * Leaves both payloads null, so rows built this way carry only their type.
     */
    public SearchMultipleBean(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchBean.ResultBean.PicturesBean getPicturesBean() {
        return mPicturesBean;
    }

    public void setPicturesBean(SearchBean.ResultBean.PicturesBean picturesBean) {
        mPicturesBean = picturesBean;
    }

    public List<String> getRecommend() {
        return mRecommend;
    }

    public void setRecommend(List<String> recommend) {
        mRecommend = recommend;
    }
}
