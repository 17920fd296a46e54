/*
 * Declares a user centre: each Presenter call takes a Context and a refresh flag and requests
 * integral points, VIP infos or collected pictures, and the View takes the matching result plus a
 * refresh-finished signal.
 */
package com.talravel.app.android._contract;

import android.content.Context;

import com.talravel.app.android.entity.CollectionPicsListBean;
import com.talravel.app.android.entity.GetUserInfoBean;

import okhttp3.RequestBody;

public interface UserCenterContract {
    interface View {
        void onIntegralDataResult(int message, String notice);

        void onUserInfosDataResult(GetUserInfoBean userInfos);

        void onGetCollectionPicsListSucceed(CollectionPicsListBean collectionPicsListBean);

        void finishRefresh();
    }

    interface Presenter {
        void getUserIntegral(Context context, boolean isFresh, String token);

        void getVipInfos(Context context, boolean isFresh, RequestBody requestBody);

        /**
         * The body here is a plain String, unlike the RequestBody that getVipInfos takes.
         */
        void getCollectionPicsList(Context context, boolean isFresh, String requestBody);


    }
}
