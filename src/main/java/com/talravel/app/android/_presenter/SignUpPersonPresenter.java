/*
 * Manages the sign-up person list: it loads candidates, signs the checked ones up for a course,
 * and unbinds checked ones from a business after the user confirms. Requests go through the string
 * client with tags 100 and 200 for loading, 300 for sign-up and 400 for removal, and every answer
 * returns to onSuccess. Selection lives in the ischeck flags of the items in mDataList, and
 * getselectUser turns the checked items into a comma list of customer ids. A successful sign-up or
 * removal asks the view to reload with tag 200, which replaces the list.
 */
package com.talravel.app.android._presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talravel.app.android._contract.SignUpPersonContract;
import com.talravel.app.android._view.mine.yearcard.SignUpPersonActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.SignUpOkBean;
import com.talravel.app.android.entity.SignUpPersonBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SignUpPersonPresenter extends BasePresenter<SignUpPersonActivity> implements SignUpPersonContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * Candidates shown by the adapter; the checked selection is read from these items.
     */
    private List<SignUpPersonBean.ResultBean> mDataList = new ArrayList<>();
    /**
     * Selection captured by deleteUser so the confirm callback can send it later.
     */
    private StringBuffer mBuffer;

    public SignUpPersonPresenter(SignUpPersonActivity view) {
        super(view);
    }

    @Override
    public void loadData(int id, String article_id, String course_id, String customer_id, String business_id) {
        Params params = Params.createParams();
        params.add("customer_id", customer_id)
                .add("business_id", business_id)
                .add("article_id", article_id)
                .add("course_id", course_id);
        Call<String> call =
                HttpStringFactory.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getSignUpPersonData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, id, "-1", SignUpPersonPresenter.this);
    }

    @Override
    public void signUp(String business_id, String article_id, String course_id) {
        // The checked users are read at the moment signUp runs. If none are checked, a toast is
        // shown and nothing is sent.
        StringBuffer buffer = getselectUser();
        if (TextUtils.isEmpty(buffer.toString())) {
            ToastUtils.showShort("请先选择要报名的用户!");
            return;
        }
        Params params = Params.createParams();
        params.add("customer_id", buffer.toString())
                .add("business_id", business_id)
                .add("article_id", article_id)
                .add("course_id", course_id)
                .add("company", AppManager.getInstance().getUserInfo().getApp_company_info().getCompany_name());
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .postSignUp(params.getParams());
        // Tag 300 routes the answer to the sign-up branch of onSuccess.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 300, "-1", this);
    }

    @Override
    public void deleteUser(String business_id) {
        // Both values are kept in fields because the dialog's confirm callback runs later and
        // reads them from there.
        mBusiness_id = business_id;
        mBuffer = getselectUser();
        if (TextUtils.isEmpty(mBuffer.toString())) {
            ToastUtils.showShort("请先选择要报名的用户!");
            return;
        }
        // Nothing is sent until the user confirms; cancelling does nothing.
        DialogUtils.showDialog(getContext(), "", "是否将该设计师与企业解除绑定关系（解除后则无法使用咨询套餐）？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                postDeleteUser(mBuffer, mBusiness_id);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Posts the unbind request with tag 400.
     */
    private void postDeleteUser(StringBuffer buffer, String business_id) {
        Params params = Params.createParams();
        params.add("customer_id", buffer.toString())
                .add("business_id", business_id);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .postDeleteUser(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 400, "-1", this);
    }

    /**
     * Business id captured by deleteUser so the confirm callback can use it.
     */
    private String mBusiness_id;

    @Override
    public void onSuccess(BaseResponse response, String s) {
        SignUpPersonBean bean;
        switch (response.getTag()) {
            // Tag 100 appends to the list, while tag 200 below clears it first.
            case 100:
                bean = new Gson().fromJson(s, SignUpPersonBean.class);
                if (bean.result != null && bean.result.size() > 0) {
                    mDataList.addAll(bean.result);
                }
                if (getView() != null) {
                    getView().setAdapter(mDataList, true);
                }
                break;
            case 200:
                mDataList.clear();
                bean = new Gson().fromJson(s, SignUpPersonBean.class);
                if (bean.result != null && bean.result.size() > 0) {
                    mDataList.addAll(bean.result);
                }
                if (getView() != null) {
                    getView().setAdapter(mDataList, true);
                }
                break;
            case 300:
                // The sign-up answer carries the new edu_already_count. It is written into the
                // stored user info and saved, and then event 26 is sent.
                SignUpOkBean signUpOkBean = new Gson().fromJson(s, SignUpOkBean.class);
                ToastUtils.showShort("报名成功!");
                if (getView() != null) {
                    // Reloading with 200 takes the clear-and-replace branch, so the list shows the
                    // server's state after sign-up.
                    getView().loadData(200);
                }
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.getApp_company_info().setEdu_already_count(signUpOkBean.result.edu_already_count);
                AppManager.getInstance().saveUserInfo(userInfo);
                EventTools.getInstance().sendEventMessage(26);


                break;
            // After unbinding, the list is reloaded the same way.
            case 400:
                if (getView() != null) {
                    getView().loadData(200);
                }
                break;
        }
    }

    /**
     * Server and network errors do nothing, so a failed load, sign-up or removal leaves the list
     * and the selection as they were.
     */
    @Override
    public void onServerError(int id, String errorMsg) {

    }

    @Override
    public void onNetError(int id, String errorMsg) {

    }

    /**
     * Joins the customer_id of each checked item with commas and drops the trailing comma.
     * Example: checked ids 5 and 9 build "5,9," and return "5,9". With none checked, the returned
     * buffer is empty.
     */
    @NonNull
    private StringBuffer getselectUser() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mDataList.size(); i++) {
            SignUpPersonBean.ResultBean bean = mDataList.get(i);
            if (bean.ischeck) {
                buffer.append(bean.customer_id + ",");
            }
        }
        String all = buffer.toString();
        // Only a string ending in a comma is copied to sb. The loop appends a comma after each id,
        // so any selection ends that way.
        if (all.contains(",") && all.lastIndexOf(",") == all.length() - 1) {
            all = all.substring(0, all.lastIndexOf(","));
            sb.append(all);
        }
        return sb;
    }

}
