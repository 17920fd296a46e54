/*
 * Starts the main screen's background work and turns scanned or browser links into detail screens
 * for MainActivity. doAutoLogin is the entry point: it fires the channel-list and follow-word
 * requests that fill one-week caches, checks the account when a user is logged in, refreshes the
 * banner, and may open the daily news page. checkPower and the login-log flow update the shared
 * UserInfo held by AppManager and then hand control back to the view. browerJump2Details pulls a
 * code_info value from the incoming Intent and sends it either to the login screen, saved in
 * preferences, or to share2Details. share2Details picks a request endpoint and a detail Activity
 * from the app_id and the server's temp_type.
 */
package com.talravel.app.android._presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talravel.app.android._av7._view.info.AdataBeanConver;
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity;
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity;
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity;
import com.talravel.app.android._av7._view.info.DetailsVideoActivity;
import com.talravel.app.android._av7._view.info7_2.SinglePictureDetailsActivity;
import com.talravel.app.android._av7._view.info7_2.search.AdervertiseActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesMagzineListActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjieLandScapeActivityNew;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjiePortraitActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesThemeImageActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesVideoActivity;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._av7.domain.MajorColumnBean;
import com.talravel.app.android._av7.domain.NewPushBean;
import com.talravel.app.android._av7.domain.QRCCodeBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._av7.domain.ShoesAllFollowBean;
import com.talravel.app.android._contract.MainContract;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android._view.common.MainActivity;
import com.talravel.app.android._view.mine.yearcard.H5OpenAppWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.PowerBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.UserLoginBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.PswLoginRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.z_oldver_code.HomeHdBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Presenter bound to MainActivity through BasePresenter, so getView() and getContext() in every
 * callback below refer to that activity; most methods write shared login state through
 * AppManager.getInstance().getUserInfo() followed by saveUserInfo.
 */
public class MainPresenter extends BasePresenter<MainActivity> implements MainContract.Presenter {


    public static final String TAG = "MainPresenter";

    /**
     * Hands the activity to BasePresenter, which backs getView() and getContext() for all requests
     * built here.
     */
    public MainPresenter(MainActivity clasz) {
        super(clasz);
    }

    /**
     * Sends the caller-built permission request body and copies the returned flags into the cached
     * user. No loading indicator or toast is requested, so the only feedback on failure is the
     * message in onError.
     */
    @Override
    public void checkPower(RequestBody requestBody) {

        Call loginCall = RetrofitFactory.getInstance()
                .getPowerData(requestBody);

        // Request code 110 goes to HttpModel together with this presenter and the context; the
        // code is passed through as given.
        new HttpModel<PowerBean>(this, getContext(), loginCall)

                .doRequestNoToastNoLoading(110, new CallBackListener<PowerBean>() {
                    @Override
                    public void onSuccess(PowerBean result) {
                        //这里更新用户基本信息
                        UserInfo userInfo = AppManager.getInstance().getUserInfo();

                        // Two permission groups are read from the result: fzepd feeds the clothes
                        // flags and xbepd feeds the shoes/bag flags, each with an is_power and an
                        // is_try value, plus the user-center background image.
                        PowerBean.ResultBean resultBean = result.getResult();
                        userInfo.setClothesPower(resultBean.getFzepd().getIs_power());
                        userInfo.setClothesTry(resultBean.getFzepd().getIs_try());

                        userInfo.setShoesBagPower(resultBean.getXbepd().getIs_power());
                        userInfo.setShoesBagTry(resultBean.getXbepd().getIs_try());
                        userInfo.setUser_center_bg(resultBean.getUser_center_img());

                        // Persisting comes before doAuthorith so the view reads the new power and
                        // try flags from AppManager, not the ones cached before this call.
                        AppManager.getInstance().saveUserInfo(userInfo);

                        // On success this is the only call back into the view, and the view
                        // decides what to unlock from the saved flags.
                        getView().doAuthorith();
                    }

                    @Override
                    public void onError(ErrorBean error) {
                        // Failure leaves the stored permission flags as they were and only shows a
                        // retry message.
                        getView().showMessage("更新权限失败，请稍后重试");
                    }
                });
    }

