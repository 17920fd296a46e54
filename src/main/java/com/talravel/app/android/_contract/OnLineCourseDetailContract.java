/*
 * Pairs a detail fetch by string id with a View callback that takes the online detail bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.OnLineDetailBean;

public interface OnLineCourseDetailContract {

    interface Presenter {

        void getDetail(String id);
    }

    interface View {

        void onDataSucceed(OnLineDetailBean onLineDetailBean);

    }
}
