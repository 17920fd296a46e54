/*
 * Builds one shared Retrofit client for the app's JSON API and exposes each ApiService endpoint
 * through a thin wrapper method. getInstance lazily creates the single RetrofitFactory, whose
 * constructor assembles an OkHttpClient with timeouts and interceptors, attaches a Gson-backed
 * response converter and creates the ApiService proxy once. Every public wrapper forwards its
 * arguments unchanged to the matching ApiService method and returns the Call without running it,
 * so the caller decides whether to run it with execute or enqueue. Settings read during
 * construction, such as the HTTP log switch, stay fixed because the instance is never replaced.
 */
package com.talravel.app.android.http;

import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AppUpdateBean;
import com.talravel.app.android.entity.Book;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.entity.CollectionPicsListBean;
import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.entity.FashionCirclleListBean;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.IntegralDetailBean;
import com.talravel.app.android.entity.MyCourseBean;
import com.talravel.app.android.entity.OffLineDetailBean;
import com.talravel.app.android.entity.OnLineDetailBean;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.entity.PowerBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchImageIndexBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.entity.UploadImageBean;
import com.talravel.app.android.entity.UserLoginBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.PartMap;

public class RetrofitFactory {
    /**
     * Root that every relative ApiService path resolves against; Retrofit rejects a base URL whose
     * path does not end in a slash, so the trailing slash must stay.
     */
    private static final String BASE_API = "https://api-main.example/Api/";
    /**
     * Values are seconds, per the TimeUnit passed in configOkHttpClient; OkHttp applies each limit
     * to a single connect, read or write step, not to the whole call.
     */
    private static final int READ_TIME_OUT = 60;
    private static final int WRITE_TIME_OUT = 60;
    private static final int CONNECT_TIME_OUT = 60;
    /**
     * volatile so that a thread seeing a non-null reference in the unlocked first check also sees
     * a fully constructed factory.
     */
    private static volatile RetrofitFactory mInstance;
    /**
     * Retrofit-generated proxy, assigned once in the constructor; every wrapper below delegates to
     * it.
     */
    private ApiService mApiService;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from building two
     * factories and two HTTP clients.
     */
    public static RetrofitFactory getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitFactory.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RetrofitFactory() {
        // No builder options are set, so field naming and null handling follow Gson's defaults.
        Gson gson = new GsonBuilder()
                .create();
        GsonResponseConverterFactory gsonFactory = GsonResponseConverterFactory.create(gson);
        // create builds the interface proxy here, so a later wrapper call only produces a new Call
        // object.
        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_API)
                .client(configOkHttpClient())
                .addConverterFactory(gsonFactory)
                .build().create(ApiService.class);
    }

    /**
     * Called once from the constructor; application interceptors run in the order they are added
     * here.
     */
    private OkHttpClient configOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        //设置超时
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        // Added before the logger, so the logging interceptor sees the request as
        // BaseUrlInterceptor passes it on.
        builder.addInterceptor(new BaseUrlInterceptor());
        //开启时打印完整的请求日志
        if (AppManager.getInstance().isShowHttpLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY logs request and response lines, headers and full bodies of every call,
            // multipart uploads included.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }


    /**
     * Each wrapper returns a fresh Call that has not been sent; a Retrofit Call can be executed or
     * enqueued only once, so use clone to retry.
     */
    public Call<Book> getTestData(int page, int rows) {
        return mApiService.getTestData(page, rows);
    }
    //积分流水
    public Call<IntegralDetailBean> getIntegralDetailData(String condition) {
        return mApiService.getIntegralDetailData(condition);
    }
    //签到
    public Call<SignInBean> getSignInData(String param) {
        return mApiService.getSignInData(param);
    }
    //查询是否签到
    public Call<SignInBean> getSignInUpdataData(String param) {
        return mApiService.getSignInUpdataData(param);
    }
    //积分兑换
    public Call<ExchangeBean> getChannelData(String param) {
        return mApiService.getChannelData(param);
    }
    //热门专题
    public Call<FashionCirclleListBean> getCourseData(String wpid) {
        return mApiService.getCourseData(wpid);
    }

   //搜索衣服图片图片
    public Call<SearchBean> getSearchClothesData(String param) {
        return mApiService.getSearchClothesData(param);
    }
    //搜索鞋子图片图片
    public Call<SearchBean> getSearchShoesData(String param) {
        return mApiService.getSearchShoesData(param);
    }

   //上传衣服图片参数
    public Call<SearchImageIndexBean> uploadClothesSearchImageData(String param) {
        return mApiService.uploadClothesSearchImageData(param);
    }
   //上传鞋子图片参数
    public Call<SearchImageIndexBean> uploadShoesSearchImageData(String param) {
        return mApiService.uploadShoesSearchImageData(param);
    }
    //获取衣服图片
    public Call<SearchBean> getSearchClothesPictureData(String param) {
        return mApiService.getSearchClothesPictureData(param);
    }
    //获取鞋子图片
    public Call<SearchBean> getSearchShoesPictureData(String param) {
        return mApiService.getSearchShoesPictureData(param);
    }
   //获取头条详情
   public Call<String> getDtDetailData(String id) {
       return mApiService.getDtDetailData(id);
   }
    //获取验证码
    public Call<BaseResponse> getCheckCodeData(RequestBody requestBody) {
        return mApiService.getCheckCodeData(requestBody);
    }
    //修改密码
    public Call<BaseResponse> getModifyPswCall(RequestBody requestBody) {
        return mApiService.getModifyPswCall(requestBody);
    }

    //账号注销
    public Call<BaseResponse> distroyCount (RequestBody requestBody) {
        return mApiService.distoryCount(requestBody);
    }

    //反馈
    public Call<BaseResponse> getFeedBackCall(RequestBody requestBody) {
        return mApiService.getFeedBackCall(requestBody);
    }

    //个人中心  修改用户信息
    public Call<BaseResponse> getModifyUserInfosCall(RequestBody requestBody) {
        return mApiService.getModifyUserInfosCall(requestBody);
    }
    //登录
    public Call<UserLoginBean> getLoginPswData(RequestBody requestBody) {
        return mApiService.getLoginPswData(requestBody);
    }

    public Call<PowerBean> getPowerData(RequestBody requestBody) {
        return mApiService.getPowerData(requestBody);
    }

    public Call<BaseResponse> getRegisterCall(RequestBody requestBody) {
        return mApiService.getRegisterCall(requestBody);
    }
    //推荐手机号
    public Call<BaseResponse> getRecommendPhoneCall(RequestBody requestBody) {
        return mApiService.getRecommendPhoneCall(requestBody);
    }
    /**app更新**/
    public Call<AppUpdateBean> getAppVersionCall(RequestBody requestBody) {
        return mApiService.getAppVersion(requestBody);
    }

    //华为版本信息
    public Call<AppUpdateBean> getHuaWeiRight(RequestBody requestBody) {
        return mApiService.getHuaWeiRight(requestBody);
    }

    //头像
    public Call<UploadImageBean> getUploadImageCall(Map<String, RequestBody> params, MultipartBody.Part file) {
        return mApiService.uploadImage(params, file);
    }

    //衣服收藏
    public Call<CollectionItemBean> getClothesCollectionCall(RequestBody requestBody) {
        return mApiService.getClothesCollection(requestBody);
    }
    //鞋包收藏
    public Call<CollectionItemBean> getShoesBagsCollectionCall(RequestBody requestBody) {
        return mApiService.getShoesBagsCollection(requestBody);
    }
    //时尚圈收藏
    public Call<CollectionItemBean> getFashionCollectionCollectionCall(RequestBody requestBody) {
        return mApiService.getFashionCircleCollection(requestBody);
    }

    //删除时尚圈收藏 item
    public Call<BaseResponse> getDeleteFashionCircleCollItemCall(RequestBody requestBody) {
        return mApiService.deleteFashionCircleCollectionItem(requestBody);
    }
    //个人中心  学习课程

    public Call<MyCourseBean> getMyCourseData(String param) {
        return mApiService.getMyCourseData(param);
    }

    public Call<OnLineDetailBean> getOnLineCourseCall(String param) {
        return mApiService.getOnLineCourse(param);
    }

    public Call<OffLineDetailBean> getOffLineCourseCall(String param) {
        return mApiService.getOffLineCourse(param);
    }

    //返回我的基本信息
    public Call<GetUserInfoBean> getUserInfoCall(RequestBody requestBody) {
        return mApiService.getUserInfo(requestBody);
    }


    // 上传色板图 或者鞋或者图库或者头像等多张图片
    public Call<BaseResponse> getUploadColorBordCall(Map<String, RequestBody> params, @PartMap List<MultipartBody.Part> file) {
        return mApiService.uploadColorBord(params,file);
    }
    //上传图库参数
    public Call<BaseResponse> getUploadGalleryCall(String cookie) {
        return mApiService.uploadGallery(cookie);
    }
    //删除图库
    public Call<BaseResponse> getDeleteGalleryCall(String cookieId) {
        return mApiService.deleteGallery(cookieId);
    }
    //鞋包(推荐鞋低)
    public Call<InfomationImageListBean> getNewVersionShoes(RequestBody param) {
        return mApiService.getInfoMationV7ShoesBaseCollection(param);
    }
    //验证码登录
    public Call<UserLoginBean> getLoginCodeData(RequestBody body) {
        return mApiService.getLoginCodeData(body);
    }
    //色谱(服装)
    public Call<PantoneBean> getPanTongData(String params) {
        return mApiService.getPanTongData(params);
    }
    //色谱(鞋包)
    public Call<PantoneBean> getPanTongShoesData(String params) {
        return mApiService.getPanTongShoesData(params);
    }
    //个人中心收藏图片
    public Call<CollectionPicsListBean> getCollectionListPicsCall(String params) {
        return mApiService.getCollectionListPics(params);
    }
    //删除服装收藏
    public Call<BaseResponse> getDeleteClothesCollItemCall(RequestBody body) {
        return mApiService.deleteClothesCollItem(body);
    }
    //删除鞋包收藏
    public Call<BaseResponse> getDeleteShoesBagsCollItemCall(RequestBody body) {
        // Same pass-through pattern as the clothes deletion above, aimed at the shoes-and-bags
        // endpoint.
        return mApiService.deleteShoesBagsCollItem(body);
    }
}
