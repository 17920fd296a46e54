/*
 * Item click callback that delivers the clicked CollectionItemBean.ResultBean and its data
 * position.
 */
package com.talravel.app.android.interf;

import com.talravel.app.android.entity.CollectionItemBean;

/**
 * 收藏Item点击回调
 */
public interface OnItemOnClickListener {

    void OnItemOnClick(CollectionItemBean.ResultBean bean, int mDataPosition);
}
