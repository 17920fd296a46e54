/*
 * Loads the data behind the BloggerFocusListActivity screen: the tag strip, the filter options and
 * pages of bloggers. Tags and filters are read from the local cache first. A non-empty cache is
 * shown at once and then refreshed by a request that only rewrites the stored copy. With no usable
 * cache, the server reply is both shown and stored. Every request follows the same path: Params
 * builds the query, HttpStringFactory and ApiService turn it into a Retrofit Call, and
 * ProxyRetrefit runs it. Most callbacks check getView() for null before touching the view. Tags
 * and list pages are kept for one day, filters for one week.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._view.blogger.BloggerFocusListActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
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
 * Implements the same BloggerSearchContract.Presenter as BloggerListPresenter, but pages come from
 * the getBloggerListFollow endpoint and only p, page_size and is_need_pic are sent.
 */
public class BloggerFocusListPresenter extends BasePresenter<BloggerFocusListActivity> implements BloggerSearchContract.Presenter {
    public BloggerFocusListPresenter(BloggerFocusListActivity view) {
        super(view);
    }

    @Override
    public void getBloggerTags() {
        /**
         *  有缓存则先使用缓存，并在后台刷新缓存
         *  无缓存则使用服务器数据
         */
        String cache = CacheResourceUtisl.getInstance().getLocalData("bloger_search_tag_cache");
        // A null string and an empty string both count as no cache; TextUtils.isEmpty treats null
        // as empty, so either check alone would do.
        boolean hasCache = false;
        if (cache != null && !TextUtils.isEmpty(cache)) {
            hasCache = true;
        }

        if (hasCache) {
            try {
                Gson gson = new Gson();
                // With no view the cached tags are neither parsed nor shown, but the refresh
                // request below is still sent, so the stored copy keeps getting updated.
                if (getView() != null) {
                    BloggerTagsBean bloggerTagsBean = gson.fromJson(cache, BloggerTagsBean.class);
                    setView(bloggerTagsBean);
                }

                Params params = Params.createParams();
                params.add("type", "2");
                Call<String> tags = HttpStringFactory
                        .getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getBloggerTagsData(params.getParams());

                // Background refresh under tag 700. Its callback only overwrites the one-day tag
                // cache with the raw reply string. The view keeps the cached tags until the next
                // getBloggerTags call reads the new copy.
                ProxyRetrefit.getInstance()
                        .postParamsJustForCache(getView(), tags
                                , BloggerTagsBean.class
                                , 700
                                , "1"
                                , new RightCallBackListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response, String right, String message, String des) {
                                        CacheResourceUtisl.getInstance().saveCacheOneDay(right, "bloger_search_tag_cache");
                                    }
                                });
            } catch (Exception e) {
                // Any exception in the cache path falls back to a plain server load, as if no
                // cache existed. For example, Gson throws on malformed cached JSON.
                getTags();
            }
        } else {
            getTags();
        }

    }


    /**
     * Server load of the tags under tag 100. On success the reply is shown if a view exists, and
     * its raw string is cached for one day, so the next getBloggerTags call takes the cache path.
     * On a network or server error, only a toast with the message appears.
     */
    private void getTags() {
        Params params = Params.createParams();
        params.add("type", "2");
        Call<String> tags = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerTagsData(params.getParams());

        ProxyRetrefit.getInstance().postParams(getView(), tags
                , BloggerTagsBean.class
                , 100
                , "1"
                , new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String right) {
                        if (getView() != null) {
                            BloggerTagsBean bloggerTagsBean = (BloggerTagsBean) response;
                            setView(bloggerTagsBean);
                        }
                        // Stored even when the view is null, so a late reply still fills the cache
                        // that getBloggerTags reads next time.
                        CacheResourceUtisl.getInstance().saveCacheOneDay(right, "bloger_search_tag_cache");
                    }

                    @Override
                    public void onNetError(int State, String msg) {
                        if (getView() == null) return;
                        getView().showToast(msg);
                    }

                    @Override
                    public void onServerError(int State, String msg) {
                        if (getView() == null) return;
                        getView().showToast(msg);
                    }
                });
    }

    @Override
    public void getBloggerList(boolean refresh, boolean isFromCache, String keyWord, int page,
                               String cacheId
            , HashMap<String, ArrayList<BloggerFilterBean>> list) {
        // Straight delegation; cacheId becomes the key under which getList stores the page reply.
        getList(refresh, isFromCache, keyWord, page, cacheId, list);
    }

    @Override
    public void getBloggerFilter() {
        // Filters use the one-week key blogger_filter_list_user. If the cache is empty,
        // getfilter(500) shows and stores the reply. If the cache holds results, they are shown
        // now and getfilter(600) only refreshes the stored copy.
        String cache = CacheResourceUtisl.getInstance().getLocalData("blogger_filter_list_user");
        if (TextUtils.isEmpty(cache)) {
            PrintUtilsJava.pringtLog("筛选缓存---没有》getBloggerFilter");
            getfilter(500);
        } else {
            try {
                BloggerFilterAttrBean filterBean = new Gson()
                        .fromJson(cache, BloggerFilterAttrBean.class);

                // The cached bean is shown and refreshed only when it holds at least one result. A
                // cache that parses to a null or empty result leads to no display and no request.
                if (filterBean != null
                        && filterBean.getResult() != null
                        && filterBean.getResult().size() > 0) {
                    getView().setFilterData(filterBean.getResult());
                    PrintUtilsJava.pringtLog("筛选缓存---有》getBloggerFilter");
                    getfilter(600);
                }
            } catch (Exception e) {
                // An unparsable cache is handled like an empty one: the server reply is shown and
                // stored.
                getfilter(500);
            }

        }
    }

    /**
     * The tag passed here decides what the reply does. onSuccess compares response.getTag() with
     * the same 500 and 600 that getBloggerFilter passes in. Any other tag would store and show
     * nothing.
     */
    private void getfilter(final int tag) {
        Params params = Params.createParams();
        params.add("data_type", "2");
        Call<String> call = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerListFilter(params.getParams());
        ProxyRetrefit.getInstance()
                .postParamsNoToast(getContext()
                        , call
                        , BloggerFilterAttrBean.class
                        , tag
                        , "1"
                        , new StringCallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response, String right) {

                                // Tag 500 means nothing is on screen yet, so a non-empty reply is
                                // shown and then kept for a week.
                                if (response.getTag() == 500) {
                                    BloggerFilterAttrBean filterBean = (BloggerFilterAttrBean) response;
                                    if (filterBean != null && filterBean.getResult() != null
                                            && filterBean.getResult().size() > 0) {

                                        getView().setFilterData(filterBean.getResult());

                                        CacheResourceUtisl.getInstance()
                                                .saveCacheOneWeek(right, "blogger_filter_list_user");
                                    }
                                } else if (response.getTag() == 600) {
                                    // Tag 600 means the cached filters are already displayed, so a
                                    // non-empty reply only replaces the stored copy. The screen is
                                    // not redrawn until the next call.
                                    BloggerFilterAttrBean filterBean = (BloggerFilterAttrBean) response;
                                    if (filterBean != null && filterBean.getResult() != null
                                            && filterBean.getResult().size() > 0) {
                                        CacheResourceUtisl.getInstance()
                                                .saveCacheOneWeek(right, "blogger_filter_list_user");
                                    }
                                }
                            }

                            @Override
                            public void onNetError(int State, String msg) {

                            }

                            @Override
                            public void onServerError(int State, String msg) {
                            }
                        });

    }

    /**
     * 获取博主数据列表
     *
     * @param isRefresh 是否是刷新
     */
    private void getList(final boolean isRefresh, boolean isFromCache
            , String keyWord, int page
            , final String cacheKey, HashMap<String, ArrayList<BloggerFilterBean>> filterParams) {
        // A refresh always asks for page 1, whatever page holds. For example, refresh=true with
        // page=3 sends p=1, while refresh=false with page=3 sends p=3. Each page asks for 20
        // items.
        Params params = Params.createParams();
        params.add("p", isRefresh ? "1" : "" + page);
        params.add("page_size", 20 + "");
        params.add("is_need_pic", "1");

        Call<String> data = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerListFollow(params.getParams());
        // Every page uses tag 99. The flag is "-1" when isFromCache is set and "1" otherwise, and
        // ProxyRetrefit receives it unchanged.
        ProxyRetrefit.getInstance()
                .postParams(getView()
                        , data
                        , BloggerSearachBean.class
                        , 99
                        , isFromCache ? "-1" : "1"
                        , new StringCallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response, String right) {
                                if (getView() != null) {
                                    BloggerSearachBean blogListBean = (BloggerSearachBean) response;
                                    // The indicator that matches the request kind is stopped
                                    // before the page is handed over. setListView also receives
                                    // isRefresh.
                                    if (isRefresh) {
                                        getView().finishRefresh();
                                    } else {
                                        getView().finishLoadMore();
                                    }
                                    getView().setListView(blogListBean, isRefresh);
                                }
                                // Stored under the caller's cacheKey for one day even when the
                                // view is null.
                                CacheResourceUtisl.getInstance().saveCacheOneDay(right, cacheKey);
                            }

                            @Override
                            public void onNetError(int State, String msg) {
                                if (getView() == null) return;
                                getView().showToast(msg);
                                // A failed refresh ends the refresh indicator and switches to the
                                // empty view. A failed load-more ends the load indicator and
                                // reports loadMoreFailed. Both paths show the message first.
                                if (isRefresh) {
                                    getView().finishRefresh();
                                    getView().showEmptyView();
                                } else {
                                    getView().finishLoadMore();
                                    getView().loadMoreFailed();
                                }
                            }

                            @Override
                            public void onServerError(int State, String msg) {
                                if (getView() == null) return;
                                getView().showToast(msg);
                                if (isRefresh) {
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
     * Marks the first tag selected and every other tag unselected; with 3 tags, the flags become
     * true, false, false. It then hands the list, possibly null, to setTagsView. getView() is not
     * checked here, so both callers check it first.
     */
    private void setView(BloggerTagsBean bloggerTagsBean) {
        List<BloggerTagsBean.ResultBean> list = bloggerTagsBean.getResult();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
        }

        getView().setTagsView(list);
    }


}
