/*
 * Declares a fashion circle search. The Presenter fetches a page for a tag, and the View gets the
 * search bean with a refresh flag plus completion and failure signals.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.FashionCircleSearchBean;

public interface FashionCircleSearchContract {

    public interface View{
        void finishRefresh();//完成刷新
        void finishLoadMore(); //完成更多
        void loadMoreFailed();//加载失败

        void setListView(boolean isRefresh,FashionCircleSearchBean searchBean);
    }

    public interface Presenter{

        void getSearchData(boolean isFirst, String tag, int pageIndex);
    }
}
