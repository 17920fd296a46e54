/*
 * Declares a blogger search screen. The Presenter loads tags, filter attributes and a paged,
 * filtered blogger list. The View shows tags, filters and list pages, finishes refresh and
 * load-more, or shows an empty view.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.BloggerTagsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface BloggerSearchContract {

    public interface View {
        
        void finishLoadMore();

        void finishRefresh();

        void loadMoreFailed();

        void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> beans);

        void setTagsView(List<BloggerTagsBean.ResultBean> mList);

        /**
         * The argument order here is bean then flag, the reverse of setListView in the search
         * result contract, so implementations must not swap them.
         */
        void setListView(BloggerSearachBean bloggerSearchBean, boolean isRefresh);

        void showEmptyView();
    }

    public interface Presenter {
        void getBloggerTags();

        void getBloggerFilter();

        /**
         * Both isRefresh and isLoadMore are passed, so one method can serve a first load, a pull
         * refresh and a next page, together with the filter map.
         */
        void getBloggerList(boolean isRefresh,boolean isLoadMore, String tag, int pageIndex,String userId,HashMap<String,ArrayList<BloggerFilterBean>> map);
    }

    /**
     * tag点击事件回调
     */
    public interface OnItemOnClickListener {
        void OnItemOnClick(String tag);
    }
}
