package com.talravel.app.android.z_oldver_code;

import java.util.List;

public interface HomeSpContract {
    interface View {
        /**
         * clearData false means the same list only grew at its tail.
         */
        void setAdapter(List<HomeVideoBean.ResultBean> list, boolean clearData);

        void finishRefresh(boolean finishRefresh, boolean finishLoadMore);
    }

    interface Presenter {
        void loadData(int page, String params, int tag);
    }
}
