/*
 * Drives a gallery screen by loading blogger tags, paging through gallery lists and adding an
 * image to albums, all through ProxyRetrefit. Each request carries an integer tag, and this
 * object, as the callback listener, switches on that tag to decide what to show. Tags are shown
 * from the cache key "bloger_gallery_cache" when it has data, while a background request only
 * rewrites that cache; otherwise a network load at tag 100 both shows and caches them. Gallery
 * results with tags 200, 300, 400 and 408 go to setGalleryList, and only 300 passes true; tag 500
 * reports a successful add.
 */
package com.talravel.app.android._presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talravel.app.android._contract.MyGalleryContract;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

public class MyGalleryPresenter extends BasePresenter<MyGalleryContract.GalleryView> implements
        MyGalleryContract.GalleryPresenter, StringCallBackListener<BaseResponse> {

    /**
     * Passed to every ProxyRetrefit request this presenter makes.
     */
    private Context context;

    public MyGalleryPresenter(MyGalleryContract.GalleryView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * 加载标签：优先展示缓存，再静默刷新缓存
     */
    @Override
    public void loadAllTag() {
        String cache = CacheResourceUtisl.getInstance().getLocalData("bloger_gallery_cache");
        // A missing or empty cache takes the network path, whose tag 100 result both fills the
        // view and saves the cache in onSuccess.
        if (cache == null || TextUtils.isEmpty(cache)) {
            getTags();
        } else {
            try {
                Gson gson = new Gson();
                // Checked here because setView calls getView() without a null check.
                if (null != getView()) {
                    setView(gson.fromJson(cache, BloggerTagsBean.class));
                }

                // 静默请求网络，只更新缓存
                Params mCacheParams = Params.createParams();
                mCacheParams.add("type", "4");

                // The result goes only to the anonymous listener below, which rewrites the cache,
                // so tags already shown from the cache stay on screen until the next load.
                ProxyRetrefit.getInstance().postParamsJustForCache(context, HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                        .getBloggerTagsData(mCacheParams.getParams()), BloggerTagsBean.class, 700, "1",
                        new RightCallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response, String jsonString, String url, String message) {
                                CacheResourceUtisl.getInstance().saveCacheOneDay(jsonString, "bloger_gallery_cache");
                            }
                        });
            } catch (Exception e) {
                // Any exception while parsing the cached JSON or building the refresh request
                // falls back to a normal network load.
                getTags();
            }

        }
    }

    /**
     * Tag 100 routes the parsed BloggerTagsBean to the first case of onSuccess.
     */
    private void getTags() {
        Params params = Params.createParams();
        params.add("type", "4");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getBloggerTagsData(params.getParams());
        ProxyRetrefit.getInstance().postParams(context, call, BloggerTagsBean.class,
                100, "1", this);
    }


    /**
     * Requests one page of 10 items; the caller's tag decides how onSuccess hands the list to the
     * view, and mode is passed through unchanged.
     */
    @Override
    public void loadMyGallery(String memu_id, int p, int tag, String mode) {
        Params params = Params.createParams();
        params.add("menu_id", memu_id);
        // The page number goes out as text, e.g. 2 becomes "2".
        params.add("p", p + "");
        params.add("page_size", "10");
        if (TextUtils.equals(memu_id, "4")) {
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                    .getMyGalleryList(params.getParams());
            ProxyRetrefit.getInstance().postParams(context, call, MyGalleryBean.class,
                    tag, mode, this);
        } else {
            Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                    .getMyGalleryList(params.getParams());
            ProxyRetrefit.getInstance().postParams(context, call, MyGalleryBean.class,
                    tag, mode, this);
        }
    }

    /**
     * The response is parsed only as a BaseResponse; a caller passing tag 500 gets
     * addToGallerySuccess on success.
     */
    @Override
    public void addToGallery(String work_id, String atlas_id_arr, int tag) {
        Params params = Params.createParams();
        params.add("atlas_id_arr", atlas_id_arr);
        // String concatenation turns a null work_id into the text "null".
        params.add("img_id", "" + work_id);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .addToGallery(params.getParams());
        ProxyRetrefit.getInstance().postParams(context, call, BaseResponse.class,
                tag, "-1", this);
    }


    /**
     * Dispatches on the tag held by the model; loading is hidden for every tag, including tags
     * with no case.
     */
    @Override
    public void onSuccess(BaseResponse model, String result) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        switch (model.getTag()) {
            case 100: {
                if (null != getView()) {
                    setView((BloggerTagsBean) model);
                }
                // The raw JSON string is cached so that the next loadAllTag can rebuild a
                // BloggerTagsBean from it with Gson.
                CacheResourceUtisl.getInstance().saveCacheOneDay(result, "bloger_gallery_cache");
                break;
            }
            case 200: {
                MyGalleryBean bean = (MyGalleryBean) model;
                if (bean != null) {
                    // A null or empty page leaves the view's current list untouched, so an empty
                    // page does not clear what is shown.
                    if (bean.result != null && bean.result.size() > 0) {
                        getView().setGalleryList(bean.result, false);
                    }
                }
                break;
            }
            case 300: {
                MyGalleryBean bean = (MyGalleryBean) model;
                if (bean != null) {
                    if (bean.result != null && bean.result.size() > 0) {
                        // Tag 300 is the only case that passes true to setGalleryList.
                        getView().setGalleryList(bean.result, true);
                    }
                }
                break;
            }
            case 400: {
                MyGalleryBean bean = (MyGalleryBean) model;
                if (bean != null) {
                    if (bean.result != null && bean.result.size() > 0) {
                        getView().setGalleryList(bean.result, false);
                    }
                }
                break;
            }
            case 500: {
                getView().addToGallerySuccess();
                break;
            }
            case 408: {
                MyGalleryBean bean = (MyGalleryBean) model;
                if (bean != null) {
                    if (bean.result != null && bean.result.size() > 0) {
                        getView().setGalleryList(bean.result, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onServerError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        // Only tags 200 and 408 switch the view to state 2; every server error still shows its
        // message as a toast.
        switch (tag) {
            case 200:
                getView().showDataOrServerView(2);
                break;
            case 408:
                getView().showDataOrServerView(2);
                break;
            default:
                break;
        }
        ToastUtils.showShort(msg);
    }


    /**
     * 默认选中第一个标签后交给界面展示
     */
    private void setView(BloggerTagsBean bean) {
        // Marks the first tag selected and the rest unselected, e.g. three tags become true,
        // false, false; a null list reaches setTagsView as null.
        List<BloggerTagsBean.ResultBean> tagsList = bean.getResult();
        if (tagsList != null) {
            for (int i = 0; i < tagsList.size(); i++) {
                if (i == 0) {
                    tagsList.get(i).setSelected(true);
                } else {
                    tagsList.get(i).setSelected(false);
                }
            }
        }
        getView().setTagsView(tagsList);
    }

}
