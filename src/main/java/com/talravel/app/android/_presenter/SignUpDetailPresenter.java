/*
 * Loads the people signed up for a course and keeps them in mDataList for the detail screen's
 * adapter. loadData posts customer, business, article and course ids through the string-returning
 * client, using the caller's id as the request tag. onSuccess parses the raw JSON into
 * SignUpDetailBean and passes both the bean and the list to the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.SignUpDetailContract;
import com.talravel.app.android._view.mine.yearcard.SignUpDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.SignUpDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SignUpDetailPresenter extends BasePresenter<SignUpDetailActivity> implements SignUpDetailContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * The user list the adapter shows; tag 100 adds to it and tag 200 rebuilds it.
     */
    private List<SignUpDetailBean.ResultBean.UserlistBean> mDataList = new ArrayList<>();

    public SignUpDetailPresenter(SignUpDetailActivity view) {
        super(view);
    }

    @Override
    public void loadData(int id, String customer_id, String business_id, String article_id, String course_id) {
        Params params = Params.createParams();
        params.add("customer_id", customer_id)
                .add("business_id", business_id)
                .add("article_id", article_id)
                .add("course_id", course_id);
                Call<String> call =
                        HttpStringFactory.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getSignUpDetailData(params.getParams());
        // The caller's id is passed on as the request tag, and onSuccess acts only on 100 and 200.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, id, "-1", SignUpDetailPresenter.this);

    }

    @Override
    public void onSuccess(BaseResponse response, String s) {
        SignUpDetailBean bean;
        switch (response.getTag()) {
            // Tag 100 appends the new users to those already held.
            case 100:
                // The typed bean is parsed from the raw string s, not taken from response.
                bean = new Gson().fromJson(s, SignUpDetailBean.class);
                if (bean.result != null && bean.result.userlist.size() > 0) {
                    mDataList.addAll(bean.result.userlist);
                }
                if (getView() != null) {
                    getView().setViewData(bean);
                    getView().setAdapter(mDataList, true);
                }
                break;
            case 200:
                // Tag 200 clears the list before parsing, so the list is replaced. When the result
                // has no users, the list stays empty and the view still gets it.
                mDataList.clear();
                bean = new Gson().fromJson(s, SignUpDetailBean.class);
                if (bean.result != null && bean.result.userlist.size() > 0) {
                    mDataList.addAll(bean.result.userlist);
                }
                if (getView() != null) {
                    getView().setViewData(bean);
                    getView().setAdapter(mDataList, true);
                }
                break;
        }
    }

    /**
     * Server and network errors do nothing, so the list and view stay as they were.
     */
    @Override
    public void onServerError(int id, String errorMsg) {

    }

    @Override
    public void onNetError(int id, String errorMsg) {

    }

}
