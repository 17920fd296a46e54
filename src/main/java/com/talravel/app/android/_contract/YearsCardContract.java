/*
 * Declares a years-card screen: the Presenter loads data, and the View receives a BaseResponse
 * with an end time.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.base.BaseResponse;

public interface YearsCardContract {
    interface View {
        void onSuccess(BaseResponse response, String endTime);
    }

    interface Presenter {
        void loadData(int i, String url, String s);
    }
}
