/*
 * Wraps either a recommendation list or one picture entry as a row for the multi-item adapter.
 * getItemType reports the type given at construction.
 */
package com.talravel.app.android.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchMultipleBean implements MultiItemEntity {
    /**
     * TEXT and IMG are the two type values declared here, but the constructors accept any int and
     * do not check it against them.
     */
    public static final int TEXT = 1;
    public static final int IMG = 2;
    private int itemType;

    public List<String> getRecommend() {
        return mRecommend;
    }

    public void setRecommend(List<String> recommend) {
        mRecommend = recommend;
    }

    private List<String> mRecommend;

    private SearchBean.ResultBean.PicturesBean mPicturesBean;


    /**
     * Leaves mPicturesBean null, so getPicturesBean on a text row returns null. The picture
     * constructor likewise leaves mRecommend null.
     */
    public SearchMultipleBean(int itemType,List<String> recommend) {
        this.itemType = itemType;
        mRecommend=recommend;
    }

    public SearchMultipleBean(int itemType,SearchBean.ResultBean.PicturesBean picturesBean) {
        this.itemType = itemType;
        this.mPicturesBean = picturesBean;
    }



    @Override
    public int getItemType() {
        return itemType;
    }


    public SearchBean.ResultBean.PicturesBean getPicturesBean() {
        return mPicturesBean;
    }

    public void setPicturesBean(SearchBean.ResultBean.PicturesBean mPicturesBean) {
        this.mPicturesBean = mPicturesBean;
    }
}
