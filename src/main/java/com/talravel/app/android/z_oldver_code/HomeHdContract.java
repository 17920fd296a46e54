/*
 * Pairs the banner presenter, which can fetch items or pass a ready list through, with a view that
 * starts or refreshes the banner.
 */
package com.talravel.app.android.z_oldver_code;

import java.util.List;

public interface HomeHdContract {
    //页面请求数据——初始化数据和分页
    interface Presenter {
        void loadData(int page_size, String requestJsonData, int requestCode);

        void initData(List<HomeHdBean.ResultBean> hdList);
    }

    interface View {
        void startBanner(List<HomeHdBean.ResultBean> dataList);
    }
}
