/*
 * Declares a course list. The Presenter refreshes by title or loads a given page index. The View
 * has separate set and add callbacks for the result bean, plus updatePageIndex, refresh and
 * load-more signals.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.EducationCourseBean;

public interface EduCourseListContract {

    public interface Presenter {

        void refreshData(String title, boolean isRefresh);
        void loadMoreData(String title, int pageIndex);
    }

    public interface View {

        void setListView(EducationCourseBean.ResultBean bean);

        void addListView(EducationCourseBean.ResultBean bean);

        // 页面+1了, 所以需要更新有当前的页数更新上新的页数。
        void updatePageIndex();

        void finishRefresh();

        void finishLoadMore();
    }

}
