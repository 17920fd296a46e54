/*
 * Runs blogger searches for the search result screen, by keyword, by tag id or both, and pages the
 * results 20 at a time into BloggerSearchResultActivity. Whether a tag id is present decides which
 * endpoint is called, while paging and callback handling are shared. On success or failure, the
 * matching refresh or load-more indicator is stopped before the view is updated.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.BloggerSearchResultContract;
import com.talravel.app.android._view.blogger.BloggerSearchResultActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * 博主搜索结果页
 */

public class BloggerSearchResultPresenter extends BasePresenter<BloggerSearchResultActivity> implements BloggerSearchResultContract.Presenter {
    public BloggerSearchResultPresenter(BloggerSearchResultActivity view) {
        super(view);
    }

    @Override
    public void getSearchData(boolean isRefresh, String keyword, String TagsId, int page) {
        Params params = Params.createParams();
        // An empty keyword or tag id is left out of the parameters entirely.
        if (!TextUtils.isEmpty(keyword)) {
            params.add("keyword", keyword);
        }

        if (!TextUtils.isEmpty(TagsId)) {
            params.add("tags_id", TagsId);
        }


        // A refresh always requests page 1; otherwise the given page is sent.
        params.add("p", isRefresh ? 1 + "" : page + "");
        params.add("page_size", 20 + "");

        // A blank TagsId selects getBloggerSearchData, and any other value selects
        // getBloggerSearchDataByTagId. For example, keyword "x" with TagsId "" uses the first
        // endpoint with only keyword, p and page_size.
        Call<String> call = TextUtils.isEmpty(TagsId) ? HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerSearchData(params.getParams()) :
                HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerSearchDataByTagId(params.getParams());
        // Uses request code 99 and tag "1" for both refresh and load-more.
        ProxyRetrefit.getInstance().postParams(getView(), call, BloggerSearachBean.class, 99, "1", new StringCallBackListener<BaseResponse>() {


            @Override
            public void onSuccess(BaseResponse response, String data) {
                if (getView() != null) {
                    BloggerSearachBean bean = (BloggerSearachBean) response;
                    if (isRefresh) {
                        getView().finishRefresh();
                    } else {
                        getView().finishLoadMore();
                    }
                    getView().setListView(isRefresh, bean);
                }
            }

            @Override
            public void onNetError(int code, String message) {
                if (getView() == null) {
                    return;
                }
                getView().showToast(message);
                if (isRefresh) {
                    getView().finishRefresh();
                } else {
                    getView().finishLoadMore();
                }
                // loadMoreFailed is called after failed refreshes as well as failed load-more
                // requests, unlike getList in BloggerSearchPresenter, which shows the empty view
                // on a failed refresh.
                getView().loadMoreFailed();
            }

            @Override
            public void onServerError(int code, String message) {
                if (getView() == null) {
                    return;
                }
                getView().showToast(message);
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