    /**
     * Startup sequence for the main screen. Channel data and follow words are fetched whatever the
     * login state, the account check and guide type only run for a logged-in user, the banner is
     * always refreshed, and the daily news is fetched only when the push preference allows it.
     */
    public void doAutoLogin() {


        // The general and shoe channel lists share the same General/channelList request body; they
        // differ in the endpoint and in what is cached.
        getmajorData();
        getmajorShoesData();
        getShoesFollwords();

        // Reads the login flag once, before any of the requests above report back, so the account
        // check follows the state held at startup.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            checkCountIsRight();

            AdataBeanConver.INSTANCE.getGuideType(getContext());
        }

        // An unset preference counts as switched on: the check below treats an empty value the
        // same as "1", so only a stored value other than "1" skips the news request.
        String is_new_version = SharedPrefsUtils.getString("app_push_new_7_3_7");
        PrintUtilsJava.pringtLog("今日要闻：getNewInfo--->push--" + is_new_version);
        getBanner();
        // For example, a stored "0" skips getNewInfo, while "" or "1" calls it, and getNewInfo
        // then applies its own once-per-day check.
        if (TextUtils.isEmpty(is_new_version) || TextUtils.equals(is_new_version, "1")) {
            getNewInfo();
        }
    }

    /**
     * Fetches the home banner for position 3 and activity type 3 and stores the first entry's
     * image and H5 link on the user, so other screens can read them from UserInfo.
     */
    public void getBanner() {
        Params params = Params.createParams();
        params.add("position", "3");
        params.add("activity_type", "3");

        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getHomeData(params.getParams());
        // Parsed as HomeHdBean with request code 100 and flag "1", both passed through to
        // ProxyRetrefit as given.
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, HomeHdBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
                HomeHdBean responseSuccess = (HomeHdBean) response;

                // A successful response with an empty or missing result list changes nothing, so
                // the previously saved banner stays in place.
                if (responseSuccess != null && responseSuccess.result != null && !responseSuccess.result.isEmpty()) {
                    UserInfo userInfo = AppManager.getInstance().getUserInfo();
                    // Only index 0 is used; any further banners in the list are ignored.
                    userInfo.setBanner_image_url(responseSuccess.result.get(0).img_url);
                    userInfo.setBanner_h5_url(responseSuccess.result.get(0).h5_url);
                    AppManager.getInstance().saveUserInfo(userInfo);
                }

            }

            @Override
            public void onServerError(int code, String msg) {
                // A server-side error clears both banner fields to empty strings, so the stale
                // banner is dropped, unlike a network error, which keeps it.
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setBanner_image_url("");
                userInfo.setBanner_h5_url("");
                AppManager.getInstance().saveUserInfo(userInfo);
            }

            // Network failures leave the saved banner untouched so it can still be shown offline.
            @Override
            public void onNetError(int code, String msg) {

            }
        });
    }

    /**
     * Asks the server whether the stored phone number's account is still valid. A server error
     * counts as an invalid account and logs the user out locally.
     */
    private void checkCountIsRight() {
        PswLoginRequest baseRequest = new PswLoginRequest();
        // Only the mobile field is filled; the request is wrapped by RequestHelper into the same
        // body format used for password login.
        baseRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        RequestBody requestBody = RequestHelper.getInstance().getRequestBody(baseRequest);
        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .checkCountRight(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
               PrintUtilsJava.pringtLog("账号status:正常:-------账号正常");
            }

            @Override
            public void onServerError(int code, String msg) {
                // Logging out here means clearing the login flag and the stored loginInfo token
                // and saving, so later checks of isLogin() take the user as logged out.
                PrintUtilsJava.pringtLog("账号status:异常:-------" + msg);
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setLogin(false);
                userInfo.setLoginInfo("");
                AppManager.getInstance().saveUserInfo(userInfo);
            }

            // A network failure says nothing about the account, so the login state is kept as it
            // was.
            @Override
            public void onNetError(int code, String msg) {

            }
        });


    }


    /**
     * Fetches the shoe follow words and keeps the raw JSON for one week under
     * "shoes_follow_cache_for_tag_focus".
     */
    private void getShoesFollwords() {
        ReqParams reqParams = new ReqParams();
        reqParams.controller = "General";
        reqParams.func = "getFollowWords";

        // The controller/func pair is serialized with Gson into the JSON body that the shoes
        // endpoint expects.
        String jsonStr = new Gson().toJson(reqParams);
        //发起一个请求
        RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7ShoesBase(mRequestBodyjson);
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, ShoesAllFollowBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
                // Any cast or parsing exception is swallowed, so a malformed response simply
                // leaves the earlier cache in place.
                try {
                    ShoesAllFollowBean shoesAllFollowBean = (ShoesAllFollowBean) response;
                    if (shoesAllFollowBean != null && shoesAllFollowBean.getResult() != null && shoesAllFollowBean.getResult().size() > 0) {
                        // The whole JSON string is cached, not the parsed bean, and only when the
                        // result list has at least one item, so an empty answer never overwrites a
                        // good cache.
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "shoes_follow_cache_for_tag_focus");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onServerError(int code, String msg) {

            }
        });
    }

    /**
     * Requests the shoe channel list, stores the id of each known channel type in its own
     * preference key, and caches the raw JSON for a week.
     */
    private void getmajorShoesData() {
        ReqParams reqParams = new ReqParams();
        reqParams.controller = "General";
        reqParams.func = "channelList";

        String jsonStr = new Gson().toJson(reqParams);
        //发起一个请求
        RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Same General/channelList body as getmajorData, but sent to the shoes endpoint, so the
        // two caches hold separate channel lists.
        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7ShoesBase(mRequestBodyjson);
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, MajorColumnBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
                MajorColumnBean majorColumnBean = (MajorColumnBean) response;
                // Runs only when at least one channel came back; otherwise no preference or cache
                // is written.
                if (majorColumnBean != null && majorColumnBean.getResult() != null && majorColumnBean.getResult().size() >= 1) {
                    //缓存频道数据 到集合
                    for (int i = 0; i < majorColumnBean.getResult().size(); i++) {
                        // Each entry is matched by its type string: "1", "2", "3" and "4" map to
                        // the women, men, sport and bags keys; any other type is skipped.
                        MajorColumnBean.ResultBean bean = majorColumnBean.getResult().get(i);
                        // If two entries share a type, the later one overwrites the earlier id;
                        // for example entries of type "2" with ids "15" then "20" leave the men
                        // key at "20".
                        if (TextUtils.equals(bean.getType(), "1")) {
                            //女性频道
                            SharedPrefsUtils.setString("new_shoes_women_channle_id_7_3", bean.getId());
                            PrintUtilsJava.pringtLog("MajorColumnBean::-->" + bean.getName() + "  " + bean.getType() + "   " + bean.getId());
                        } else if (TextUtils.equals(bean.getType(), "2")) {
                            //男性
                            SharedPrefsUtils.setString("new_shoes_men_channle_id_7_3", bean.getId());
                            PrintUtilsJava.pringtLog("MajorColumnBean::-->" + bean.getName() + "  " + bean.getType() + "   " + bean.getId());
                        } else if (TextUtils.equals(bean.getType(), "3")) {
                            //体育
                            SharedPrefsUtils.setString("new_shoes_SPORT_channle_id_7_3", bean.getId());
                            PrintUtilsJava.pringtLog("MajorColumnBean::-->" + bean.getName() + "  " + bean.getType() + "   " + bean.getId());
                        } else if (TextUtils.equals(bean.getType(), "4")) {
                            //包包、
                            SharedPrefsUtils.setString("new_shoes_BAGS_channle_id_7_3", bean.getId());
                            PrintUtilsJava.pringtLog("MajorColumnBean::-->" + bean.getName() + "  " + bean.getType() + "   " + bean.getId());
                        }
                    }

                    // The cache is written after the loop, under its own key, so readers of the
                    // channel names and readers of the per-type ids use different storage.
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_shoes_name_cache");
                }
            }

            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onServerError(int code, String msg) {

            }
        });
    }

    /**
     * 调用主要栏目数据
     */

    private void getmajorData() {
        // Request body for the general (non-shoe) channel list; its result is only cached, not
        // split into preference keys.
        ReqParams reqParams = new ReqParams();
        reqParams.controller = "General";
        reqParams.func = "channelList";

        String jsonStr = new Gson().toJson(reqParams);
        //发起一个请求
        RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Sent to the general V7 endpoint, in contrast to the shoes endpoint used by
        // getmajorShoesData.
        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7Base(mRequestBodyjson);
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, MajorColumnBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
                MajorColumnBean majorColumnBean = (MajorColumnBean) response;

                // Caches the raw JSON for one week under "majro_channel_name_cache" when at least
                // one channel was returned.
                if (majorColumnBean != null && majorColumnBean.getResult() != null && majorColumnBean.getResult().size() >= 1) {
                    CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "majro_channel_name_cache");
                }
            }

            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onServerError(int code, String msg) {

            }
        });
    }


    /**
     * Refreshes the login session before the view asks for permissions. Users with login type 1
     * reuse their stored loginInfo, others log in again with the saved phone and password, and in
     * every path that reaches the view it ends in getV7Right.
     */
    private void doLoginLog() {
        //更新 获取权限的接口

        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        // Logged-out users get no request and no view call at all.
        if (mUserInfo.isLogin()) {

                PrintUtilsJava.pringtLog("doLoginLog---------开始上传登录日志  mUserInfo.getLoginType() ====   " + mUserInfo.getLoginType());
                //这里是更新权限
                if (mUserInfo.getLoginType() == 1) {
                    // Login type 1 sends no new request: getV7Right is called only if the view
                    // still exists and a loginInfo token is stored.
                    PrintUtilsJava.pringtLog("doLoginLog---------开始上传登录日志  doLoginLog-------验证码登录----------获取权限");
                    //验证码上传更新
                    if (getView() != null && !TextUtils.isEmpty(mUserInfo.getLoginInfo())) {
                        getView().getV7Right();
                    }
                } else {
                    PrintUtilsJava.pringtLog("doLoginLog---------开始上传登录日志  doLoginLog-----------------0");
                    // Other login types rebuild a password login from stored credentials; if
                    // either phone or password is empty, nothing is sent and getV7Right is not
                    // called.
                    String mobile = mUserInfo.getPhone();
                    String password = mUserInfo.getPassword();
                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                        PswLoginRequest baseRequest = new PswLoginRequest();
                        PrintUtilsJava.pringtLog("MainPresenterdoLoginLog---------开始上传登录日志  doLoginLog-----------------1");
                        baseRequest.params.mobile = mobile;
                        baseRequest.params.password = password;
                        baseRequest.params.version = mUserInfo.getAppVersion();
                        baseRequest.deviceInfo.deviceId = mUserInfo.getDeviceId();
                        // The device model string combines brand, model, the build timestamp
                        // formatted by DateUtils, and the OS version saved on the user.
                        baseRequest.deviceInfo.model = "品牌： " + Build.BRAND + ",型号：" + Build.MODEL + ",生产时间：" + DateUtils.timeStamp2DateMs(Build.TIME + "", null) + "  " + AppManager.getInstance().getUserInfo().getOsVersion();
                        PrintUtilsJava.pringtLog("MainPresenterdoLoginLog---------开始上传登录日志-----------------");
                        // Uses request code 111 and the no-toast, no-loading HttpModel path, the
                        // same pattern as checkPower.
                        Call loginCall = RetrofitFactory.getInstance().getLoginPswData(RequestHelper.getInstance().getRequestBody(baseRequest));
                        new HttpModel<UserLoginBean>(MainPresenter.this, getContext(), loginCall)
                                .doRequestNoToastNoLoading(111, new CallBackListener<UserLoginBean>() {
                                    @Override
                                    public void onSuccess(UserLoginBean result) {
                                        //解析数据
                                        if (result != null) {
                                            // The new loginInfo is set on the UserInfo object from
                                            // AppManager; this path does not call saveUserInfo.
                                            if (result.getResult() != null && !TextUtils.isEmpty(result.getResult().getLoginInfo())) {
                                                //更新权限等
                                                AppManager.getInstance().getUserInfo().setLoginInfo(result.getResult().getLoginInfo());
                                                // getV7Right runs only when a non-empty loginInfo
                                                // came back; a success without one just logs.
                                                PrintUtilsJava.pringtLog("request-->doLoginLog---logInfo：更新成功： " + AppManager.getInstance().getUserInfo().getLoginInfo());
                                                if (getView() != null) {
                                                    getView().getV7Right();
                                                }
                                            }
                                        }
                                        LogUtils.e("MainPresenterdoLoginLog---------登录日志上传成功-----------------");
                                    }

                                    @Override
                                    public void onError(ErrorBean error) {
                                        // Failure of the login call still triggers getV7Right, so
                                        // the permission request goes ahead with whatever
                                        // loginInfo is already stored.
                                        LogUtils.e("MainPresenterdoLoginLog---------登录日志上传失败-----------------");
                                        //还是会执行请求权限接口，因为返回失败，不影响接口请求
                                        if (getView() != null) {
                                            getView().getV7Right();
                                        }
                                    }
                                });
                    }
                    PrintUtilsJava.pringtLog("MainPresenterdoLoginLog---------开始上传登录日志  doLoginLog-----------------2   " + mobile);

                }
        } else {
            // Not logged in, so no permission refresh is needed.
            PrintUtilsJava.pringtLog("MainPresenterdoLoginLog---------开始上传登录日志  doLoginLog-----------------3");
            //不用请求权限
        }

    }

    /**
     * 浏览器或二维码链接跳转详情
     *
     * @param intent
     */

    public void browerJump2Details(Intent intent) {
        // Handles a launch from a browser or QR link: the Intent's data URI must carry a code_info
        // query parameter, otherwise the method does nothing beyond logging.
        LogUtils.e("-----------query----------------->MainActivity");
        Uri uri = null;
        try {
            // Any exception here, including a null Intent, is caught at the end and only logged.
            uri = intent.getData();
            if (uri != null) {

                LogUtils.e("query:uri-->" + uri.toString());
                String query = uri.getQuery();
                LogUtils.e("query:" + query);
                PrintUtilsJava.pringtLog("query: " + query);

                // getQueryParameter decodes the value, so code_info arrives as the plain JSON text
                // that share2Details parses.
                String query_code_info = uri.getQueryParameter("code_info");
                LogUtils.e("query_code_info :" + query_code_info);


                // A link without code_info, or with an empty value, ends here with no navigation.
                if (TextUtils.isEmpty(query_code_info)) {
                    return;
                }

                // Logged-out users are sent to login first and the code is parked under
                // "SHARE_INF_TO_DETAILS" so it can be replayed after login.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    //未登录 跳转登录页面，保存二维码信息
                    CheckPowerUtils.startLoginActivity(1, getContext(), null);
                    // The save happens right after startLoginActivity returns; nothing in this
                    // method reads the key back.
                    SharedPrefsUtils.setString("SHARE_INF_TO_DETAILS", query_code_info);

                } else {

                    //跳转 详情页面
                    share2Details(query_code_info);
                }
            } else {
                LogUtils.e("--------------query为空-----------------------");
            }
        } catch (Exception e) {
            // Exceptions are logged and not shown to the user.
            PrintUtilsJava.pringtLog("query_code_info" + e.toString());
        }

    }

    /**
     * 二维码 跳转详情页面  app_id == 2 服装  5 鞋包  6 网页
     *
     * @param codeInfo
     */
    public void share2Details(String codeInfo) {

        // Parses the QR JSON and routes on app_id: "2" looks the code up on the general endpoint,
        // "5" on the shoes endpoint, and "6" opens the embedded url in a web view. Any other
        // value, a missing key, or unparsable JSON shows the unknown-topic toast.
        try {
            // A JSONException from invalid text goes to the outer catch, which shows the same
            // toast as an unknown app_id.
            JSONObject jsonObject = new JSONObject(codeInfo);
            // has() is checked before getString, so a missing app_id falls through to the next
            // branch instead of throwing; the "" + prefix makes the comparison work on a string in
            // either case.
            if (jsonObject.has("app_id") && TextUtils.equals("" + jsonObject.getString("app_id"), "2")) {
                //登陆了 加载数据 去详情
                ReqParams reqParams = new ReqParams();
                // Uses the General/getScanCode request, whose params carry the original QR JSON as
                // code_info.
                reqParams.controller = "General";
                reqParams.func = "getScanCode";

                // Creates the params object if ReqParams has none yet, so the code_info assignment
                // below has a target.
                ReqParams.Params params = reqParams.getParams();
                if (params == null) {
                    params = new ReqParams.Params();
                }
                reqParams.setParams(params);

                // The same text is parsed again with Gson's JsonParser so code_info is serialized
                // as a nested JSON object, not a quoted string; if that fails the request is still
                // sent without code_info.
                try {
                    JsonParser parser = new JsonParser();
                    // 将一个字符串转换成一个JsonElement对象
                    reqParams.getParams().code_info = parser.parse(codeInfo).getAsJsonObject();

                } catch (Exception e) {

                }
                PrintUtilsJava.pringtLog("query_code_info------------------------------------2");
                String jsonStr = new Gson().toJson(reqParams);

                //发起一个请求
                RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                        .getInfoMationV7Base(mRequestBodyjson);
                // Request code 1006 and flag "-1" are passed to ProxyRetrefit as given; failures
                // are shown as a short toast with the server or network message.
                ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, QRCCodeBean.class, 1006, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String json) {
                        QRCCodeBean qrcCodeBean = (QRCCodeBean) response;
                        // Navigation happens only for a result with a non-empty id; a missing or
                        // empty id produces no screen and no message.
                        if (qrcCodeBean != null && qrcCodeBean.getResult() != null) {
                            if (!TextUtils.isEmpty(qrcCodeBean.getResult().getId())) {
                                // isRight() must be non-null and isRightB() true to open the
                                // in-app detail; otherwise the share_url is opened in
                                // H5OpenAppWebViewActivity.
                                if (qrcCodeBean.getResult().isRight() != null && qrcCodeBean.getResult().isRight().isRightB()) {
                                    InfomationImageListBean.ResultBean.ListBean dataBean = qrcCodeBean.getResult();

                                    // temp_type selects the screen: "1", "2" and "3" open the
                                    // spliced-image detail with type "0", "1" and "3"; "5" opens a
                                    // theme screen; "6" the book list; "7" the single-picture
                                    // detail; "8" video. Any other value opens nothing.
                                    switch (qrcCodeBean.getResult().getTemp_type()) {
                                        case "1": {
                                            //首页拼接 横向 详情
                                            Intent intent = new Intent(getContext(), DetailsPinjieImageActivity.class);
                                            // The "type" extra tells DetailsPinjieImageActivity
                                            // the layout, per the mapping in this comment: "0"
                                            // horizontal, "1" vertical, "3" carousel.
                                            intent.putExtra("type", "0");//   type_pin_jie   :  拼接类型   0 横向  1 纵向  3  轮播
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);

                                            break;
                                        }
                                        case "2": {
                                            //首页拼接 纵向 详情
                                            Intent intent = new Intent(getContext(), DetailsPinjieImageActivity.class);
                                            intent.putExtra("type", "1");//   type_pin_jie   :  拼接类型   0 横向  1 纵向  3  轮播
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "3": {
                                            //首页拼接 轮播 详情
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), DetailsPinjieImageActivity.class);
                                            intent.putExtra("type", "3");//   type_pin_jie   :  拼接类型   0 横向  1 纵向  3  轮播
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "5": {
                                            //图片主题
                                            Intent intent = new Intent();
                                            // For a theme, the bean's own type "1" chooses the
                                            // folder view; every other type opens the plain theme
                                            // image screen.
                                            if (TextUtils.equals(dataBean.getType(), "1")) {
                                                intent.setClass(getContext(), DetailsThemeFolderImageActivity.class);

                                            } else {
                                                intent.setClass(getContext(), DetailsThemeImageActivity.class);
                                            }
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "6": {
                                            //图书
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), DetailsShoesBookListActivity.class);
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "7": {
                                            //杂志
                                            Intent intent = new Intent(getContext(), SinglePictureDetailsActivity.class);
                                            // The single-picture screen gets its item through
                                            // WeakDataHolder and not an Intent extra, so the list
                                            // under "FolderSubject" must be saved before
                                            // startActivity.
                                            intent.putExtra("detail_type", 17);
                                            intent.putExtra("position", 0);
                                            intent.putExtra("data_type_v7", "3");
                                            intent.putExtra("channel", dataBean.getChannel());
                                            ArrayList<InfomationImageListBean.ResultBean.ListBean> data = new ArrayList<>();
                                            data.add(dataBean);
                                            // A one-item list wraps the scanned bean, matching the
                                            // list-plus-position extras above with position 0.
                                            WeakDataHolder.getInstance().saveData("FolderSubject", data);
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "8": {
                                            //视频
                                            Intent intent = new Intent(getContext(), DetailsVideoActivity.class);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            intent.putExtra("item", dataBean);
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                    }
                                } else {
                                    //无权限 打开分享页面
                                    Intent intent = new Intent(getContext(), H5OpenAppWebViewActivity.class);
                                    // When the user lacks rights, the server-supplied share URL is
                                    // shown in a web page instead of the native detail.
                                    intent.putExtra("url", qrcCodeBean.getResult().getShare_url());
                                    getContext().startActivity(intent);
                                }
                            }
                        }

                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        // Both error callbacks surface the message directly, unlike the startup
                        // requests, which stay silent.
                        ToastUtils.showShort("" + msg);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        ToastUtils.showShort("" + msg);
                    }
                });

            } else if (jsonObject.has("app_id") && TextUtils.equals("" + jsonObject.getString("app_id"), "5")) {
                //鞋包
                ReqParams reqParams = new ReqParams();
                // Same getScanCode request as the app_id "2" branch, but sent to the shoes
                // endpoint and routed to the shoe detail screens.
                reqParams.controller = "General";
                reqParams.func = "getScanCode";

                ReqParams.Params params = reqParams.getParams();
                if (params == null) {
                    params = new ReqParams.Params();
                }
                reqParams.setParams(params);

                try {
                    JsonParser parser = new JsonParser();
                    // 将一个字符串转换成一个JsonElement对象
                    reqParams.getParams().code_info = parser.parse(codeInfo).getAsJsonObject();

                } catch (Exception e) {

                }
                String jsonStr = new Gson().toJson(reqParams);
                PrintUtilsJava.pringtLog("query_code_info------------------------------------5");
                //发起一个请求
                RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                // The shoes endpoint answers with the same QRCCodeBean shape, so the id and rights
                // checks below mirror the app_id "2" branch.
                Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                        .getInfoMationV7ShoesBase(mRequestBodyjson);
                ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, QRCCodeBean.class, 1006, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String json) {
                        QRCCodeBean qrcCodeBean = (QRCCodeBean) response;

                        if (qrcCodeBean != null && qrcCodeBean.getResult() != null) {
                            if (!TextUtils.isEmpty(qrcCodeBean.getResult().getId())) {
                                if (qrcCodeBean.getResult().isRight() != null && qrcCodeBean.getResult().isRight().isRightB()) {
                                    final InfomationImageListBean.ResultBean.ListBean dataBean = qrcCodeBean.getResult();
                                    //跳转详情
                                    switch (qrcCodeBean.getResult().getTemp_type()) {
                                        // For shoes, temp_type "1" opens a spliced detail whose
                                        // orientation comes from a stored preference, while "5",
                                        // "6", "9", "8" and "7" open the theme, book, magazine,
                                        // video and max-picture screens.
                                        case "1": {
                                            Intent intent = new Intent();
                                            // Only a stored "0" selects portrait; any other value,
                                            // including an unset preference, selects landscape.
                                            if (!TextUtils.equals(SharedPrefsUtils.getString("pin_jie_portrait_or_land_scape_look_mode"), "0")) {
                                                intent.setClass(getContext(), DetailsPinjieLandScapeActivityNew.class);
                                            } else {
                                                intent.setClass(getContext(), DetailsPinjiePortraitActivity.class);
                                            }
                                            intent.putExtra("type", "0");//   type_pin_jie   :  拼接类型   0 横向  1 纵向  3  轮播
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);

                                            break;
                                        }

                                        case "5": {
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), DetailsShoesThemeImageActivity.class);
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }

                                        case "6": {
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), DetailsShoesBookListActivity.class);
                                            intent.putExtra("item", dataBean);
                                            // This extra, set to "shoes", is present only in the
                                            // shoe branch's book screen and absent from the
                                            // clothing branch's "6" case.
                                            intent.putExtra("shoes_type_book_981", "shoes");
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "9": {
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), DetailsShoesMagzineListActivity.class);
                                            intent.putExtra("item", dataBean);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            getContext().startActivity(intent);
                                            break;
                                        }

                                        case "8": {
                                            //新视频类型
                                            Intent intent = new Intent(getContext(), DetailsShoesVideoActivity.class);
                                            intent.putExtra("channel", dataBean.getChannel());
                                            intent.putExtra("item", dataBean);
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                        case "7": {
                                            //单品图

                                            Intent intent = new Intent(getContext(), ShoesMaxPictureInfoActivityNew733.class);
                                            // Detail type 6 and the empty column and sort extras
                                            // together with page 1 go to the max-picture screen;
                                            // the item itself again travels via WeakDataHolder.
                                            intent.putExtra("detail_type", 6);
                                            intent.putExtra("position", 0);
                                            intent.putExtra("data_type_v7", "3");
                                            intent.putExtra("channel", dataBean.getChannel());
                                            intent.putExtra("column", "");
                                            intent.putExtra("SORI_TYPE_new_hot", "");
                                            intent.putExtra("page", 1);

                                            ArrayList<InfomationImageListBean.ResultBean.ListBean> data = new ArrayList<>();
                                            data.add(dataBean);
                                            // Stored under the same "FolderSubject" key as the
                                            // clothing branch, so a later save replaces any
                                            // earlier list there.
                                            WeakDataHolder.getInstance().saveData("FolderSubject", data);
                                            getContext().startActivity(intent);
                                            break;
                                        }
                                    }
                                } else {
                                    //无权限 打开分享页面
                                    Intent intent = new Intent(getContext(), H5OpenAppWebViewActivity.class);
                                    intent.putExtra("url", qrcCodeBean.getResult().getShare_url());
                                    getContext().startActivity(intent);
                                }
                            }
                        }

                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        ToastUtils.showShort("" + msg);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        ToastUtils.showShort("" + msg);
                    }
                });

            } else  if (jsonObject.has("app_id") && TextUtils.equals("" + jsonObject.getString("app_id"), "6")) {
                // A web link needs both the url key and a non-empty value; otherwise the same
                // unknown-topic toast is shown.
                if (jsonObject.has("url") && !TextUtils.isEmpty(jsonObject.getString("url"))){
                    //打开webview
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent(getContext(), FashionCirlceWebViewActivity.class);
                    // The URL is passed to the circle web view under "web_view_address".
                    intent.putExtra("web_view_address",url);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showShort("未知主题信息~");
                }
            } else {
                // Reached for a missing app_id or any value other than "2", "5" or "6".
                ToastUtils.showShort("未知主题信息~");
            }
        } catch (Exception e) {
            // Covers JSON errors from parsing and getString as well as runtime errors while
            // building the request.
            PrintUtilsJava.pringtLog("share2Details" + e.toString());
            ToastUtils.showShort("未知主题信息~");
        }
    }


    /**
     * 记录浏览时间
     *
     * @param id
     */
    public void updateOftenTime(String id) {
        // Reports that the subscription with the given id was viewed, using
        // UserCenter/setSubscribeViewTime; the response is ignored in every callback.
        ReqParams reqParams = new ReqParams();
        reqParams.controller = "UserCenter";
        reqParams.func = "setSubscribeViewTime";

        ReqParams.Params params = new ReqParams.Params();
        reqParams.setParams(params);

        reqParams.getParams().id = id;


        String jsonStr = new Gson().toJson(reqParams);
        //发起一个请求
        RequestBody mRequestBodyjson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Sent to the shoes endpoint like the other V7 JSON requests here.
        Call<String> callHomeHd = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getInfoMationV7ShoesBase(mRequestBodyjson);
        // MajorColumnBean is only the parse target handed to ProxyRetrefit; the empty callbacks
        // make this a fire-and-forget call.
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), callHomeHd, MajorColumnBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
            }

            @Override
            public void onNetError(int code, String msg) {

            }

            @Override
            public void onServerError(int code, String msg) {

            }
        });
    }

    /**
     * 今日要闻-->
     */
    private void getNewInfo() {
        // Limits the news page to one showing per day by comparing a date key to the stored
        // "push_day" before fetching.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String push_day = SharedPrefsUtils.getString("push_day");
        // The key is year, month (made 1-based by the + 1 above) and day joined as strings without
        // padding; for example month 3 and day 7 add "37" after the year digits.
        String userId = year + "" + month + "" + day;

        // An equal key means today's news was already pushed, so no request is made.
        if (TextUtils.equals(push_day, "" + userId)) {
            //今日有推送，就不能再推送
            PrintUtilsJava.pringtLog("今日要闻：getNewInfo--->今日已推送");
            return;
        }
        PrintUtilsJava.pringtLog("今日要闻：getNewInfo--->今日未推送");

        Params params = Params.createParams();
        // The request is tied to the current customer id; request code 1020 and flag "1" are
        // passed through unchanged.
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> titleBanner = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getCircleInfoNew(params.getParams());
        ProxyRetrefit.getInstance().postParamsNoToast(getContext(), titleBanner, NewPushBean.class, 1020, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String json) {
                NewPushBean newPushBean = (NewPushBean) response;
                if (newPushBean != null && newPushBean.getResult() != null) {

                    // The advertisement screen opens only when the result holds a non-empty list;
                    // a null result or an empty list shows nothing.
                    if (newPushBean != null && newPushBean.getResult() != null && newPushBean.getResult().getList() != null && !newPushBean.getResult().getList().isEmpty()) {

                        // All display fields come straight from the result, so empty values from
                        // the server reach the activity unchanged.
                        Intent intent = new Intent(getContext(), AdervertiseActivity.class);
                        intent.putExtra("share_url", newPushBean.getResult().getFashion_detail_url());
                        intent.putExtra("qrcode_url", newPushBean.getResult().getQrcode_url());
                        intent.putExtra("image_url", newPushBean.getResult().getTitle_picture());
                        intent.putExtra("desc", newPushBean.getResult().getDes());
                        intent.putExtra("title", newPushBean.getResult().getTitle());
                        // The list goes in as a String ArrayList extra under "string_list".
                        intent.putStringArrayListExtra("string_list", newPushBean.getResult().getList());
                        getContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void onNetError(int code, String msg) {



            }

            @Override
            public void onServerError(int code, String msg) {

            }
        });
    }
}
