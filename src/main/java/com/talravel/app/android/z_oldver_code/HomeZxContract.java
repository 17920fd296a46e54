package com.talravel.app.android.z_oldver_code;

import java.util.List;

public interface HomeZxContract {
    interface View {
        /**
         * Receives the presenter's own list object, refilled in place on each success.
         */
        void setViewPagertAdapter(List<HomeZxBean.ResultBean> list);
    }

    interface Presenter {
        void loadData(int page, String params, int tag);
    }
}
