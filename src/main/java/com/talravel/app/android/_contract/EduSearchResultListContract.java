/*
 * Follows the course list contract's shape, keyed by a textColor string instead of a title and
 * using a search result bean. The Presenter refreshes or loads a page, and the View sets or adds
 * results and updates its page index.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android._av7.domain.EducationSerachNewBean;

public interface EduSearchResultListContract {

    public interface Presenter {

        void refreshData(String textColor, boolean isRefresh);
        void loadMoreData(String textColor, int pageIndex);
    }

    public interface View {

        void setListView(EducationSerachNewBean.ResultBean bean);

        void addListView(EducationSerachNewBean.ResultBean bean);

        // 页面+1了, 所以需要更新有当前的页数更新上新的页数。
        void updatePageIndex();

        void finishRefresh();

        void finishLoadMore();
    }

}
