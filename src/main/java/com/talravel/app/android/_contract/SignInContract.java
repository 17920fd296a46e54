/*
 * Declares a sign-in screen whose Presenter loads or updates data and whose View takes the sign-in
 * bean and its integral list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.SignInBean;

import java.util.List;

public interface SignInContract {

    interface View {
        void initAdapter(List<SignInBean.ResultBean.IntegralListBean> list, boolean isUpdate);

        void setViewData(SignInBean signInBean);
    }

    interface Presenter {
        void initData();

        void updateData();
    }
}
