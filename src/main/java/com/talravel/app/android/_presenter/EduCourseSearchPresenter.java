/*
 * Fetches the course search screen's recommended list in one request with no parameters, passes
 * the parsed EducationCourseBean.ResultBean to the view's setView, and on either error only shows
 * a toast.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.EduCourseSearchContract;
import com.talravel.app.android._view.edu.EduCourseSearchActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class EduCourseSearchPresenter extends BasePresenter<EduCourseSearchActivity>
        implements EduCourseSearchContract.Presenter {
    public EduCourseSearchPresenter(EduCourseSearchActivity view) {
        super(view);
    }

    @Override
    public void getData() {
        Params params = Params.createParams();
        // The Params object is created empty, so this request carries no form fields.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEduCourseSearchRecommendListData(params.getParams());
        // getContext() is passed instead of the view, with tag 100 and flag "-1".
        ProxyRetrefit.getInstance().postParams(getContext(), call, EducationCourseBean.ResultBean.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    EducationCourseBean.ResultBean data = (EducationCourseBean.ResultBean) response;
                    getView().setView(data);
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                // Errors show the message only; setView is not called, so the view keeps whatever
                // it showed before.
                getView().showToast(netMsg);
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                getView().showToast(serverMsg);
            }
        });
    }
}
