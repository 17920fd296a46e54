/*
 * Declares a sign-up person screen: the Presenter pages entries, deletes by target ID and signs up
 * a name with a phone, and the View takes the list or asks for loading by type.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.SignUpPersonBean;

import java.util.List;

public interface SignUpPersonContract {



    interface View {

        void loadData(int type);
        void setAdapter(List<SignUpPersonBean.ResultBean> dataList, boolean b);
    }

    interface Presenter {


        void loadData(int pageNo, String type, String status, String targetId, String keywords);

        void deleteUser(String targetId);

        void signUp(String type, String name, String tel);
    }
}
