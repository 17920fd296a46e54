/*
 * Pairs a single key-value user info update with one success callback.
 */
package com.talravel.app.android._contract;

public interface ModifyUserInfosContract {

    interface Presenter {

        void doModifyUserInfos(String key, String value);
    }

    interface View {

        void onModifySucceed();
    }
}
