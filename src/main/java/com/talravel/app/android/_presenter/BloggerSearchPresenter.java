/*
 * Supplies the blogger search home screen with hot tags and paged blogger lists, each served from
 * a local cache first and refreshed afterwards. When a cached JSON copy exists, it is parsed and
 * shown right away. A background request through postParamsJustForCache then only rewrites the
 * cache for a later read. When no copy exists, or the cached path throws, a normal request shows
 * its reply and then stores it. Tags are kept for one day under "bloger_search_tag_cache", and
 * list pages for one day under the caller's cacheKey. Every callback that touches the view first
 * checks getView() for null.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._view.blogger.BloggerSearchActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerSearachBean;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 无极知识库 photo 首页搜索 P层
 */

public class BloggerSearchPresenter extends BasePresenter<BloggerSearchActivity> implements BloggerSearchContract.Presenter {
    public BloggerSearchPresenter(BloggerSearchActivity view) {
        super(view);
    }

    /**
     * 获取博主热门 标签
     */
    @Override
    public void getBloggerTags() {

        String cache = CacheResourceUtisl.getInstance().getLocalData("bloger_search_tag_cache");
        if (cache == null || TextUtils.isEmpty(cache)) {
            getTags();
        } else {
            try {
                Gson gson = new Gson();
                // The cache is parsed and shown only when a view exists; the refresh request below
                // is still sent without one.
                if (getView() != null) {
                    BloggerTagsBean bean = gson.fromJson(cache, BloggerTagsBean.class);
                    setView(bean);
                }

                Params params = Params.createParams();
                params.add("type", 0 + "");
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerTagsData(params.getParams());

                // The refresh uses request code 700 and saves the raw reply for one day. It does
                // not update the screen, so new tags appear only on a later read of the cache.
                ProxyRetrefit.getInstance().postParamsJustForCache(getView(), call, BloggerTagsBean.class, 700, "1", new RightCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String result, String record_id, String UUID) {
                        CacheResourceUtisl.getInstance().saveCacheOneDay(result, "bloger_search_tag_cache");
                    }
                });
            } catch (Exception e) {
                // Any exception in the cached path, whether from parsing or from sending the
                // refresh, falls back to a full network load.
                getTags();
            }
        }
    }

    /**
     * 网络请求
     */
    private void getTags() {
        Params params = Params.createParams();
        params.add("type", 0 + "");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerTagsData(params.getParams());

        // Request code 100. The reply is stored even if the view is gone, so a later visit can
        // read it from the cache.
        ProxyRetrefit.getInstance().postParams(getView(), call, BloggerTagsBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String data) {
                if (getView() != null) {
                    BloggerTagsBean bean = (BloggerTagsBean) response;
                    setView(bean);
                }
                CacheResourceUtisl.getInstance().saveCacheOneDay(data, "bloger_search_tag_cache");
            }


            @Override
            public void onNetError(int code, String message) {
                if (getView() != null) getView().showToast(message);
            }

            @Override
            public void onServerError(int code, String message) {
                if (getView() != null) getView().showToast(message);
            }

        });
    }


    /**
     * 获取博主
     */
    @Override
    public void getBloggerList(boolean isRef, boolean isLoadMore, String tagsId, int p, String cacheKey, HashMap<String, ArrayList<BloggerFilterBean>> values) {

        // cacheKey names both the entry read here and the entry written after each request. Each
        // page or tag combination the caller keys separately gets its own stored copy.
        String cache = CacheResourceUtisl.getInstance().getLocalData(cacheKey);
        if (cache == null || TextUtils.isEmpty(cache)) {
            getList(isRef, isLoadMore, tagsId, p, cacheKey);
        } else {
            try {
                Gson gson = new Gson();
                BloggerSearachBean bean;
                if (getView() != null) {
                    bean = gson.fromJson(cache, BloggerSearachBean.class);
                    // Stops the indicator that matches the action, refresh when isRef and
                    // load-more otherwise, before handing over the list.
                    if (isRef) {
                        getView().finishRefresh();
                    } else {
                        getView().finishLoadMore();
                    }
                    getView().setListView(bean, isRef);
                }

                Params params = Params.createParams();
                params.add("tags_id", tagsId);
                params.add("keyword", "");
                // A refresh always asks for page 1 whatever p is; otherwise p is sent as given, 20
                // per page. For example, isRef=false with p=3 sends p="3".
                params.add("p", isRef ? 1 + "" : p + "");
                params.add("page_size", 20 + "");
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerSearchData(params.getParams());
                // Uses request code 88, with tag "-1" for load-more and "1" otherwise. On success
                // only the cache entry is rewritten.
                ProxyRetrefit.getInstance().postParamsJustForCache(getView(), call, BloggerSearachBean.class, 88, isLoadMore ? "-1" : "1", new RightCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String data, String record_id, String UUID) {
                        CacheResourceUtisl.getInstance().saveCacheOneDay(data, cacheKey);
                    }
                });
            } catch (Exception e) {
                getList(isRef, isLoadMore, tagsId, p, cacheKey);
            }
        }
    }

    /**
     * 网络请求
     */
    private void getList(boolean isRef, boolean isLoadMore, String tagsId, int p, String cacheKey) {
        // These parameters match the cached path, so the stored copy and the live reply describe
        // the same page.
        Params params = Params.createParams();
        params.add("tags_id", tagsId);
        params.add("keyword", "");
        params.add("p", isRef ? 1 + "" : p + "");
        params.add("page_size", 20 + "");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerSearchData(params.getParams());
        // Request code 99, with the same tag choice as the cached path.
        ProxyRetrefit.getInstance().postParams(getView(), call, BloggerSearachBean.class, 99, isLoadMore ? "-1" : "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String data) {


                if (getView() != null) {
                    BloggerSearachBean bean;
                    if (getView() != null) {
                        bean = (BloggerSearachBean) response;
                        if (isRef) {
                            getView().finishRefresh();
                        } else {
                            getView().finishLoadMore();
                        }
                        getView().setListView(bean, isRef);
                    }
                }
                // The reply is stored even when the view is gone.
                CacheResourceUtisl.getInstance().saveCacheOneDay(data, cacheKey);
            }

            @Override
            public void onNetError(int code, String message) {
                if (getView() == null) return;
                getView().showToast(message);
                // A failed refresh also shows the empty view, while a failed load-more stops its
                // indicator and steps the page back.
                if (isRef) {
                    getView().finishRefresh();
                    getView().showEmptyView();

                } else {
                    getView().finishLoadMore();
                    getView().loadMoreFailed();
                }
            }

            @Override
            public void onServerError(int code, String message) {

                if (getView() == null) return;
                // Handles server errors the same way as network errors.
                getView().showToast(message);
                if (isRef) {
                    getView().finishRefresh();
                    getView().showEmptyView();

                } else {
                    getView().finishLoadMore();
                    getView().loadMoreFailed();
                }

            }
        });
    }


    /**
     * 解析标签
     */
    private void setView(BloggerTagsBean bean) {

        // Marks only the first tag as selected and clears the rest, so the tag row opens with the
        // first tag active. A null list is passed to setTagsView unchanged. Both callers check
        // getView() before calling this.
        List<BloggerTagsBean.ResultBean> tags = bean.getResult();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i == 0) {
                    tags.get(i).setSelected(true);
                } else {
                    tags.get(i).setSelected(false);
                }
            }
        }
        getView().setTagsView(tags);
    }

    @Override
    public void getBloggerFilter() {

    }
}
