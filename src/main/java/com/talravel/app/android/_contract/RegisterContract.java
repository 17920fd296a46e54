/*
 * Presenter sends a registration or check-code request body, the latter optionally by voice; View
 * hears auto-login success, registration finish or an existing user.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface RegisterContract {
    interface Presenter {
        void doRegister(RequestBody content, String desc, String mobile);

        void getCheckCode(RequestBody content, Boolean isVoiceVerificationCode);
    }

    interface View {
        void onAutoLoginSucceed();

        void onRegisterFinish();

        void onUserAlreadyExist();
    }
}
