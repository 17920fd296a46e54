/*
 * Loads a blogger's profile and picture pages and toggles following. Each method builds a Params
 * set holding the blogger ID and the current user's customer ID from AppManager, creates an
 * ApiService call on HttpStringFactory's Retrofit, and posts it through ProxyRetrefit with the
 * view as context, a response class and a numeric tag (100, 99 or 98). A success is cast back to
 * that class and handed to the view; a failure becomes a toast, and for the picture list it also
 * stops the refresh or load-more indicator.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.BloggerDetailsContract;
import com.talravel.app.android._view.blogger.BloggerDetailsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerDetailsInfosBean;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * Holds no state of its own; the view comes from BasePresenter, and every request reads the user
 * ID afresh at call time.
 */
public class BloggerDetailsPresenter extends BasePresenter<BloggerDetailsActivity> implements BloggerDetailsContract.Presenter {


    public BloggerDetailsPresenter(BloggerDetailsActivity view) {
        super(view);
    }

    /**
     * 获取博主信息
     *
     * @param bloggerId
     */
    @Override
    public void getBloggerInfos(String bloggerId) {
        Params params = Params.createParams();
        params.add("blogger_id", bloggerId);
        // getUserInfo() is dereferenced directly, so a user info object must exist before any of
        // these requests is made.
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> bloggerDetailsInfo = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerDetailsInfo(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), bloggerDetailsInfo, BloggerDetailsInfosBean.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String endTime) {
                if (getView() != null) {
                    // The cast relies on postParams producing the BloggerDetailsInfosBean class it
                    // was given.
                    BloggerDetailsInfosBean bloggerDetailsInfosBean = (BloggerDetailsInfosBean) response;
                    getView().setBloggerInfos(bloggerDetailsInfosBean);
                }
            }

            @Override
            public void onNetError(int netCode, String errMsg) {
                getView().showToast(errMsg);
            }

            @Override
            public void onServerError(int serverCode, String errMsg) {
                getView().showToast(errMsg);
            }
        });


    }

    /**
     * 获取博主图片列表
     *
     * @param isRefresh
     * @param bloggerId
     * @param sort
     * @param p
     */
    @Override
    public void getPicList(boolean isRefresh, String bloggerId, String sort, int p) {
        Params params = Params.createParams();
        params.add("blogger_id", bloggerId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("sort", sort);
        // A refresh always asks for page 1 whatever p holds; otherwise p is sent as text, so
        // isRefresh false with p 3 sends 3.
        params.add("p", isRefresh ? "1" : p + "");
        // The page size is fixed at 18 items per request.
        params.add("page_size", "18");
        Call<String> bloggerDetailsPic = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerDetailsPic(params.getParams());
        // BloggerTagBean is passed here to match the cast in onSuccess.
        ProxyRetrefit.getInstance().postParams(getView(), bloggerDetailsPic, BloggerTagBean.class, 99, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String endTime) {
                if (getView() != null){
                    BloggerTagBean result = (BloggerTagBean) response;
                    // The indicator matching the request kind is stopped first, then setListView
                    // receives the same isRefresh flag along with the result.
                    if (isRefresh){
                        getView().finishRefresh();
                    }else{
                        getView().finishLoadMore();
                    }
                    getView().setListView(isRefresh,result);
                }
            }

            @Override
            public void onNetError(int netCode, String errMsg) {
                // Returns early when the view is gone, so neither a toast nor an indicator call is
                // made.
                if (getView() == null) return;
                getView().showToast(errMsg);
                // On failure the matching indicator is stopped; only a failed load-more steps the
                // page back.
                if (isRefresh){
                    getView().finishRefresh();
                }else{
                    getView().finishLoadMore();
                    getView().loadMoreFailed();
                }
            }

            @Override
            public void onServerError(int serverCode, String errMsg) {
                // Same handling as a network failure: toast, then stop the indicator that matches
                // the request kind.
                if (getView() == null) return;
                getView().showToast(errMsg);
                if (isRefresh){
                    getView().finishRefresh();
                }else{
                    getView().finishLoadMore();
                    getView().loadMoreFailed();
                }
            }
        });
    }

    /**
     * 关注取消关注
     * @param bloggerId
     */
    @Override
    public void doAttention(String bloggerId) {
        // Only the two IDs are sent, with no current follow state.
        Params params = Params.createParams();
        params.add("blogger_id", bloggerId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> attentionBlogger = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAttentionBlogger(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView(), attentionBlogger, BaseResponse.class, 98, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String endTime) {
                if (getView() != null){
                    getView().onAttentionOperationSucceed();
                    // String.valueOf prints a null value as the text null instead of throwing,
                    // after the view is told the operation succeeded.
                    getView().showToast(String.valueOf(response.getDesc()));
                }
            }

            @Override
            public void onNetError(int netCode, String errMsg) {
                getView().showToast(String.valueOf(errMsg));
            }

            @Override
            public void onServerError(int serverCode, String errMsg) {
                getView().showToast(String.valueOf(errMsg));
            }
        });
    }
}
