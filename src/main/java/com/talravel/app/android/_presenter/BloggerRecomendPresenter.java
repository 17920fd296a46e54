/*
 * Loads blogger tags, a filter definition and filtered, paged blogger lists for
 * RecommendBloggerFragment, and all replies go through one onSuccess switch on the response tag.
 * The filter is served cache-first. A stored JSON copy under "recomend_filter_cache" is shown at
 * once and then refreshed from the network with code 600. A missing or unreadable copy triggers a
 * network load with code 500, which both shows and stores the result. getBlogList flattens the
 * chosen filter values into comma-joined id lists per key before requesting. Every callback hides
 * the loading state, and only errors with code 400 switch the view to its no-data state.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.BloggerRecommendContract;
import com.talravel.app.android._view.blogger.RecommendBloggerFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 无极知识库 photo 博主 P层
 */

public class BloggerRecomendPresenter extends BasePresenter<RecommendBloggerFragment> implements BloggerRecommendContract.Presenter,
        StringCallBackListener<BaseResponse> {
    public BloggerRecomendPresenter(RecommendBloggerFragment view) {
        super(view);
    }

    @Override
    public void getBlogTags() {
        Params params = Params.createParams();
        // Sends type as the string "1". The reply is handled by case 100 of onSuccess.
        params.add("type", 1 + "");
        Call<String> request = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerTagsData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), request, BloggerTagBean.class, 100, "-1", this);
    }


    @Override
    public void getBloggerFilter() {
        String cache = CacheResourceUtisl.getInstance().getLocalData("recomend_filter_cache");

        if (TextUtils.isEmpty(cache)) {
            PrintUtilsJava.pringtLog("筛选缓存---没有》getBloggerFilter 001 ");
            getfitler(500);
        } else {
            PrintUtilsJava.pringtLog("筛选缓存---有》getBloggerFilter 001 ");
            // If the cached JSON fails to parse, the catch falls back to a network load with code
            // 500, which shows the result. A cache that parses but holds an empty result list does
            // neither, so no filter is shown and none is requested.
            try {
                Gson gson = new Gson();
                BloggerFilterAttrBean bean = gson.fromJson(cache, BloggerFilterAttrBean.class);
                if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                    getView().setFilterData(bean.getResult());
                    // The data is already on screen, so code 600 only refreshes the stored copy;
                    // case 600 does not call setFilterData.
                    getfitler(600);
                }
            } catch (Exception e) {
                getfitler(500);
            }
        }
    }

    /**
     * 获取筛选器
     */
    private void getfitler(int code) {
        // The caller's code decides how the reply is used: 500 displays and caches it, while 600
        // only caches it.
        Params params = Params.createParams();
        params.add("data_type", 1 + "");
        Call<String> request = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerListFilter(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), request, BloggerFilterAttrBean.class, code, "1", this);
    }


    @Override
    public void getBlogList(String tagsId, int p, int requestCode, String success, HashMap<String, ArrayList<BloggerFilterBean>> values) {
        Params params = Params.createParams();
        params.add("p", "" + p);

        // Merges the filter lists of every map entry, then groups ids by each bean's list_key. For
        // example, beans (area,3), (area,5) and (price,2) become area="3,5" and price="2", and
        // each key is added as its own request parameter. A key whose stored value is empty is
        // overwritten instead of appended, so no leading comma appears.
        if (values != null && values.size() > 0) {

            ArrayList<BloggerFilterBean> lists = new ArrayList<>();
            PrintUtilsJava.pringtLog("size--01 +" + values.size());
            for (Map.Entry<String, ArrayList<BloggerFilterBean>> entry : values.entrySet()) {
                ArrayList<BloggerFilterBean> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    lists.addAll(value);
                }
            }
            PrintUtilsJava.pringtLog("size--011 +" + lists.size());

            HashMap<String, String> maps = new HashMap<>();

            if (lists.size() > 0) {
                for (BloggerFilterBean bean : lists) {
                    if (maps.containsKey(bean.list_key) && !TextUtils.isEmpty(maps.get(bean.list_key))) {
                        String ids = maps.get(bean.list_key) + "," + bean.id;
                        maps.put(bean.list_key, ids);
                    } else {
                        maps.put(bean.list_key, bean.id);
                    }
                }
            }

            PrintUtilsJava.pringtLog("size--02 +" + maps.size());
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }


        // The reply is parsed as BloggerTagBean. requestCode picks the onSuccess branch, and
        // success is passed through as the tag string.
        Call<String> request = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerListNew(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), request, BloggerTagBean.class, requestCode, success, this);
    }

    @Override
    public void onSuccess(BaseResponse response, String data) {
        if (getView() == null) {
            return;
        }
        // hideLoading runs before the switch, so every tag clears the loading indicator, including
        // branches that return early on empty data.
        getView().hideLoading();

        switch (response.getTag()) {
            case 100:

                BloggerTagBean bean = (BloggerTagBean) response;
                if (bean == null || bean.result == null || bean.result.size() < 1) {
                    return;
                }
                // 设置显示

                getView().loadTagRecy(bean.result);

                break;


            // Tags 200, 300 and 400 all load blogger lists, and only 300 passes true to
            // loadBloggerList. Tags 300 and 400 mark the data view as present before checking the
            // result, while 200 does so only when results exist.
            case 200:
                BloggerTagBean bean0 = (BloggerTagBean) response;
                if (bean0 == null || bean0.result == null || bean0.result.size() < 1) {
                    return;
                }
                getView().setDataView(true);
                getView().loadBloggerList(bean0.result, false);
                break;

            case 300:
                getView().setDataView(true);
                BloggerTagBean bean2 = (BloggerTagBean) response;
                if (bean2 == null || bean2.result == null || bean2.result.size() < 1) {
                    return;
                }
                getView().loadBloggerList(bean2.result, true);
                break;


            case 400:
                getView().setDataView(true);
                BloggerTagBean bean1 = (BloggerTagBean) response;
                if (bean1 == null || bean1.result == null || bean1.result.size() < 1) {
                    return;
                }
                getView().loadBloggerList(bean1.result, false);
                break;

            // Shows the filter and stores the raw reply text for one week. An empty result neither
            // shows nor saves anything, so any older stored copy stays.
            case 500:
                BloggerFilterAttrBean bean500 = (BloggerFilterAttrBean) response;
                if (bean500 != null && bean500.getResult() != null && bean500.getResult().size() > 0) {
                    getView().setFilterData(bean500.getResult());
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(data, "recomend_filter_cache");

                }
                break;
            // Refreshes only the one-week cache; the screen keeps the copy it already shows.
            case 600:
                BloggerFilterAttrBean bean600 = (BloggerFilterAttrBean) response;
                if (bean600 != null && bean600.getResult() != null && bean600.getResult().size() > 0) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(data, "recomend_filter_cache");

                }
                break;
        }
    }

    @Override
    public void onNetError(int code, String message) {
        if (getView() == null) {
            return;
        }
        // Both error callbacks toast the message and hide loading. Only request code 400 flips to
        // the no-data view, so failures of other requests leave the current list as it is.
        ToastUtils.showShort(message);
        getView().hideLoading();
        if (code == 400) {
            getView().setDataView(false);
        }
    }

    @Override
    public void onServerError(int code, String message) {
        if (getView() == null) {
            return;
        }
        ToastUtils.showShort(message);
        getView().hideLoading();

        if (code == 400) {
            getView().setDataView(false);
        }
    }
}
