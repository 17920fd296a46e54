/*
 * Runs a keyword course search in pages of 10. It implements the same
 * EduCourseListContract.Presenter as the column list, so the first argument here carries the
 * keyword instead of a column id. refreshData requests page 1 and replaces the view's rows only
 * when the result list is non-empty. loadMoreData requests the caller's page and appends. Both go
 * through ProxyRetrefit.postParams with tag 100, and each callback ends by finishing the refresh
 * or load-more widget.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._av7.domain.EducationSerachNewBean;
import com.talravel.app.android._contract.EduCourseListContract;
import com.talravel.app.android._view.edu.EduSearchResultListActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class EduSearchResultListPresenter extends BasePresenter<EduSearchResultListActivity>
        implements EduCourseListContract.Presenter {
    public EduSearchResultListPresenter(EduSearchResultListActivity view) {
        super(view);
    }

    @Override
    public void refreshData(String key, boolean isRefresh) {
        Params params = Params.createParams();
        // key is sent unchanged as the keyword field; p is fixed at "1", and isRefresh only picks
        // the flag "-1" or "1".
        params.add("keyword", key);
        params.add("p", "1");
        params.add("page_size", "10");
        Call<String> getWorksList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEduCourseSearchResultListData(params.getParams());
        // Refresh parses the whole EducationSerachNewBean. Load-more parses the same
        // EducationSerachNewBean and uses its result.
        ProxyRetrefit.getInstance().postParams(getContext(), getWorksList, EducationSerachNewBean.class, 100, isRefresh ? "-1" : "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    EducationSerachNewBean data = (EducationSerachNewBean) response;
                    // setListView runs only when the result and its list exist and hold at least
                    // one item; an empty search does not call it.
                    if (null != data.getResult() && null != data.getResult().getList() && data.getResult().getList().size() > 0) {
                        getView().setListView(data.getResult());
                    }
                    // finishRefresh sits outside the check, so the widget stops even for an empty
                    // or null result.
                    getView().finishRefresh();
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                getView().showToast(netMsg);
                getView().finishRefresh();
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                getView().showToast(serverMsg);
                getView().finishRefresh();
            }
        });
    }

    @Override
    public void loadMoreData(String key, int p) {
        Params params = Params.createParams();
        params.add("keyword", key);
        // p comes from the caller, e.g. 2 is sent as "2", and the flag is always "1".
        params.add("p", p + "");
        params.add("page_size", "10");
        Call<String> getWorksList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEduCourseSearchResultListData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), getWorksList, EducationSerachNewBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    EducationSerachNewBean data = (EducationSerachNewBean) response;
                    // The result goes to addListView without the list check that refresh applies,
                    // so an empty or null result still reaches the view.
                    getView().addListView(data.getResult());
                    getView().finishLoadMore();
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                getView().showToast(netMsg);
                // A failed load-more calls updatePageIndex before finishLoadMore, as the column
                // list does; refresh failures only show the toast and finish.
                getView().updatePageIndex();
                getView().finishLoadMore();
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                getView().showToast(serverMsg);
                getView().updatePageIndex();
                getView().finishLoadMore();
            }
        });
    }
}
