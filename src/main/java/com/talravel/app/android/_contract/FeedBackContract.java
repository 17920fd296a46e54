/*
 * Pairs a feedback submit taking a prebuilt okhttp RequestBody with a single success callback.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface FeedBackContract {
    interface Presenter {

        void doFeedBack(RequestBody bodyFeedBack);
    }

    interface View {

        void onFeedBackSucceed();
    }
}
