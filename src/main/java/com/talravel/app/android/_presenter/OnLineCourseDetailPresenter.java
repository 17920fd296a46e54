/*
 * Loads an online course's details by class id and passes them to the activity's onDataSucceed.
 * The request runs through HttpModel with an anonymous listener, and the result is delivered only
 * if the view is still attached.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.OnLineCourseDetailContract;
import com.talravel.app.android._view.mine.yearcard.OnLineCourseDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.OnLineDetailBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import retrofit2.Call;

public class OnLineCourseDetailPresenter extends BasePresenter<OnLineCourseDetailActivity> implements OnLineCourseDetailContract.Presenter {

    public OnLineCourseDetailPresenter(OnLineCourseDetailActivity view) {
        super(view);
    }

    @Override
    public void getDetail(String classID) {
        // The class id is handed to RetrofitFactory as given, with no check for null or empty
        // values.
        Call<OnLineDetailBean> classCall = RetrofitFactory.getInstance().getOnLineCourseCall(classID);
        new HttpModel<OnLineDetailBean>(this, getContext(), classCall).doRequest(
                new CallBackListener<OnLineDetailBean>() {
                    @Override
                    public void onSuccess(OnLineDetailBean bean) {
                        // Skips delivery when the view has gone away before the response arrives.
                        if (getView() != null) {
                            getView().onDataSucceed(bean);
                        }
                    }

                    @Override
                    public void onError(ErrorBean bean) {

                    }
                });
    }
}
