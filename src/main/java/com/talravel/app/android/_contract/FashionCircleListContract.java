/*
 * Declares a paged fashion circle list. The Presenter takes refresh and first-load flags with a
 * tag and page. The View gets the bean or an empty view, plus refresh and load-more signals.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.CircleListBean;

public interface FashionCircleListContract {

    public interface Presenter {

        void getListData(boolean isRefresh,boolean isFirst, String tag, int pageIndex);

    }

    public interface View {

        void showEmptyView();

        void setListView(CircleListBean bean,boolean type);

        void finishRefresh();

        void finishLoadMore();

        void loadMoreFailed();
    }

    public interface OnItemOnClickListener {
        void OnItemOnClick(String url,int type);
    }
}
