/*
 * Fetches one page of circle items for a channel and drives the list screen's refresh and
 * load-more indicators. The isRefresh flag chooses which indicator each callback closes and is
 * passed to setListView with the decoded CircleListBean; isFirst only picks the string argument
 * handed to postParams. Errors show a toast, close the matching indicator, show the empty view
 * only for a refresh, and always call loadMoreFailed.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.FashionCircleListContract;
import com.talravel.app.android._view.home.FashionCircleListActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CircleListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * 时尚资讯
 */

public class FashionCirclePresenter extends BasePresenter<FashionCircleListActivity> implements FashionCircleListContract.Presenter {

    public FashionCirclePresenter(FashionCircleListActivity view) {
        super(view);
    }

    @Override
    public void getListData(boolean isRefresh, boolean isFirst, String channelId, int curPage) {
        Params params = Params.createParams();
        params.add("is_home", "0");
        params.add("column", channelId);
        // The page number is sent as text, so curPage 3 becomes "3"; is_home is fixed at "0" and
        // column carries channelId.
        params.add("p", curPage + "");

        Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getCirclenListData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), listCall,
                CircleListBean.class, 100, isFirst ? "-1" : "1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse arg, String json) {
                        CircleListBean bean = (CircleListBean) arg;
                        // The indicator is closed before the data is handed over, whichever of
                        // refresh or load-more started this request.
                        if (isRefresh) {
                            getView().finishRefresh();
                        } else {
                            getView().finishLoadMore();
                        }
                        getView().setListView(bean, isRefresh);
                    }

                    @Override
                    public void onNetError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                        // A failed refresh leaves no fresh data, so the empty view is shown; a
                        // failed load-more keeps the items already listed.
                        if (isRefresh) {
                            getView().finishRefresh();
                            getView().showEmptyView();
                        } else {
                            getView().finishLoadMore();
                        }
                        getView().loadMoreFailed();
                    }

                    @Override
                    public void onServerError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                        if (isRefresh) {
                            getView().finishRefresh();
                            getView().showEmptyView();
                        } else {
                            getView().finishLoadMore();
                        }
                        getView().loadMoreFailed();
                    }
                });
    }
}
