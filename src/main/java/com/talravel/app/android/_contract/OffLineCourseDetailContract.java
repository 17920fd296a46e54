/*
 * Pairs a detail fetch by string id with a View callback that takes the offline detail bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.OffLineDetailBean;

public interface OffLineCourseDetailContract {
    interface Presenter {
        void getDetail(String id);
    }

    interface View {
        void onDataSucceed(OffLineDetailBean offLineDetailBean);
    }
}
