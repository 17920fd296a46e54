/*
 * Loads an offline course's details by class id and passes them to the activity's onDataSucceed.
 * The request runs through HttpModel with an anonymous listener, and the result is delivered only
 * if the view is still attached.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.OffLineCourseDetailContract;
import com.talravel.app.android._view.mine.yearcard.OffLineCourseDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.OffLineDetailBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;

import retrofit2.Call;

public class OffLineCourseDetailPresenter extends BasePresenter<OffLineCourseDetailActivity> implements OffLineCourseDetailContract.Presenter {

    public OffLineCourseDetailPresenter(OffLineCourseDetailActivity view) {
        super(view);
    }

    @Override
    public void getDetail(String classID) {
        // The class id is handed to RetrofitFactory as given, with no check for null or empty
        // values.
        Call<OffLineDetailBean> classCall = RetrofitFactory.getInstance().getOffLineCourseCall(classID);
        new HttpModel<OffLineDetailBean>(this, getContext(), classCall).doRequest(
                new CallBackListener<OffLineDetailBean>() {
                    @Override
                    public void onSuccess(OffLineDetailBean bean) {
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
