/*
 * Declares password recovery. The Presenter requests a check code and submits the reset with
 * prebuilt okhttp bodies, and the View hears of success or a check-code failure.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface FindPswContract {
    interface Presenter {

        void getCheckCode(RequestBody bodyCheckCode, boolean isMain);

        void doFindPsw(RequestBody bodyFindPsw, String oldPsw, String type);
    }

    interface View {

        void onFindPswSucceed();

        void getCheckCodeFailed();
    }
}
