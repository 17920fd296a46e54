/*
 * Runs a keyword search one page at a time, asking for 20 items per page, and feeds the results to
 * the search screen. Success closes the refresh or load-more indicator chosen by isRefresh and
 * passes the flag with the decoded FashionCircleSearchBean to setListView. Failures show the error
 * text, close the same indicator and call loadMoreFailed.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.FashionCircleSearchContract;
import com.talravel.app.android._view.home.FashionCircleSearchActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionCircleSearchBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * 搜索结果
 */

public class FashionCircleSearchResultPresenter extends BasePresenter<FashionCircleSearchActivity> implements FashionCircleSearchContract.Presenter {
    public FashionCircleSearchResultPresenter(FashionCircleSearchActivity view) {
        super(view);
    }

    @Override
    public void getSearchData(boolean isRefresh, String keyword, int curPage) {
        Params params = Params.createParams();
        params.add("keyword", keyword);
        // curPage is converted with String.valueOf, so page 2 is sent as "2"; page_size is fixed,
        // so changing it here changes how many items each page asks for.
        params.add("p", String.valueOf(curPage));
        params.add("page_size", "20");
        Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getFashionCircleSearchData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), listCall, FashionCircleSearchBean.class, 99, "1", new StringCallBackListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse arg0, String json) {
                // A response that arrives after the view is gone is dropped without touching the
                // indicators.
                if (getView() != null) {
                    FashionCircleSearchBean bean = (FashionCircleSearchBean) arg0;
                    if (isRefresh) {
                        getView().finishRefresh();
                    } else {
                        getView().finishLoadMore();
                    }
                    getView().setListView(isRefresh, bean);
                }
            }

            @Override
            public void onNetError(int errCode, String errmsg) {
                getView().showToast(errmsg);
                if (isRefresh) {
                    getView().finishRefresh();
                } else {
                    getView().finishLoadMore();
                }
                // Called for both refresh and load-more failures, after the matching indicator has
                // been closed.
                getView().loadMoreFailed();
            }

            @Override
            public void onServerError(int errCode, String errmsg) {
                getView().showToast(errmsg);
                if (isRefresh) {
                    getView().finishRefresh();
                } else {
                    getView().finishLoadMore();
                }
                getView().loadMoreFailed();
            }
        });
    }
}
