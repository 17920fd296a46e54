/*
 * Declares a presenter that loads by page, data id and tag, and a view that gets the response with
 * a tag string. The view can also show an empty state, stop its refresh style and build its
 * adapter from filter entries.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FilterLeftCommonBean;

import java.util.List;

/**
 * 首页Tab下拉切换具体内容
 */
public interface InfoClothesFilterInterContract {


    interface  presenterInte{  // Presenter
        void onLoadData(String p ,String data_id,String tag);// 业务逻辑方法
    }

    interface  infoviewInte{ // view
        void  showEmptyView();// 显示空视图
        void setRecyclerData(BaseResponse baseResponse, String tag);
        void hideRefreshStyle();

        void  initAdapter(List<FilterLeftCommonBean> filterLeftCommonBeanList); // 初始化adapter

    }
}
