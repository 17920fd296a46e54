/*
 * Declares a paged colour studio list. The Presenter requests a page with a first-load flag, and
 * the View receives the bean with that flag plus refresh and load-more signals.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.ColorStudioBean;

public interface ColorStudioContract {

    public interface Presenter {

        void getColorStudioData(boolean isFirst,int pageIndex);
    }

    public interface View {

        void setListView(boolean isFirst,ColorStudioBean bean);

        void finishRefresh();

        void finishLoadMore();

        void loadMoreFailed();
    }
}
