/*
 * Declares head-image upload: the Presenter uploads an icon and the View hears begin, failure or
 * success.
 */
package com.talravel.app.android._contract;

public interface UserInfoContract {
    interface View {
        void onBegin();

        void onFailure();

        void onSuccess(String icon);
    }

    interface Presenter {
        void doUploadHeadImage(String icon);

    }
}
