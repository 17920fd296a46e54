/*
 * Fetches one page of colour studio entries and drives the view's pull-to-refresh and load-more
 * widgets from the outcome. getColorStudioData sends the page number with a fixed page size.
 * Through ProxyRetrefit.postParams it receives a ColorStudioBean in an anonymous listener. The
 * captured isRefresh flag decides which widget each callback finishes, so it must match the
 * gesture that started the request.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ColorStudioContract;
import com.talravel.app.android._view.home.ColorStudioActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorStudioBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class ColorStudioPresenter extends BasePresenter<ColorStudioActivity>
        implements ColorStudioContract.Presenter {
    public ColorStudioPresenter(ColorStudioActivity view) {
        super(view);
    }

    @Override
    public void getColorStudioData(final boolean isRefresh, int page) {
        Params params = Params.createParams();
        params.add("p", String.valueOf(page));
        // Page size is fixed at 10 rows per request, and the page is sent as given, e.g. page 2
        // becomes "2".
        params.add("page_size", "10");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getColorStudioData(params.getParams());
        // Tag 99 and flag "1" are the same for refresh and load-more; only isRefresh, captured as
        // final, tells the two apart inside the callbacks.
        ProxyRetrefit.getInstance().postParams(getView(), call, ColorStudioBean.class,
                99, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String flag) {
                        if (getView() != null) {
                            ColorStudioBean result = (ColorStudioBean) response;
                            // The matching widget is finished before setListView runs, and
                            // setListView still receives isRefresh together with the whole bean.
                            if (isRefresh) {
                                getView().finishRefresh();
                            } else {
                                getView().finishLoadMore();
                            }
                            getView().setListView(isRefresh, result);
                        }
                    }

                    @Override
                    public void onNetError(int error, String netMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showToast(netMsg);
                        if (isRefresh) {
                            getView().finishRefresh();
                        } else {
                            getView().finishLoadMore();
                        }
                        // loadMoreFailed is called on both error paths, even after a failed
                        // refresh, once the toast is shown and the widget finished.
                        getView().loadMoreFailed();
                    }

                    @Override
                    public void onServerError(int error, String serverMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showToast(serverMsg);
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
