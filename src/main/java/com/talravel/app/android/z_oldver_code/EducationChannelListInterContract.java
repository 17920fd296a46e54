/*
 * Declares paired presenter and view interfaces for the education channel list, which
 * EducationChannlListPresenterNew implements on the presenter side.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.entity.FashionCircleColumnListBean;

import java.util.List;

public class EducationChannelListInterContract{
    public interface EducationPresenter {
        void onLoadEducationList();
        void reCacheData();
        void onLoadListData();
    }
    public interface EducationView {
        void onChannelListResponse(List<FashionCircleColumnListBean.ResultBean> res, FashionCircleColumnListBean bean);
    }
}
