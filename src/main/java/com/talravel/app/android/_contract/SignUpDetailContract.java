/*
 * Declares a sign-up detail screen: the Presenter pages users by id, status, target and keywords,
 * and the View takes the bean and its user list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.SignUpDetailBean;

import java.util.List;

public interface SignUpDetailContract {

    interface View {

        void setAdapter(List<SignUpDetailBean.ResultBean.UserlistBean> userlist, boolean isLoadMore);

        void setViewData(SignUpDetailBean signUpDetailBean);
    }

    interface Presenter {


        void loadData(int pageNo, String id, String status, String targetId, String keywords);

    }
}
