package com.talravel.app.android._presenter;

import android.os.Build;
import android.text.TextUtils;

import com.talravel.app.android._contract.FindPageContract;
import com.talravel.app.android._view.home.FindPageFragment;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.OftenBrowseBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.GetUserInfoRequest;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class FindPagePresenter extends BasePresenter<FindPageFragment> implements FindPageContract.Presenter {
    public FindPagePresenter(FindPageFragment view) {
        super(view);
    }

    @Override
    public void initData(boolean isNeedCache) {

        if (isNeedCache) {
            //  先读取本地数据
            String response = CacheResourceUtisl.getInstance().getLocalData("circle_cache_save");
            if (response == null || TextUtils.isEmpty(response)) {
                //  本地数据为空则网络请求最新数据
                refreshData();
            } else {
                //   本地数据缓存存在则直接显示，并且网络更新数据
                try {
                    final Gson gson = new Gson();
                    if (getView() != null) {
                        CircleHomePageBean result = gson.fromJson(response, CircleHomePageBean.class);
                        getView().setView(result);
                    }
                    Params params = Params.createParams();
                    params.add("is_home", "0");
                    ApiService proxyFactory =
                            HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
                    Call<String> call = proxyFactory.getCirclenListData(params.getParams());

                    ProxyRetrefit.getInstance().postParamsJustForCache(getView().getActivity(), call, CircleHomePageBean.class,
                            700, "1", new RightCallBackListener<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse bean, String cacheData, String jsonData, String extraData) {
                                    CacheResourceUtisl.getInstance().saveCacheOneDay(cacheData, "circle_cache_save");
                                    if (getView() != null) {
                                        CircleHomePageBean result = gson.fromJson(cacheData, CircleHomePageBean.class);
                                        getView().setView(result);
                                        UserInfo userInfo = AppManager.getInstance().getUserInfo();
                                        userInfo.setBanner_image_url(result.result.advertising.banner_image_url);
                                        userInfo.setBanner_h5_url(result.result.advertising.banner_h5_url);
                                        AppManager.getInstance().saveUserInfo(userInfo);
                                    }

                                }
                            });

                } catch (Exception e) {

                    refreshData();
                }
            }
        } else {
            refreshData();
        }
    }

    @Override
    public void getOftenData() {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (!userInfo.isLogin()) {
            return;
        }
        int channel = SharedPrefsUtils.getInt("current_channel");
        if (channel == -1) {
            return;
        }
        Params params = Params.createParams();
        params.add("order_model", "1");
        Call<String> call = null;
        if (channel == 6) {
            //请求鞋包历史
            ApiService proxyFactory =
                    HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            call = proxyFactory.getOftenUserdShoesBags(params.getParams());
        } else {
            //请求服饰历史
            ApiService proxyFactory =
                    HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
            call = proxyFactory.getOftenUserdClothes(params.getParams());
        }

        ProxyRetrefit.getInstance().postParams(getView().getActivity(), call, OftenBrowseBean.class,
                100, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data, String jsonData) {
                        if (getView() != null) {
                            OftenBrowseBean bean = (OftenBrowseBean) data;
                            getView().setOftenView(bean);
                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {

                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        if (msg.contains("暂无数据")) {
                            getView().hideOftenView();
                        }
                    }
                });
    }

    private void refreshData() {
        Params params = Params.createParams();
        params.add("is_home", "0");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().
                create(
                        ApiService.class).getCirclenListData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), call, CircleHomePageBean.class,
                100, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data, String jsonData) {
                        if (getView() != null) {
                            CircleHomePageBean result = (CircleHomePageBean) data;
                            getView().setView(result);
                            UserInfo userInfo = AppManager.getInstance().getUserInfo();
                            userInfo.setBanner_image_url(result.result.advertising.banner_image_url);
                            userInfo.setBanner_h5_url(result.result.advertising.banner_h5_url);
                            AppManager.getInstance().saveUserInfo(userInfo);
                        }
                        //  保存本地缓存数据
                        CacheResourceUtisl.getInstance().saveCacheOneDay(jsonData,
                                "circle_cache_save");
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        getView().showToast(msg);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    public void getSystemMsgUnReadCount() {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        GetUserInfoRequest userInfoRequest = new GetUserInfoRequest();
        userInfoRequest.params.mobile = userInfo.getPhone();
        userInfoRequest.params.version = userInfo.getAppVersion();
        userInfoRequest.deviceInfo.deviceId = userInfo.getDeviceId();
        userInfoRequest.deviceInfo.model = "品牌： " + Build.BRAND + ",型号：" + Build.MODEL + ",生产时间：" + DateUtils.timeStamp2DateMs("" + Build.TIME, null) + "  " + AppManager.getInstance().getUserInfo().getOsVersion();
        RequestBody requestBody = RequestHelper.getInstance().getRequestBody(userInfoRequest);
        Call<GetUserInfoBean> call = RetrofitFactory.getInstance().getUserInfoCall(requestBody);
        HttpModel<GetUserInfoBean> helper = new HttpModel<>(this, getView().getActivity(), call);
        helper.doRequest(true, false, new CallBackListener<GetUserInfoBean>() {
            @Override
            public void onSuccess(GetUserInfoBean bean) {
                try {
                    if (bean == null || bean.getResult() == null) return;
                    String unReadCount = bean.getResult().getApp_message_unreads();
                    if (!TextUtils.isEmpty(unReadCount)) {
                        if (Integer.valueOf(unReadCount) > 0) {
                            getView().isShowSystemMsg(true);
                        } else {
                            getView().isShowSystemMsg(false);
                        }
                    } else {
                        getView().isShowSystemMsg(false);
                    }
                    cacheUserInfos(bean.getResult());
                } catch (Exception e) {
                    getView().isShowSystemMsg(false);
                }

            }

            @Override
            public void onError(ErrorBean errorBean) {
                getView().isShowSystemMsg(false);
            }
        });
    }

    public void getCommentMsgUnReadCount() {
        Params params = Params.createParams();
        Call<String> getCommentMsg = HttpStringFactory.getInstance().getRetrofit().
                create(
                        ApiService.class).getCommentMsg(params.getParams());
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), getCommentMsg, BaseResponse.class,
                201, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data, String jsonData) {
                        try {
                            JSONObject response;
                            response = new JSONObject(jsonData);
                            if (response.has("result")) {
                                if (!TextUtils.equals(response.getString("result"), "0")) {
                                    getView().isShowCommentMsg(true);
                                } else {
                                    getView().isShowCommentMsg(false);
                                }
                            } else {
                                getView().isShowCommentMsg(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().isShowCommentMsg(false);
                        }
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        getView().isShowCommentMsg(false);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        getView().isShowCommentMsg(false);
                    }
                });
    }

    private void cacheUserInfos(GetUserInfoBean.ResultBean result) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setHead(result.getApp_customer_ext_face());
        userInfo.setNickName(result.getApp_customer_nickname());
        userInfo.setSignature(result.getApp_customer_ext_mark());

        userInfo.setBirthday(result.getApp_customer_ext_birthday());
        if (!TextUtils.isEmpty(result.getApp_customer_sex()) && result.getApp_customer_sex().equals("1")) {
            userInfo.setGender("男");
        } else if (!TextUtils.isEmpty(result.getApp_customer_sex()) && result.getApp_customer_sex().equals("2")) {
            userInfo.setGender("女");
        } else {
            userInfo.setGender("");
        }

        String trade = result.getApp_customer_trade();
        if (trade.equals("2")) {
            userInfo.setTrade("服装行业");
        } else if (trade.equals("5")) {
            userInfo.setTrade("鞋包行业");
        } else {
            userInfo.setTrade("");
        }

        //设置vip
        List<String> vip_str = result.getVip_str();
        if (vip_str == null || vip_str.isEmpty()) {
            userInfo.setVip("暂无资讯权限，请联系客服");
        } else if (vip_str.size() == 1) {
            userInfo.setVip(vip_str.get(0));
        } else {
            userInfo.setVip(TextUtils.join("、", vip_str));
        }

        userInfo.setCustomer_real_name(result.getApp_customer_real_name());
        userInfo.setPosition(result.getApp_customer_position());
        userInfo.setCompany(result.getApp_customer_company_name());
        userInfo.setUser_name(result.getApp_customer_real_name());
        userInfo.setCity(result.getApp_customer_area());
        userInfo.setArea_id(result.getApp_customer_area_id());
        userInfo.setBuy_vip_url(result.getBuy_vip_url());
        userInfo.setRecommend_app_img(result.getRecommend_app_img());
        userInfo.setRecommend_app_url(result.getRecommend_app_url());
        userInfo.setApp_recommend_mobile(result.getApp_recommend_mobile());
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
