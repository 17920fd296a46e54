/*
 * Pairs a no-argument points load with a View callback that takes a sign-in bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.SignInBean;

public interface MyIntegralContract {

    interface Presenter {

        void initData();
    }

    interface View {

        void setViewData(SignInBean integralBean);
    }
}
