/*
 * Loads the three parts of the education page, a banner, a button column and a course list, each
 * with the same cache-first flow. A getXxxData method reads a cached JSON string by key; if one is
 * present it is parsed with Gson and shown, then a second request runs only to overwrite that
 * cache, so fresher data appears on a later load rather than now. With no cached text, a plain
 * request shows the decoded bean on the view and stores its raw JSON through saveCacheOneDay. If
 * parsing or building the refresh request throws, the section falls back to the plain request. The
 * three sections share no state except the view and the cache.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.EducationContract;
import com.talravel.app.android._view.edu.EducationPageFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.EduColumnBtnListBean;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.z_oldver_code.HomeHdBean;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * 教育
 */

public class EducationPresenter extends BasePresenter<EducationPageFragment> implements EducationContract.Presenter {

    public EducationPresenter(EducationPageFragment view) {
        super(view);
    }

    @Override
    public void getData() {
        // Each of the three calls decides cache or network for its own section, so one section can
        // show cached content while another is still being fetched.
        getBannerData();
        getBtnData();
        getListData();
    }

    public void getBannerData() {
        // The key must match the one the success callbacks write; a null or empty string is
        // treated as no cache.
        String localData = CacheResourceUtisl.getInstance().getLocalData("education_banner_cache");
        if (localData != null && !localData.isEmpty()) {
            useLocalBannerData(localData);
        } else {
            getBanner();
        }
    }

    public void getBtnData() {
        String localData = CacheResourceUtisl.getInstance().getLocalData("education_column_cache_btn");
        if (localData != null && !localData.isEmpty()) {
            useLocalBtnData(localData);
        } else {
            getBtn();
        }
    }

    public void getListData() {
        String localData = CacheResourceUtisl.getInstance().getLocalData("education_column_cache_list");
        if (localData != null && !localData.isEmpty()) {
            useLocalListData(localData);
        } else {
            getList();
        }
    }

    private void getList() {
        Params params = Params.createParams();
        Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationListData(params.getParams());
        // The decoded response arrives as a BaseResponse and is cast to EducationCourseBean, the
        // class passed here.
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), listCall,
                EducationCourseBean.class, 100, "-1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse arg, String json) {
                        // The view can be gone by the time the response returns; the JSON is still
                        // cached so the next visit can show it without a request.
                        if (getView() != null) {
                            EducationCourseBean bean = (EducationCourseBean) arg;
                            getView().setCourseListView(bean);
                        }
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_column_cache_list");
                    }

                    @Override
                    public void onNetError(int errCode, String errmsg) {
                        // On failure nothing is cached, so the next load takes this network path
                        // again.
                        getView().showToast(errmsg);
                    }

                    @Override
                    public void onServerError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                    }
                });

    }

    /**
     * Shows the cached list at once, then requests the list again only to replace the cache; the
     * refresh callback never touches the view.
     */
    private void useLocalListData(String result) {
        try {
            Gson gson = new Gson();
            if (getView() != null) {
                // Malformed cached JSON makes Gson throw here, which lands in the catch below.
                EducationCourseBean bean = gson.fromJson(result, EducationCourseBean.class);
                getView().setCourseListView(bean);
            }
            Params params = Params.createParams();
            Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationListData(params.getParams());
            ProxyRetrefit.getInstance().postParamsJustForCache(getView().getActivity(), listCall,
                    EducationCourseBean.class, 700, "1", new RightCallBackListener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse arg, String json, String uuid, String state) {
                            CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_column_cache_list");
                        }
                    });
        } catch (Exception e) {
            // Any exception in this method falls back to a plain network load, which both shows
            // the list and rewrites the cache.
            getList();
        }
    }

    /**
     * Same flow as getList for the button column; the parsed EduColumnBtnListBean goes to
     * setBtnView and the JSON to its own cache key.
     */
    private void getBtn() {
        Params params = Params.createParams();
        Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationBtnList(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), listCall,
                EduColumnBtnListBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse arg, String json) {
                        if (getView() != null) {
                            EduColumnBtnListBean bean = (EduColumnBtnListBean) arg;
                            getView().setBtnView(bean);
                        }
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_column_cache_btn");
                    }

                    @Override
                    public void onNetError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                    }

                    @Override
                    public void onServerError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                    }
                });
    }

    /**
     * Cache-first counterpart of getBtn, with the same show-then-refresh order and the same
     * fallback when parsing fails.
     */
    private void useLocalBtnData(String result) {
        try {
            Gson gson = new Gson();
            if (getView() != null) {
                EduColumnBtnListBean bean = gson.fromJson(result, EduColumnBtnListBean.class);
                getView().setBtnView(bean);
            }
            Params params = Params.createParams();
            Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationBtnList(params.getParams());
            ProxyRetrefit.getInstance().postParamsJustForCache(getView().getActivity(), listCall,
                    EduColumnBtnListBean.class, 700, "1", new RightCallBackListener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse arg, String json, String uuid, String state) {
                            // Only the cache is replaced; the buttons on screen stay as shown from
                            // the old copy until the page loads again.
                            CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_column_cache_btn");
                        }
                    });
        } catch (Exception e) {
            getBtn();
        }
    }

    private void getBanner() {
        Params params = Params.createParams();
        // The banner comes from the getHomeData endpoint with a position parameter; the refresh in
        // useLocalBannerData sends the same value so both paths cache the same data.
        params.add("position", "5");

        Call<String> bannerCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getHomeData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), bannerCall,
                HomeHdBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse arg, String json) {
                        if (getView() != null) {
                            HomeHdBean bean = (HomeHdBean) arg;
                            getView().setBannerView(bean);
                        }
                        // Stored under the key getBannerData reads, closing the loop between the
                        // network path and the cache path.
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_banner_cache");
                    }

                    @Override
                    public void onNetError(int errCode, String errmsg) {
                        getView().showToast(errmsg);

                    }

                    @Override
                    public void onServerError(int errCode, String errmsg) {
                        getView().showToast(errmsg);
                    }
                });
    }

    /**
     * Shows the cached HomeHdBean, then re-requests the banner purely to update the cache; on any
     * exception it calls getBanner instead.
     */
    private void useLocalBannerData(String result) {
        try {
            Gson gson = new Gson();
            if (getView() != null) {
                HomeHdBean bean = gson.fromJson(result, HomeHdBean.class);
                getView().setBannerView(bean);
            }
            Params params = Params.createParams();
            params.add("position", "5");
            Call<String> bannerCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getHomeData(params.getParams());
            ProxyRetrefit.getInstance().postParamsJustForCache(getView().getActivity(), bannerCall,
                    HomeHdBean.class, 700, "1", new RightCallBackListener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse arg, String json, String uuid, String state) {
                            CacheResourceUtisl.getInstance().saveCacheOneDay(json, "education_banner_cache");
                        }
                    });

        } catch (Exception e) {
            getBanner();
        }
    }
}
