/*
 * Pairs a power check taking an okhttp RequestBody with the View callbacks getV7Right, showMessage
 * and doAuthorith.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface MainContract {
    interface View {
        void getV7Right();
        void showMessage(String message);
        void doAuthorith();
    }
    interface Presenter{
        void checkPower(RequestBody bodyPower);
    }
}
