/*
 * Declares user-info editing: the Presenter uploads a head image or a field map, the View hears
 * upload progress, and two listeners report a picked city with its code or a province with its
 * position.
 */
package com.talravel.app.android._contract;

import java.util.Map;

public interface UserInfoNewContract {
    interface View {
        void onBegin();

        void onFailure();

        void onSuccess(String icon);

        void onUploadSucceed();
    }

    interface Presenter {
        void doUploadHeadImage(String icon);
        void uploadUserInfos(Map<String, String> information);

    }

    interface OnCityItemOnClickListener {
        void OnItemOnClick(String city, String code);
    }

    interface OnProvinceItemOnClickListener {
        void OnItemOnClick(String city, int position);
    }
}
