/*
 * Drives an add-user screen over two request paths: a check code goes through RetrofitFactory and
 * HttpModel with an inline callback, while submit posts JSON through HttpStringFactory and
 * ProxyRetrefit with this presenter as the listener. Submit's outcome therefore arrives in the
 * three StringCallBackListener methods at the bottom, and errors from either path surface as a
 * toast or a view callback.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.AddUserContract;
import com.talravel.app.android._view.mine.yearcard.AddUserActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.GetCheckCodeRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;

import retrofit2.Call;

public class AddUserPresenter extends BasePresenter<AddUserActivity> implements AddUserContract.Presenter, StringCallBackListener<BaseResponse> {

    public AddUserPresenter(AddUserActivity view) {
        super(view);
    }

    @Override
    public void getCheckCode(GetCheckCodeRequest getCheckCodeRequest) {
        Call checkCodeData = RetrofitFactory.getInstance().getCheckCodeData(RequestHelper.getInstance().getRequestBody(getCheckCodeRequest));
        HttpModel httpModel = new HttpModel(this, getContext(), checkCodeData);
        httpModel.doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // On success only a toast appears; the view gets no callback, so any waiting UI
                // state stays as it was.
                ToastUtils.showShort("验证码短信发送成功，请注意查收");

            }

            @Override
            public void onError(ErrorBean error) {
                // The null check stops a failure report from reaching a view that getView() no
                // longer returns.
                if (getView() != null) {
                    getView().onCheckCodeFailed();
                }
            }
        });
    }

    @Override
    public void submit(String json) {
        Call<String> postAddUser = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).postAddUser(json);
        // Tag 100 is the value onSuccess matches on, and passing this as the listener routes the
        // outcome to the methods below.
        ProxyRetrefit.getInstance().postParams(getContext(), postAddUser, BaseResponse.class, 100, "-1", this);
    }

    @Override
    public void onSuccess(BaseResponse response, String endTime) {
        // A response with any other tag is dropped with no toast and no view call.
        if (response.getTag() == 100){
            ToastUtils.showShort("绑定成功~");
            getView().onSuccess();
        }
    }

    @Override
    public void onNetError(int netCode, String errMsg) {
        // Network and server failures only show the message; the view gets no failure callback.
        ToastUtils.showShort(errMsg);

    }

    @Override
    public void onServerError(int serverCode, String errMsg) {
        ToastUtils.showShort(errMsg);
    }
}
