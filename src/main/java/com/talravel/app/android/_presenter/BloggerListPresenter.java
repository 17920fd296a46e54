/*
 * Loads the tag strip, the filter options and pages of bloggers for the BloggerListFragment view.
 * Tags and filters are read from the local cache first: cached data is shown at once, then a
 * request refreshes the stored copy. Without a usable cache, the server reply is shown and stored,
 * tags for one day and filters for one week. The list request also turns the selected filter beans
 * into query parameters, joining ids that share a list_key with commas. Each page is cached under
 * the caller's cacheId. Every callback that touches the view checks getView() first, but getTags
 * and getList read getView() while building their requests and so need a live view.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._view.blogger.BloggerListFragment;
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
import java.util.Map;

import retrofit2.Call;

/**
 * Implements the same BloggerSearchContract.Presenter as BloggerFocusListPresenter. Its list
 * request goes to getBloggerListDataNew and carries filter parameters.
 */
public class BloggerListPresenter extends BasePresenter<BloggerListFragment>
        implements BloggerSearchContract.Presenter {

    public BloggerListPresenter(BloggerListFragment view) {
        super(view);
    }

    @Override
    public void getBloggerTags() {
        /**
         *  有缓存则先使用缓存，并在后台刷新缓存
         *  无缓存则使用服务器数据
         */
        String cache = CacheResourceUtisl.getInstance().getLocalData("bloger_search_tag_cache");
        // A null string and an empty string both lead to the server load in getTags.
        if (cache != null && !TextUtils.isEmpty(cache)) {
            try {
                 Gson gson = new Gson();
                 // With no view, the cached tags are not shown and no background refresh is sent.
                 if (getView() != null) {
                     BloggerTagsBean bloggerTagsBean = gson.fromJson(cache, BloggerTagsBean.class);
                     setView(bloggerTagsBean);
                 }
                 if (getView() == null) {
                     return;
                 }

                 Params params = Params.createParams();
                 params.add("type", "2");
                 Call<String> tags = HttpStringFactory
                         .getInstance()
                         .getRetrofit()
                         .create(ApiService.class)
                         .getBloggerTagsData(params.getParams());

                 // Background refresh under tag 700. It only rewrites the one-day tag cache from
                 // the raw reply, and the tags on screen stay the cached ones until the next call.
                 ProxyRetrefit.getInstance()
                         .postParamsJustForCache(getView().getContext(), tags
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
                // Any exception while parsing or showing the cache falls back to a plain server
                // load. Malformed cached JSON is one example.
                getTags();
            }
        } else {
            getTags();
        }

    }


    /**
     * Server load under tag 100, used when no cache exists or the cache fails. On success the
     * reply is shown if a view exists and cached for a day. On an error, only a toast appears.
     */
    private void getTags() {
        Params params = Params.createParams();
        params.add("type", "2");
        Call<String> tags = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerTagsData(params.getParams());

        // getView().getContext() is read before the request starts, so this needs a non-null view.
        // The else branch in getBloggerTags calls it without checking.
        ProxyRetrefit.getInstance().postParams(getView().getContext(), tags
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
                        // Stored even without a view, so the next getBloggerTags call takes the
                        // cache path.
                        CacheResourceUtisl.getInstance().saveCacheOneDay(right, "bloger_search_tag_cache");
                    }

                    @Override
                    public void onNetError(int State, String msg) {
                        if (getView() != null) {
                            getView().showToast(msg);
                        }
                    }

                    @Override
                    public void onServerError(int State, String msg) {
                        if (getView() != null) {
                            getView().showToast(msg);
                        }
                    }
                });
    }

    @Override
    public void getBloggerList(boolean refresh, boolean isFromCache, String keyWord, int page
            , String cacheId,  HashMap<String, ArrayList<BloggerFilterBean>> filterParams) {
        getList(refresh, isFromCache, keyWord, page, cacheId, filterParams);
    }

    @Override
    public void getBloggerFilter() {
        String cache = CacheResourceUtisl.getInstance().getLocalData("blogger_filter_list_user");
        // The filter cache key is blogger_filter_list_user. If it is empty, getfilter(500) both
        // shows and stores the reply.
        if (TextUtils.isEmpty(cache)) {
            PrintUtilsJava.pringtLog("筛选缓存---没有》getBloggerFilter");
            getfilter(500);
        } else {
            try {
                BloggerFilterAttrBean filterBean = new Gson()
                        .fromJson(cache, BloggerFilterAttrBean.class);

                // A cache that parses to a null or empty result is neither shown nor refreshed,
                // and no request is sent.
                if (filterBean != null
                        && filterBean.getResult() != null
                        && filterBean.getResult().size() > 0) {
                    getView().setFilterData(filterBean.getResult());
                    PrintUtilsJava.pringtLog("筛选缓存---有》getBloggerFilter");
                    // The cached filters are already on screen, so tag 600 asks the reply only to
                    // update the stored copy.
                    getfilter(600);
                }
            } catch (Exception e) {
                // Unparsable cached JSON is treated like an empty cache.
                getfilter(500);
            }

        }
    }

    /**
     * onSuccess tells the two modes apart by comparing response.getTag() with the 500 or 600
     * passed here. The request context is getContext().getActivity() rather than the view's
     * context.
     */
    private void getfilter(final int tag) {
        final Params params = Params.createParams();
        params.add("data_type", "2");
        Call<String> call = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerListFilter(params.getParams());
        ProxyRetrefit.getInstance()
                .postParamsNoToast(getContext().getActivity()
                        , call
                        , BloggerFilterAttrBean.class
                        , tag
                        , "1"
                        , new StringCallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response, String right) {

                                if (response.getTag() == 500) {
                                    BloggerFilterAttrBean filterBean = (BloggerFilterAttrBean) response;
                                    if (filterBean != null && filterBean.getResult() != null
                                            && filterBean.getResult().size() > 0) {

                                        // Here the view is null-checked before the filters are
                                        // shown, but the reply is cached for a week either way.
                                        if (getView() != null) {
                                            getView().setFilterData(filterBean.getResult());
                                        }

                                        CacheResourceUtisl.getInstance()
                                                .saveCacheOneWeek(right, "blogger_filter_list_user");
                                    }
                                } else if (response.getTag() == 600) {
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
     * @param refresh     是否是刷新
     */
    private void getList(final boolean refresh, boolean isFromCache
            , String keyWord, int page
            , final String cacheId, HashMap<String, ArrayList<BloggerFilterBean>> filterParams) {
        Params params = Params.createParams();
        // A refresh always sends p=1. Otherwise page is sent as-is, so refresh=false with page=4
        // sends p=4. The page size is fixed at 20.
        params.add("p", refresh ? "1" : "" + page);
        params.add("page_size", 20 + "");
        // 筛选 add
        if (filterParams != null && filterParams.size() > 0) {
            ArrayList<BloggerFilterBean> data = new ArrayList<BloggerFilterBean>();
            PrintUtilsJava.pringtLog("size--01 +" + filterParams.size());
            // The outer map's keys play no part. Each bean's own list_key names the parameter, so
            // beans with the same list_key from different groups end up in one value.
            for (Map.Entry<String, ArrayList<BloggerFilterBean>> entry : filterParams.entrySet()) {
                String key = entry.getKey();
                ArrayList<BloggerFilterBean> beans = entry.getValue();
                if (beans != null && beans.size() > 0) {
                    /**
                     * 合并参数
                     */
                    data.addAll(beans);
                }
            }
            PrintUtilsJava.pringtLog("size--011 +" + data.size());
            HashMap<String, String> hashMap = new HashMap<>();
            if (data.size() > 0) {
                for (BloggerFilterBean bean : data) {
                    // A missing or empty entry starts with this bean's id; otherwise the id is
                    // appended after a comma. For example, beans (city,3), (city,7) and (tag,12)
                    // give city=3,7 and tag=12. HashMap iteration order is unspecified, so ids
                    // from different groups may be joined in any order.
                    if (!hashMap.containsKey(bean.list_key)
                            || TextUtils.isEmpty(hashMap.get(bean.list_key))) {
                        String value = bean.id;
                        hashMap.put(bean.list_key, value);
                    } else {
                        String value = hashMap.get(bean.list_key) + "," + bean.id;
                        hashMap.put(bean.list_key, value);
                    }
                }
            }
            PrintUtilsJava.pringtLog("size--02 +" + hashMap.size());
            // Each list_key becomes one request parameter next to p and page_size.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String beans = entry.getValue();
                params.add(key, beans);
            }
        }
        // 筛选end

        Call<String> data = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getBloggerListDataNew(params.getParams());

        // getView().getActivity() is read before sending, so a live view is required. Every page
        // uses tag 99, and the flag is "-1" when isFromCache is set and "1" otherwise.
        ProxyRetrefit.getInstance()
                .postParams(getView().getActivity()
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
                                    // before the page reaches setListView.
                                    if (refresh) {
                                        getView().finishRefresh();
                                    } else {
                                        getView().finishLoadMore();
                                    }
                                    getView().setListView(blogListBean, refresh);
                                }
                                // Cached for one day under the caller's cacheId even when the view
                                // is null.
                                CacheResourceUtisl.getInstance().saveCacheOneDay(right, cacheId);
                            }

                            @Override
                            public void onNetError(int State, String msg) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().showToast(msg);
                                // A failed refresh ends the refresh indicator and shows the empty
                                // view. A failed load-more ends the load indicator and reports
                                // loadMoreFailed. A toast with the message comes first in both
                                // cases.
                                if (refresh) {
                                    getView().finishRefresh();
                                    getView().showEmptyView();
                                } else {
                                    getView().finishLoadMore();
                                    getView().loadMoreFailed();
                                }
                            }

                            @Override
                            public void onServerError(int State, String msg) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().showToast(msg);
                                if (refresh) {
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
     * Selects only the first tag; with 4 tags, the flags become true, false, false, false. The
     * list, possibly null, then goes to setTagsView. getView() is used unchecked, and both callers
     * check it first.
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
