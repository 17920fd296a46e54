/*
 * Declares a splash screen: the Presenter registers the device with brand, resolution and channel
 * and logs a login; the View hears success or no network.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface SplashContract {
    interface View {
        void registerSucceed();

        void showNoNetWorkDialog();

    }

    interface Presenter {
        void registerDeviceID(RequestBody content,String deviceStr, String brand, String resolution, String channel);

        void doLoginLog(RequestBody content);
    }
}
