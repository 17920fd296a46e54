package com.talravel.app.android._contract;

import com.talravel.app.android.http.params.GetCheckCodeRequest;

/**
 * A successful submit and a failed check-code request are reported through this View; other
 * failures are not.
 */
public interface AddUserContract {

    interface Presenter {
        void submit(String userInfo);

        void getCheckCode(GetCheckCodeRequest getCheckCodeParams);
    }

    interface View {
        void onSuccess();

        void onCheckCodeFailed();
    }
}
