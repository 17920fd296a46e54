/*
 * Loads a column's course list in pages of 10 for a screen with pull-to-refresh and load-more.
 * refreshData always asks for page 1 and replaces the view's list through setListView.
 * loadMoreData asks for the caller's page and appends through addListView. Both create the same
 * ApiService call and parse into EducationCourseBean.ResultBean with tag 100, passing getContext()
 * rather than the view to postParams. Every callback checks that the view is attached and then
 * finishes the widget that matches its method.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.EduCourseListContract;
import com.talravel.app.android._view.edu.EduCourseListActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class EduCourseListPresenter extends BasePresenter<EduCourseListActivity>
        implements EduCourseListContract.Presenter {
    public EduCourseListPresenter(EduCourseListActivity view) {
        super(view);
    }

    @Override
    public void refreshData(String column_id, boolean isRefresh) {
        Params params = Params.createParams();
        params.add("column_id", column_id);
        // p is fixed at "1" whatever isRefresh is; that flag only chooses the string handed to
        // postParams.
        params.add("p", "1");
        params.add("page_size", "10");
        Call<String> getWorksList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEduCourseListData(params.getParams());
        // isRefresh true sends flag "-1" and false sends "1"; the tag stays 100 in both cases.
        ProxyRetrefit.getInstance().postParams(getContext(), getWorksList, EducationCourseBean.ResultBean.class, 100, isRefresh ? "-1" : "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    EducationCourseBean.ResultBean data = (EducationCourseBean.ResultBean) response;
                    // setListView runs before finishRefresh, so the refresh widget stops only
                    // after the view has the new data.
                    getView().setListView(data);
                    getView().finishRefresh();
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                if (getView() != null) {
                    getView().showToast(netMsg);
                    // On failure setListView is not called; only the toast and finishRefresh
                    // happen.
                    getView().finishRefresh();
                }
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                if (getView() != null) {
                    getView().showToast(serverMsg);
                    getView().finishRefresh();
                }
            }
        });
    }

    @Override
    public void loadMoreData(String column_id, int p) {
        Params params = Params.createParams();
        params.add("column_id", column_id);
        // p comes from the caller, e.g. 3 is sent as "3", and the flag is always "1" here.
        params.add("p", p + "");
        params.add("page_size", "10");
        Call<String> getWorksList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEduCourseListData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), getWorksList, EducationCourseBean.ResultBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    EducationCourseBean.ResultBean data = (EducationCourseBean.ResultBean) response;
                    getView().addListView(data);
                    getView().finishLoadMore();
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                if (getView() != null) {
                    getView().showToast(netMsg);
                    // Load-more failures call the view's updatePageIndex before finishLoadMore;
                    // refresh failures do not call it.
                    getView().updatePageIndex();
                    getView().finishLoadMore();
                }
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                if (getView() != null) {
                    getView().showToast(serverMsg);
                    getView().updatePageIndex();
                    getView().finishLoadMore();
                }
            }
        });
    }
}
