/*
 * Declares a VIP screen: the Presenter requests VIP infos or a power check, and the View takes
 * user infos, an authorisation step or a message.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.GetUserInfoBean;

import okhttp3.RequestBody;

public interface VipContract {
    interface Presenter {
        void getVipInfos(RequestBody content);

        void checkPower(RequestBody content);
    }

    interface View {

        void onDataResult(GetUserInfoBean userInfos);

        void doAuthorith();

        void showMessage(String msg);
    }
}
