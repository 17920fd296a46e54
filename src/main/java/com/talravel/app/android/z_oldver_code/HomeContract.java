/*
 * Presenter loads home data by type and request code; the view receives the resulting activity
 * items.
 */
package com.talravel.app.android.z_oldver_code;

import java.util.List;

public interface HomeContract {
    //页面请求数据——初始化数据和分页
    interface Presenter {
        void loadData(String type, int requestCode);
    }

    interface View {
        void setViewData(List<HomeHdBean.ResultBean> dataList);
    }
}
