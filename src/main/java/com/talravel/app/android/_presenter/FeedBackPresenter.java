/*
 * Sends a feedback request body to the server through HttpModel and tells the feedback screen when
 * the submission succeeded; a failed submission produces no callback to the view from this
 * presenter.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.FeedBackContract;
import com.talravel.app.android._view.mine.settings.FeedBackActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 我的     反馈
 */
public class FeedBackPresenter extends BasePresenter<FeedBackActivity> implements FeedBackContract.Presenter {
    public FeedBackPresenter(FeedBackActivity view) {
        super(view);
    }

    @Override
    public void doFeedBack(RequestBody body) {
        Call feedBackCall=RetrofitFactory.getInstance().getFeedBackCall(body);
        new HttpModel<>(this,getContext(),feedBackCall).doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The view is checked so a response that arrives after the screen has closed is
                // ignored.
                if (getView() != null) {
                    getView().onFeedBackSucceed();
                }
            }

            @Override
            public void onError(ErrorBean errmsg) {

            }
        });
    }

}
