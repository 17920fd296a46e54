/*
 * Declares a search results contract. The Presenter fetches a page for a tag and keyword. The View
 * gets the result bean plus refresh, load-more and failure signals.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerSearachBean;

public interface BloggerSearchResultContract {

    public interface View{
        void finishRefresh();//完成刷新
        void finishLoadMore(); //完成更多
        void loadMoreFailed();//加载失败

        void setListView(boolean isRefresh,BloggerSearachBean bean);
    }

    public interface Presenter{
        void getSearchData(boolean isFirst, String tag, String keyword, int pageIndex);
    }
}
