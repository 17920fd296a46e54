/*
 * Declares the two sides of a blogger details screen. Presenter methods take a tag, paging values
 * or a user id. View methods take the returned beans or signal refresh, load-more and follow
 * outcomes.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerDetailsInfosBean;
import com.talravel.app.android.entity.BloggerTagBean;

public interface BloggerDetailsContract {

    public interface View{
        void finishRefresh();//完成刷新
        void finishLoadMore(); //完成更多
        void loadMoreFailed();//加载失败
        /**
         * The boolean separates a refresh result from a load-more result that arrive with the same
         * bean type.
         */
        void setListView(boolean isRefresh,BloggerTagBean blogger);
        void setBloggerInfos(BloggerDetailsInfosBean bean);
        void onAttentionOperationSucceed();
    }

    public interface Presenter{
        void getPicList(boolean isFirst, String tag,String textColor,int pageIndex);
        void getBloggerInfos(String tag);
        void doAttention(String userId);
    }
}
