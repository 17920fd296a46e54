package com.talravel.app.android._contract;

import com.talravel.app.android.http.params.GetCheckCodeRequest;

/**
 * Only a success callback is declared, so failures are not reported through this View.
 */
public interface AddUserContract {

    interface Presenter {
        void submit(String userInfo);

        void getCheckCode(GetCheckCodeRequest getCheckCodeParams);
    }

    interface View {
        void onSuccess();
    }
}
