/*
 * Pairs a password change taking an okhttp body and user id with one success callback.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface ModifyPswContract {
    interface Presenter {

        void doModifyPsw(RequestBody bodyFindPsw, String userId);
    }

    interface View {

        void modifyPswSucceed();
    }
}
