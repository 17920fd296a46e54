/*
 * Declares the presenter and view contract for paged education list data; the presenter takes the
 * request tag, cache key, page and column.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.entity.FashionCircleColumnListBean;

import java.util.List;

public class EducationListDataInterContract{
    public interface EducationPresenter {
        void onLoadData(int reqType, String cacheKey, int p, String column);
    }
    public interface EducationView {
        void onChannelListResponse(List<FashionCircleColumnListBean.ResultBean> res, FashionCircleColumnListBean bean);
    }
}
