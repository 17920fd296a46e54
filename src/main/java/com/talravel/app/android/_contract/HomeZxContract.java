package com.talravel.app.android._contract;

import android.support.v4.app.FragmentActivity;

import com.talravel.app.android.base.BaseView;
import com.talravel.app.android.entity.HomeZxBean;

import java.util.List;

public interface HomeZxContract {
    interface View extends BaseView {
        /** The presenter's requests run with the view's activity (a Fragment's getActivity()). */
        FragmentActivity getActivity();

        /**
         * Receives the presenter's own list object, refilled in place on each success.
         */
        void setViewPagertAdapter(List<HomeZxBean.ResultBean> list);
    }

    interface Presenter {
        void loadData(int page, String params, int tag);
    }
}
