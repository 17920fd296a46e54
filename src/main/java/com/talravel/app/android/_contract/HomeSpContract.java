/*
 * Pairs the home video list screen with its presenter: the presenter loads a page and pushes the
 * items back through setAdapter, then ends the refresh or load-more indicators through
 * finishRefresh.
 */
package com.talravel.app.android._contract;

import android.support.v4.app.FragmentActivity;

import com.talravel.app.android.base.BaseView;
import com.talravel.app.android.entity.HomeVideoBean;

import java.util.List;

public interface HomeSpContract {
    interface View extends BaseView {
        /** The presenter's requests run with the view's activity (a Fragment's getActivity()). */
        FragmentActivity getActivity();

        void setAdapter(List<HomeVideoBean.ResultBean> list, boolean clearData);

        void finishRefresh(boolean finishRefresh, boolean finishLoadMore);
    }

    interface Presenter {
        void loadData(int page, String params, int tag);
    }
}
