/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit.create turns it into
 * a proxy, and each method call returns a Call (or, for image download, an RxJava Observable) that
 * performs one request when executed or enqueued. Most methods tag the request with one of the
 * base_url header constants, and many come as twins that send the same path and payload under a
 * clothes header and a shoes-and-bags header. Requests take one of three shapes: a caller-built
 * RequestBody with an Accept header, a URL-encoded form with a single field named params, or a
 * multipart body for uploads. Methods declared as Call<String> hand the raw response text to the
 * caller to parse, while typed returns rely on the configured converter to map the body into an
 * entity bean.
 */
package com.talravel.app.android.http;

import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AppUpdateBean;
import com.talravel.app.android.entity.Book;
import com.talravel.app.android.entity.CircleHomePageBean;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口管理类
 */
public interface ApiService {

    // JSON request header (one header a string; the JSON body carries its own Content-Type)
    String POST_REQUEST_HEADERS = "Accept: application/json";

    // Header values that select which base URL a request goes to
    String LOGIN_HOST = "base_url:login_host";
    String CLOTHES_HOST = "base_url:clothes_host";
    /**
     * Used only by getInfoMationV7Base, whose path is the host root, so this header value and the
     * JSON body are all that set that request apart.
     */
    String CLOTHES_HOST_V7 = "base_url:clothes_host_v7";
    /**
     * Appears on twin methods that repeat a CLOTHES_HOST request with the same path and form
     * field, so this header value is the only thing that tells the shoes-and-bags request from its
     * clothes counterpart.
     */
    String SHOES_BAG_HOST = "base_url:shoes_bag_host";
    /**
     * Used by the two V7 shoes-and-bags methods, both of which post to the host root with a JSON
     * body.
     */
    String SHOES_HOST_V7 = "base_url:shoes_host_v7";
    /**
     * Tags account, profile, points, calendar, feedback and avatar-upload requests; nearly all use
     * absolute /Api paths, which replace any path part of the base URL rather than appending to
     * it.
     */
    String OTHER_HOST = "base_url:other_host";
    /**
     * Most endpoints under this value use relative paths such as MycourseList, which resolve
     * against the directory of the base URL; getHomeData is the exception, with an absolute /Api
     * path.
     */
    String EDUCATION_COURSE = "base_url:education_course";
    /**
     * Tags skin-list, palette, gallery-creation and message-centre requests, along with the
     * multipart palette upload.
     */
    String APP_UPDATE = "base_url:app_update";
    /**
     * Used only by getAppVersion and getHuaWeiRight, both with relative paths and a JSON
     * RequestBody.
     */
    String APP_UPDATE_NEW_HOST = "base_url:app_update_new_host";
    /**
     * Tags the /ApiBlogger, /ApiAcademy and several /ApiPalette requests, each with an absolute
     * path.
     */
    String EDUCATION_COLLEGE = "base_url:education_college";
    /**
     * Every endpoint using this value has a path under /Fashion, and getShareSigh reaches a
     * /Fashion path under OTHER_HOST.
     */
    String FASHION_CIRCLE = "base_url:fashion_circle";


    @Headers(CLOTHES_HOST)
    @POST("top250")
    Call<Book> getTestData(@Query("start") int start, @Query("count") int count);

    //-------------------------------------------业务接口添加--------------------------------//
    //---------------------------------------------------------------------------------登录域名
    //1.手机号登录
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_mobile_login")
    Call<UserLoginBean> getLoginCodeData(@Body RequestBody params);

    /**
     * Sends the same request as getLoginCodeData but declares Call<String>, so the caller gets the
     * raw response text instead of a UserLoginBean and has to parse it itself.
     */
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_mobile_login")
    Call<String> getLoginCodeDataString(@Body RequestBody params);

    /**
     * Posts to /Api/user_sms under the login header; getCheckCodeData posts to the same path under
     * OTHER_HOST and expects a BaseResponse instead of text.
     */
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_sms")
    Call<String> getLoginPhoneCodeData(@Body RequestBody params);

    /**
     * Posts to /Api/user_login, the same path, header and body shape as getLoginPswDataString, so
     * it is the caller's RequestBody that decides what the server receives.
     */
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_login")
    Call<String> getPhoneCode(@Body RequestBody params);

    //2账号密码登录`
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_login")
    Call<UserLoginBean> getLoginPswData(@Body RequestBody params);

    /**
     * Raw-text twin of getLoginPswData; both post to /Api/user_login, and getPhoneCode sends the
     * same request as this one.
     */
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_login")
    Call<String> getLoginPswDataString(@Body RequestBody params);

    //3.自动登录
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/auto_login")
    Call<String> autoLoginBytoken(@Body RequestBody params);

    /**
     * Maps the reply into PowerBean. The caller's RequestBody supplies the Content-Type through
     * its own media type, while the shared header only asks for a JSON reply.
     */
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_device_power")
    Call<PowerBean> getPowerData(@Body RequestBody params);

    //11.删号
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/cancel_user")
    Call<BaseResponse> distoryCount(@Body RequestBody params);

    //12.校验账号的可用性
    @Headers({LOGIN_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_status")
    Call<String> checkCountRight(@Body RequestBody params);


    //---------------------------------------------------------------------------------登录域名


    //--------------------------------------------------------------------------------之前域名
    //--注册发验证码
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_sms")
    Call<BaseResponse> getCheckCodeData(@Body RequestBody params);

    //--注册--推荐码 发验证码
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_recommend_mobile")
    Call<BaseResponse> getRecommendPhoneCall(@Body RequestBody params);

    //--注册
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_create")
    Call<BaseResponse> getRegisterCall(@Body RequestBody params);

    //--修改个人信息（姓名性别行业）
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_info")
    Call<BaseResponse> getModifyUserInfosCall(@Body RequestBody params);

    /**
     * Raw-text twin of getModifyUserInfosCall: same path, header and body shape, but the reply is
     * not converted into BaseResponse.
     */
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_info")
    Call<String> getModifyUserInfosCallString(@Body RequestBody params);

    //--修改密码
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/user_pwd_modify")
    Call<BaseResponse> getModifyPswCall(@Body RequestBody params);

    //--获取用户基本信息
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/news_user_info")
    Call<GetUserInfoBean> getUserInfo(@Body RequestBody params);

    @FormUrlEncoded
    @Headers(OTHER_HOST)
    @POST("/Api/update_industry")
    Call<String> getIndustry(@Field("params") String params);

    /**
     * Same single-field form shape as getIndustry, but the reply is converted into
     * CollectionPicsListBean rather than returned as text.
     */
    @FormUrlEncoded
    @Headers(OTHER_HOST)
    @POST("/Api/user_center_collection")
    Call<CollectionPicsListBean> getCollectionListPics(@Field("params") String params);

    /**
     * The path has no leading slash, so it is appended to the base URL's path: a base path of /v1/
     * yields /v1/app_version, whereas /app_version would resolve to the host root.
     */
    @Headers({APP_UPDATE_NEW_HOST, POST_REQUEST_HEADERS})
    @POST("app_version")
    Call<AppUpdateBean> getAppVersion(@Body RequestBody params);

    /**
     * Shares AppUpdateBean with getAppVersion, so this reply is mapped into the same fields, and a
     * reply without those fields leaves them at their defaults.
     */
    @Headers({APP_UPDATE_NEW_HOST, POST_REQUEST_HEADERS})
    @POST("huaweiExamineStatus")
    Call<AppUpdateBean> getHuaWeiRight(@Body RequestBody params);

    /**
     * Form request under APP_UPDATE with an absolute /Api path, so the leading slash discards any
     * path part of the base URL.
     */
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/Api/get_skin_list")
    Call<String> getSkinList(@Field("params") String params);

    //用户反馈
    @Headers({OTHER_HOST, POST_REQUEST_HEADERS})
    @POST("/Api/app_customer_feedback")
    Call<BaseResponse> getFeedBackCall(@Body RequestBody params);

    //--------------------------------------------------------------------------------之前域名
    //2.市集列表

    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("channelList")
    Call<String> getClothesChannelList(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getClothesChannelList: the relative channelList path and the params
     * field are identical, and only the base_url header value differs.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("channelList")
    Call<String> getShoesChannelList(@Field("params") String params);

    //3.信息
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("listData")
    Call<String> getInfomationListData(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getInfomationListData, sending the same listData form request under
     * SHOES_BAG_HOST.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("listData")
    Call<String> getInfomationListDataShoes(@Field("params") String params);

    //4.色谱
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("listData")
    Call<PantoneBean> getPanTongData(@Field("params") String params);

    /**
     * Sends exactly what getInfomationListDataShoes sends to listData but declares PantoneBean, so
     * the two differ only in how the reply is converted.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("listData")
    Call<PantoneBean> getPanTongShoesData(@Field("params") String params);


    //5.色谱详情
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("detailData")
    Call<String> getSjDetailData(@Field("params") String params);

    /**
     * getSjDetailData, getPjDetailData, getDtDetailData and their shoes twins all send a params
     * form to detailData, so the params content the caller builds is the only thing that
     * distinguishes them on the wire.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("detailData")
    Call<String> getShoesDetailData(@Field("params") String params);

    //6.色谱与搭配详情
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("detailData")
    Call<String> getPjDetailData(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getPjDetailData; it sends the same detailData form request as
     * getShoesDetailData.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("detailData")
    Call<String> getPjDetailShoesData(@Field("params") String params);

    //7.信息详情
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("detailData")
    Call<String> getDtDetailData(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getDtDetailData, also the same detailData request as the other shoes
     * detail methods.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("detailData")
    Call<String> getDtDetailShoesData(@Field("params") String params);

    //8.色谱关联图
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("/Api/getRelationColorPicList")
    Call<String> getPantongRelativeData(@Field("params") String params);

    /**
     * The clothes version posts to /Api/getRelationColorPicList, while this path is
     * /getRelationColorPicList directly at the host root, so the two twins reach different paths.
     */
    @FormUrlEncoded
    @Headers(SHOES_BAG_HOST)
    @POST("/getRelationColorPicList")
    Call<String> getPantongRelativeDataShoes(@Field("params") String params);

    /**
     * JSON-body request to the relative authorized path, with the reply converted into the shared
     * BaseResponse wrapper.
     */
    @Headers({CLOTHES_HOST, POST_REQUEST_HEADERS})
    @POST("authorized")
    Call<BaseResponse> getAuthorziedClothes(@Body RequestBody params);

    /**
     * Shoes-and-bags twin of getAuthorziedClothes, identical apart from the base_url header value.
     */
    @Headers({SHOES_BAG_HOST, POST_REQUEST_HEADERS})
    @POST("authorized")
    Call<BaseResponse> getAuthorziedShoesBags(@Body RequestBody params);

    /**
     * Carries no base_url header, so it resolves only against the Retrofit instance's own base
     * URL; the params string is URL-encoded into the query as params=..., and because there is no
     * body parameter the POST sends an empty body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user_login")
    Call<Book> getTestData1(@Query("params") String params);

    @Headers({CLOTHES_HOST_V7, "Content-Type: application/json", "Accept: application/json"})
    @POST("/")
    Call<String> getInfoMationV7Base(@Body RequestBody params);

    /**
     * Shoes-and-bags counterpart of getInfoMationV7Base: it posts to the host root with the same
     * forced JSON Content-Type, returning raw text.
     */
    @Headers({SHOES_HOST_V7, "Content-Type: application/json", "Accept: application/json"})
    @POST("/")
    Call<String> getInfoMationV7ShoesBase(@Body RequestBody params);

    /**
     * Same request as getInfoMationV7ShoesBase, but the reply is converted into
     * InfomationImageListBean rather than handed back as text.
     */
    @Headers({SHOES_HOST_V7, "Content-Type: application/json", "Accept: application/json"})
    @POST("/")
    Call<InfomationImageListBean> getInfoMationV7ShoesBaseCollection(@Body RequestBody params);


    /**
     * Uses EDUCATION_COURSE like the course endpoints below, but with an absolute /Api path, so
     * the base URL's path part is discarded.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COURSE)
    @POST("/Api/app_activity")
    Call<String> getHomeData(@Field("params") String params);

    @FormUrlEncoded
    @POST("convertList")
    @Headers(EDUCATION_COURSE)
    Call<ExchangeBean> getChannelData(@Field("params") String params);

    //3.1热门搜索
    @FormUrlEncoded
    @POST("getSearchKeyWords")
    @Headers(EDUCATION_COURSE)
    Call<String> getHotSearchData(@Field("params") String params);

    //3.2 时装圈搜索
    @FormUrlEncoded
    @POST("/Fashion/fashionSearch")
    @Headers(FASHION_CIRCLE)
    Call<String> getFashionCircleSearchData(@Field("params") String params);

    //3.3下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    //4.我的课程
    @FormUrlEncoded
    @POST("MycourseList")
    @Headers(EDUCATION_COURSE)
    Call<MyCourseBean> getMyCourseData(@Field("params") String params);

    //4.1.1线上课程详情
    @FormUrlEncoded
    @POST("MycourseDetail_1")
    @Headers(EDUCATION_COURSE)
    Call<OnLineDetailBean> getOnLineCourse(@Field("params") String params);

    //4.1.2线下课程详情
    @FormUrlEncoded
    @POST("MycourseDetail_2")
    @Headers(EDUCATION_COURSE)
    Call<OffLineDetailBean> getOffLineCourse(@Field("params") String params);

    //5.1签到列表
    @FormUrlEncoded
    @POST("YearlyCardAccountChild")
    @Headers(EDUCATION_COURSE)
    Call<String> getSignUpPersonData(@Field("params") String params);

    //添加用户
    @FormUrlEncoded
    @POST("YearlyCardrefBind")
    @Headers(EDUCATION_COURSE)
    Call<String> postAddUser(@Field("params") String params);

    //删除用户
    @FormUrlEncoded
    @POST("YearlyCarddelChild")
    @Headers(EDUCATION_COURSE)
    Call<String> postDeleteUser(@Field("params") String params);

    /**
     * Form request to the relative YearlyCardCoursesDetail path under EDUCATION_COURSE, with the
     * reply returned as raw text.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COURSE)
    @POST("YearlyCardCoursesDetail")
    Call<String> getSignUpDetailData(@Field("params") String params);

    //5.4年卡课程报名
    @FormUrlEncoded
    @POST("YearlyCardAddCourseSignUp")
    @Headers(EDUCATION_COURSE)
    Call<String> postSignUp(@Field("params") String params);

    //6.1积分
    @FormUrlEncoded
    @POST("/Api/user_integral")
    @Headers(OTHER_HOST)
    Call<IntegralDetailBean> getIntegralDetailData(@Field("params") String params);

    //6.3签到
    @FormUrlEncoded
    @POST("/Api/user_integral_sign")
    @Headers(OTHER_HOST)
    Call<SignInBean> getSignInData(@Field("params") String params);

    //6.4补签
    @FormUrlEncoded
    @POST("/Api/user_integral_sign")
    @Headers(OTHER_HOST)
    Call<SignInBean> getSignInUpdataData(@Field("params") String params);

    //7课程圈
    @FormUrlEncoded
    @POST("courseCircle")
    @Headers(EDUCATION_COURSE)
    Call<FashionCirclleListBean> getCourseData(@Field("params") String params);


    //5.3年卡列表
    @FormUrlEncoded
    @POST("Course_YearlyCard")
    @Headers(EDUCATION_COURSE)
    Call<String> getYearsCardData(@Field("params") String params);


    //1.获取搭配图列表
    @FormUrlEncoded
    @POST("/Api/inspirationList")
    @Headers(CLOTHES_HOST)
    Call<String> getInspirationList(@Field("params") String params);

    /**
     * Posts the params form to /ApiBlogger/source_inspiration under EDUCATION_COLLEGE, unlike
     * getInspirationList, which goes to /Api/inspirationList under CLOTHES_HOST.
     */
    @FormUrlEncoded
    @POST("/ApiBlogger/source_inspiration")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getInspriationNewData(@Field("params") String params);

    //3.获取图片关联信息
    @FormUrlEncoded
    @POST("/Api/inspirationSub")
    @Headers(CLOTHES_HOST)
    Call<String> getAttachPicture(@Field("params") String params);

    /**
     * getAttachPicture and getSubsidiaryByPictureId both build the identical clothes request to
     * /Api/inspirationSub; this is its shoes-and-bags counterpart.
     */
    @FormUrlEncoded
    @POST("/Api/inspirationSub")
    @Headers(SHOES_BAG_HOST)
    Call<String> getAttachPictureShoes(@Field("params") String params);

    //4.上传图片
    @FormUrlEncoded
    @POST("uploadFile")
    @Headers(CLOTHES_HOST)
    Call<SearchImageIndexBean> uploadClothesSearchImageData(@Field("params") String params);

    /**
     * Sends only a params form field to uploadFile, with no multipart part, so any image content
     * has to travel inside that string, and URL-encoding enlarges characters such as +, / and =.
     */
    @FormUrlEncoded
    @POST("uploadFile")
    @Headers(SHOES_BAG_HOST)
    Call<SearchImageIndexBean> uploadShoesSearchImageData(@Field("params") String params);

    //5.相似色胚匹配
    @FormUrlEncoded
    @POST("search")
    @Headers(CLOTHES_HOST)
    Call<SearchBean> getSearchClothesData(@Field("params") String params);


    /**
     * Shoes-and-bags twin of getSearchClothesData, with the reply converted into SearchBean.
     */
    @FormUrlEncoded
    @POST("search")
    @Headers(SHOES_BAG_HOST)
    Call<SearchBean> getSearchShoesData(@Field("params") String params);

    /**
     * Raw-text variant of getSearchClothesData with the same path, header and field, for callers
     * that parse the reply themselves.
     */
    @FormUrlEncoded
    @POST("search")
    @Headers(CLOTHES_HOST)
    Call<String> getSearchClothesDataPic(@Field("params") String params);


    /**
     * Raw-text variant of getSearchShoesData with the same path, header and field.
     */
    @FormUrlEncoded
    @POST("search")
    @Headers(SHOES_BAG_HOST)
    Call<String> getSearchShoesDataPic(@Field("params") String params);

    //6.相似搭配花样 1.p1详情
    @FormUrlEncoded
    @POST("showpictureList")
    @Headers(CLOTHES_HOST)
    Call<SearchBean> getSearchClothesPictureData(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getSearchClothesPictureData, posting to showpictureList and
     * converting into SearchBean.
     */
    @FormUrlEncoded
    @POST("showpictureList")
    @Headers(SHOES_BAG_HOST)
    Call<SearchBean> getSearchShoesPictureData(@Field("params") String params);

    /**
     * Raw-text variant of getSearchClothesPictureData, with an identical request on the wire.
     */
    @FormUrlEncoded
    @POST("showpictureList")
    @Headers(CLOTHES_HOST)
    Call<String> getSearchClothesPictureDataPic(@Field("params") String params);


    /**
     * Raw-text variant of getSearchShoesPictureData, with an identical request on the wire.
     */
    @FormUrlEncoded
    @POST("showpictureList")
    @Headers(SHOES_BAG_HOST)
    Call<String> getSearchShoesPictureDataPic(@Field("params") String params);

    //1.服装搜索补全接口
    @GET("https://search.clothes-service.example/Search/getSearchKeyword")
    Call<String> getClothesSearchMatchKey(@Query("channel") String channel, @Query("title") String title);

    //1.鞋包搜索补全接口
    @GET("https://search.shoes-service.example/Search/getSearchKeyword")
    Call<String> getShoesSearchMatchKey(@Query("channel") String channel, @Query("title") String title);

    //2.获取搜索颜色列表
    @FormUrlEncoded
    @POST("/Api/searchColorFilter")
    @Headers(CLOTHES_HOST)
    Call<String> getSearchColorData(@Field("params") String params);

    //5.我的收藏列表
    @Headers({CLOTHES_HOST, POST_REQUEST_HEADERS})
    @POST("favoriteList")
    Call<CollectionItemBean> getClothesCollection(@Body RequestBody params);

    //4.1鞋包收藏列表
    @Headers({SHOES_BAG_HOST, POST_REQUEST_HEADERS})
    @POST("favoriteList")
    Call<CollectionItemBean> getShoesBagsCollection(@Body RequestBody params);


    //6.足迹
    @FormUrlEncoded
    @POST("footprintList")
    @Headers(CLOTHES_HOST)
    Call<String> getclotheFootPrint(@Field("params") String params);


    //6.鞋包足迹
    @FormUrlEncoded
    @POST("footprintList")
    @Headers(SHOES_BAG_HOST)
    Call<String> getShoesFootPrint(@Field("params") String params);

    //7.删除足迹
    @FormUrlEncoded
    @POST("delFootprint")
    @Headers(CLOTHES_HOST)
    Call<String> deleteclotheFootPrint(@Field("params") String params);

    /**
     * The clothes counterpart posts to delFootprint, while this one posts the params form to
     * DetailBrowseHistory under SHOES_BAG_HOST.
     */
    @FormUrlEncoded
    @POST("DetailBrowseHistory")
    @Headers(SHOES_BAG_HOST)
    Call<String> deleteShoesFootPrint(@Field("params") String params);

    //8.删除收藏
    @Headers({CLOTHES_HOST, POST_REQUEST_HEADERS})
    @POST("delFavorite")
    Call<BaseResponse> deleteClothesCollItem(@Body RequestBody params);

    //8.1鞋包删除收藏
    @Headers({SHOES_BAG_HOST, POST_REQUEST_HEADERS})
    @POST("delFavorite")
    Call<BaseResponse> deleteShoesBagsCollItem(@Body RequestBody params);

    //9.添加收藏
    @FormUrlEncoded
    @POST("addFavorite")
    @Headers(CLOTHES_HOST)
    Call<String> postClothesCollection(@Field("params") String params);

    /**
     * Shoes-and-bags twin of postClothesCollection; the reply is returned as text, so the caller
     * checks the outcome from the parsed content.
     */
    @FormUrlEncoded
    @POST("addFavorite")
    @Headers(SHOES_BAG_HOST)
    Call<String> postShoesCollection(@Field("params") String params);

    //10.取消收藏
    @FormUrlEncoded
    @POST("delFavorite")
    @Headers(CLOTHES_HOST)
    Call<String> postClothesUnCollection(@Field("params") String params);

    /**
     * Form-encoded counterpart of deleteShoesBagsCollItem: same relative delFavorite path and
     * header, but a params field instead of a JSON body, and a raw-text reply.
     */
    @FormUrlEncoded
    @POST("delFavorite")
    @Headers(SHOES_BAG_HOST)
    Call<String> postShoesUnCollection(@Field("params") String params);

    /**
     * Posts a params form to the relative downLoad_log path under CLOTHES_HOST and returns the
     * reply as text.
     */
    @FormUrlEncoded
    @POST("downLoad_log")
    @Headers(CLOTHES_HOST)
    Call<String> postClothesImageLoadData(@Field("params") String params);

    /**
     * Shoes-and-bags twin of postClothesImageLoadData, identical apart from the header value.
     */
    @FormUrlEncoded
    @POST("downLoad_log")
    @Headers(SHOES_BAG_HOST)
    Call<String> postShoesImageLoadData(@Field("params") String params);

    //4.1我的色盘
    @FormUrlEncoded
    @POST("getCustomerColorGroupNew")
    @Headers(CLOTHES_HOST)
    Call<String> getPalletData(@Field("params") String params);

    //4.2从图库、拍照选择图片获取该图片的颜色
    @FormUrlEncoded
    @POST("/Api/returnImgColor")
    @Headers(CLOTHES_HOST)
    Call<String> getColorDetailsFromPIc(@Field("params") String params);

    //4.3保存
    @FormUrlEncoded
    @POST("saveCustomerColorGroupNew")
    @Headers(CLOTHES_HOST)
    Call<String> saveColorData(@Field("params") String params);

    //4.4删除
    @FormUrlEncoded
    @POST("deleteCustomerColorGroupNew")
    @Headers(CLOTHES_HOST)
    Call<String> deleteColor(@Field("params") String params);

    //2.获取筛选项
    @FormUrlEncoded
    @POST("getSelectList")
    @Headers(CLOTHES_HOST)
    Call<String> getClothesFilter(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getClothesFilter, posting to the relative getSelectList path.
     */
    @FormUrlEncoded
    @POST("getSelectList")
    @Headers(SHOES_BAG_HOST)
    Call<String> getShoesFilter(@Field("params") String params);

    /**
     * Posts to the absolute /Api/setIncSubscribe path, the same base_url family as the other
     * subscribe calls, returning raw text.
     */
    @FormUrlEncoded
    @POST("/Api/setIncSubscribe")
    @Headers(CLOTHES_HOST)
    Call<String> jiSuanOftenUserdClothes(@Field("params") String params);

    /**
     * Shoes-and-bags twin of jiSuanOftenUserdClothes.
     */
    @FormUrlEncoded
    @POST("/Api/setIncSubscribe")
    @Headers(SHOES_BAG_HOST)
    Call<String> jiSuanOftenUserdShoesBags(@Field("params") String params);

    //1.保存筛选条件
    @FormUrlEncoded
    @POST("/Api/addSubscribe")
    @Headers(CLOTHES_HOST)
    Call<String> saveFilterCondition(@Field("params") String params);

    /**
     * Shoes-and-bags twin of saveFilterCondition, posting to /Api/addSubscribe.
     */
    @FormUrlEncoded
    @POST("/Api/addSubscribe")
    @Headers(SHOES_BAG_HOST)
    Call<String> saveFilterConditionShoes(@Field("params") String params);

    //3.修改筛选条件
    @FormUrlEncoded
    @POST("/Api/updateSubscribe")
    @Headers(CLOTHES_HOST)
    Call<String> updateClothesConditions(@Field("params") String params);

    /**
     * Shoes-and-bags twin of updateClothesConditions, posting to /Api/updateSubscribe.
     */
    @FormUrlEncoded
    @POST("/Api/updateSubscribe")
    @Headers(SHOES_BAG_HOST)
    Call<String> updateShoesConditions(@Field("params") String params);

    //2.选择常用
    @FormUrlEncoded
    @POST("/Api/getSubscribe")
    @Headers(CLOTHES_HOST)
    Call<String> getOftenUserdClothes(@Field("params") String params);

    /**
     * Shoes-and-bags twin of getOftenUserdClothes, posting to /Api/getSubscribe.
     */
    @FormUrlEncoded
    @POST("/Api/getSubscribe")
    @Headers(SHOES_BAG_HOST)
    Call<String> getOftenUserdShoesBags(@Field("params") String params);

    //4.删除常用
    @FormUrlEncoded
    @POST("/Api/delSubscribe")
    @Headers(CLOTHES_HOST)
    Call<String> deleFilterCondition(@Field("params") String params);

    /**
     * Shoes-and-bags twin of deleFilterCondition, posting to /Api/delSubscribe.
     */
    @FormUrlEncoded
    @POST("/Api/delSubscribe")
    @Headers(SHOES_BAG_HOST)
    Call<String> deleFilterConditionShoes(@Field("params") String params);

    //5.撞色板颜色关联
    @FormUrlEncoded
    @POST("getRelationPicList")
    @Headers(CLOTHES_HOST)
    Call<String> getRelatedColorMatch(@Field("params") String params);

    //3.2.5日历
    @FormUrlEncoded
    @POST("/Api/user_integral")
    @Headers(OTHER_HOST)
    Call<String> getCalendarData(@Field("params") String params);

    /**
     * /Api/user_integral_sign is also the target of getSignInData, getSignInUpdataData and
     * getCalendarSign; this variant returns raw text, and only the caller's params content tells
     * these requests apart.
     */
    @FormUrlEncoded
    @POST("/Api/user_integral_sign")
    @Headers(OTHER_HOST)
    Call<String> getUserIntegralSign(@Field("params") String params);

    /**
     * Posts to /Fashion/user_integral_sign, not the /Api path of the other sign-in calls, but
     * under OTHER_HOST rather than FASHION_CIRCLE.
     */
    @FormUrlEncoded
    @POST("/Fashion/user_integral_sign")
    @Headers(OTHER_HOST)
    Call<String> getShareSigh(@Field("params") String params);

    /**
     * Form request to /Api/AppAllCalendarActivity under OTHER_HOST, returning the day's data as
     * raw text.
     */
    @FormUrlEncoded
    @POST("/Api/AppAllCalendarActivity")
    @Headers(OTHER_HOST)
    Call<String> getCalendarSelectDayData(@Field("params") String params);

    /**
     * Sends the same request as getUserIntegralSign; both return raw text from
     * /Api/user_integral_sign.
     */
    @FormUrlEncoded
    @POST("/Api/user_integral_sign")
    @Headers(OTHER_HOST)
    Call<String> getCalendarSign(@Field("params") String params);

    //1.2.1服装
    @FormUrlEncoded
    @Headers(CLOTHES_HOST)
    @POST("/Api/inspirationSub")
    Call<String> getSubsidiaryByPictureId(@Field("params") String params);


    //6.获取时装圈列表
    @FormUrlEncoded
    @POST("/Fashion/fashionCircle")
    @Headers(FASHION_CIRCLE)
    Call<String> getCirclenListData(@Field("params") String params);

    /**
     * Typed twin of getCirclenListData: the same /Fashion/fashionCircle form request, converted
     * into CircleHomePageBean.
     */
    @FormUrlEncoded
    @POST("/Fashion/fashionCircle")
    @Headers(FASHION_CIRCLE)
    Call<CircleHomePageBean> getCirclenListDataV7(@Field("params") String params);

    /**
     * Form request to /Fashion/news_list under FASHION_CIRCLE, returned as text.
     */
    @FormUrlEncoded
    @POST("/Fashion/news_list")
    @Headers(FASHION_CIRCLE)
    Call<String> getFindPageFashionCircleDataV7(@Field("params") String params);

    /**
     * getHomeHDData and getHomeVideoData send the identical relative fashionCircle request under
     * SHOES_BAG_HOST, which differs from the absolute /Fashion/fashionCircle path used under
     * FASHION_CIRCLE.
     */
    @FormUrlEncoded
    @POST("fashionCircle")
    @Headers(SHOES_BAG_HOST)
    Call<String> getHomeHDData(@Field("params") String params);

    /**
     * Same request on the wire as getHomeHDData; only the caller's params content can differ.
     */
    @FormUrlEncoded
    @POST("fashionCircle")
    @Headers(SHOES_BAG_HOST)
    Call<String> getHomeVideoData(@Field("params") String params);

    //7.获取单个文章详情
    @FormUrlEncoded
    @POST("/Fashion/rcdNews")
    @Headers({FASHION_CIRCLE, "Accept: application/json"})
    Call<String> getCircleInfoNew(@Field("params") String params);

    //8.时装圈收藏列表
    @Headers({FASHION_CIRCLE, POST_REQUEST_HEADERS})
    @POST("/Fashion/fashionFavoriteList")
    Call<CollectionItemBean> getFashionCircleCollection(@Body RequestBody params);

    /**
     * JSON-body delete to /Fashion/delFashionFavorite, with the reply converted into BaseResponse.
     */
    @Headers({FASHION_CIRCLE, POST_REQUEST_HEADERS})
    @POST("/Fashion/delFashionFavorite")
    Call<BaseResponse> deleteFashionCircleCollectionItem(@Body RequestBody params);

    /**
     * Form-encoded counterpart of deleteFashionCircleCollectionItem: same path and header, but a
     * params field and a raw-text reply.
     */
    @FormUrlEncoded
    @POST("/Fashion/delFashionFavorite")
    @Headers(FASHION_CIRCLE)
    Call<String> getFashionCircleFavDel(@Field("params") String params);

    /**
     * Posts a params form to /Fashion/addVideoDownLog and returns the reply as text.
     */
    @FormUrlEncoded
    @POST("/Fashion/addVideoDownLog")
    @Headers(FASHION_CIRCLE)
    Call<String> logDownLoadHis(@Field("params") String params);


    //9.我的足迹
    @FormUrlEncoded
    @POST("fashionFootPrintList")
    @Headers(SHOES_BAG_HOST)
    Call<String> getCirclePrint(@Field("params") String params);


    //10.删除我的足迹
    @FormUrlEncoded
    @POST("delFashionFootPrint")
    @Headers(SHOES_BAG_HOST)
    Call<String> deletefashionFootPrint(@Field("params") String params);

    //10.获取用户收藏图片信息
    @FormUrlEncoded
    @POST("/ApiBlogger/collect_picture_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getAllBloggerCollectionImage(@Field("params") String params);

    //11.添加、收藏、点赞、评论、记录积分等操作小时装
    @FormUrlEncoded
    @POST("/Fashion/addFashionFavorite")
    @Headers(FASHION_CIRCLE)
    Call<String> addFashionCircleFav(@Field("params") String params);

    /**
     * Form request to /Fashion/commentOpr; one endpoint serves whichever comment action the caller
     * encodes in params.
     */
    @FormUrlEncoded
    @POST("/Fashion/commentOpr")
    @Headers(FASHION_CIRCLE)
    Call<String> priseOrRepeatComment(@Field("params") String params);

    //12.获取用户关注所有发图博主信息
    @FormUrlEncoded
    @POST("/ApiBlogger/get_follow_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getAllFocusBlogger(@Field("params") String params);

    //13.获取博主详情
    @FormUrlEncoded
    @POST("/ApiBlogger/get_blogger_details_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerDetailsInfo(@Field("params") String params);

    //14.获取图片库图片
    @FormUrlEncoded
    @POST("/ApiBlogger/get_blogger_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerList(@Field("params") String params);

    //15.关注博主
    @FormUrlEncoded
    @POST("/ApiBlogger/follow_blogger")
    @Headers(EDUCATION_COLLEGE)
    Call<String> followBlogger(@Field("params") String params);

    //16.获取用户关注所有发图博主的所有图片
    @FormUrlEncoded
    @POST("/ApiBlogger/get_follow_pic_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getFocusAllImage(@Field("params") String params);

    //17.获取博主详情的图
    @FormUrlEncoded
    @POST("/ApiBlogger/get_blogger_pic_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerDetailsPic(@Field("params") String params);

    //18.用户收藏操作
    @FormUrlEncoded
    @POST("/ApiBlogger/pic_collection")
    @Headers(EDUCATION_COLLEGE)
    Call<String> collectionBloggerPic(@Field("params") String params);

    //19.用户收藏视频
    @FormUrlEncoded
    @POST("/ApiBlogger/collect_video")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerVideoCollection(@Field("params") String params);

    //20.获取视频分享
    @FormUrlEncoded
    @POST("/ApiBlogger/get_video")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerVideo(@Field("params") String params);

    //21.统计视频播放次数接口
    @FormUrlEncoded
    @POST("/ApiBlogger/change_views")
    @Headers(EDUCATION_COLLEGE)
    Call<String> addBloggerPlayerCount(@Field("params") String params);

    //22.搜索
    @FormUrlEncoded
    @POST("/ApiBlogger/search_bloggers")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerSearchData(@Field("params") String params);

    //23.话题列表
    @FormUrlEncoded
    @POST("/ApiBlogger/say_picture_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerTopicList(@Field("params") String params);

    //23.1话题详情列表
    @FormUrlEncoded
    @POST("/ApiBlogger/say_picture_detail")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerTopicListDetails(@Field("params") String params);

    //24.获取图片库的图片
    @FormUrlEncoded
    @POST("/ApiBlogger/get_bloggers_pic")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerListNew(@Field("params") String params);

    //25.获取博主信息
    @FormUrlEncoded
    @POST("/ApiBlogger/get_bloggers_data")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerListData(@Field("params") String params);


    //26.获取博主信息带下拉刷新
    @FormUrlEncoded
    @POST("/ApiBlogger/get_newbloggers_data")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerListDataNew(@Field("params") String params);

    //27.下载图片接口
    @GET
    @Streaming
    Observable<ResponseBody> downloadImage(@Url String url);


    //28.获取标签
    @FormUrlEncoded
    @POST("/ApiBlogger/get_tag_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerTagsData(@Field("params") String params);

    //29.获取所有标签
    @FormUrlEncoded
    @POST("/ApiBlogger/get_tag_all_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerAllTagsData(@Field("params") String params);

    //30.所有标签筛选
    @FormUrlEncoded
    @POST("/ApiBlogger/bloggerAttrList")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerListFilter(@Field("params") String params);


    //26.获取博主信息带下拉刷新（筛选适用）
    @FormUrlEncoded
    @POST("/ApiBlogger/get_bloggers_data")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerSearchDataByTagId(@Field("params") String params);

    //30.我的关注列表
    @FormUrlEncoded
    @POST("/ApiBlogger/get_follow_info")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerListFollow(@Field("params") String params);

    //31.关注和取消关注
    @FormUrlEncoded
    @POST("/ApiBlogger/follow_blogger")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getAttentionBlogger(@Field("params") String params);

    //32.你可能喜欢的博主
    @FormUrlEncoded
    @POST("/ApiBlogger/be_like")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getYouLikeData(@Field("params") String params);

    /**
     * Form request to /ApiBlogger/report under EDUCATION_COLLEGE, returning raw text.
     */
    @FormUrlEncoded
    @POST("/ApiBlogger/report")
    @Headers(EDUCATION_COLLEGE)
    Call<String> reportBloggerImage(@Field("params") String params);

    //34.点赞、评论接口
    @FormUrlEncoded
    @POST("/Fashion/readComment")
    @Headers(FASHION_CIRCLE)
    Call<String> getCommentMsg(@Field("params") String params);

    //35.单品评论信息接口
    @FormUrlEncoded
    @POST("/ApiBlogger/getAtlasDetail")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getGalleryDetailsNew(@Field("params") String params);

    //35.2详情评论信息接口
    @FormUrlEncoded
    @POST("/Fashion/getCircleComment")
    @Headers(FASHION_CIRCLE)
    Call<String> getAllComment(@Field("params") String params);

    //36.单品评论信息接口带下拉刷新
    @FormUrlEncoded
    @POST("/ApiBlogger/atlas_detail")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getGalleryDetails(@Field("params") String params);

    //37.获取发图博主信息接口
    @FormUrlEncoded
    @POST("/ApiBlogger/get_newblogger_picinfo")
    @Headers(EDUCATION_COLLEGE)
    Call<String> getBloggerAttach(@Field("params") String params);

    //38.未读评论统计
    @FormUrlEncoded
    @POST("/Fashion/updateNewCommentCount ")
    @Headers(FASHION_CIRCLE)
    Call<String> updateNewCommentCount(@Field("params") String params);


    @Headers(APP_UPDATE)
    @Multipart
    @POST("/ApiPalette/palette_group_action")
    Call<BaseResponse> uploadColorBord(@PartMap Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> files);


    //================================================================================================修改个人头像
    @Headers(OTHER_HOST)
    @Multipart
    @POST("/Upload/app_upload_face")
    Call<UploadImageBean> uploadImage(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);


    //我的门店接口==================================================================================================================================
//创建门店接口
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/create_edit_atlas")
    Call<BaseResponse> uploadGallery(@Field("params") String params);

    /**
     * Posts to the same /ApiBlogger/create_edit_atlas path as uploadGallery, but under APP_UPDATE
     * and with a raw-text reply instead of BaseResponse.
     */
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/ApiBlogger/create_edit_atlas")
    Call<String> CreateGallery(@Field("params") String params);

    //获取门店列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/atlas_list")
    Call<String> getMyGalleryList(@Field("params") String params);

    /**
     * Form request to /ApiBlogger/getUserAtlasList, a different path from getMyGalleryList's
     * /ApiBlogger/atlas_list under the same header.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/getUserAtlasList")
    Call<String> getMyGalleryListUser(@Field("params") String params);

    //我的门店解绑/绑定操作
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/atlas_relieve")
    Call<String> realeaseGallery(@Field("params") String params);

    //删除我的门店
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/del_atlas")
    Call<BaseResponse> deleteGallery(@Field("params") String params);

    //收藏门店
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/atlas_collection")
    Call<String> collectionGallery(@Field("params") String params);

    /**
     * Form request to /ApiBlogger/add_img_atlas under EDUCATION_COLLEGE, returning the reply as
     * text.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiBlogger/add_img_atlas")
    Call<String> addToGallery(@Field("params") String params);
//我的门店接口==================================================================================================================================

    //撞色板大接口===================================================================================================================================================
    //获取色彩工作室列表
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/ApiPalette/color_index")
    Call<String> getColorStudioData(@Field("params") String params);

    /**
     * Posts the params form to /ApiPalette/palette_sort under EDUCATION_COLLEGE, while other
     * palette calls such as getColorStudioData use APP_UPDATE.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiPalette/palette_sort")
    Call<String> orderMywatcheList(@Field("params") String params);

    //我的色彩带删除分享
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiPalette/my_palette_delete")
    Call<String> deleteMyColorSwatches(@Field("params") String params);

    //我的色彩带列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiPalette/my_palette_group")
    Call<String> getMywatcheList(@Field("params") String params);

    //色彩带详情
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/ApiPalette/palette_group_detail")
    Call<String> getColorBordDetailData(@Field("params") String params);

    //收藏撞色板
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/ApiPalette/fav_palette_action")
    Call<String> collectionColorBordDetailData(@Field("params") String params);


    //我收藏的色彩带列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiPalette/my_fav_palette_group")
    Call<String> getMywatcheCollectionList(@Field("params") String params);


    //发布色彩带
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("/ApiPalette/apply_for_release")
    Call<String> releaseColorBord(@Field("params") String params);

    //撞色板大接口===================================================================================================================================================


    //教育学院->我的课程======================================================================================================================================================
    @FormUrlEncoded
    @POST("/ApiAcademy/free_course_exchange")
    @Headers(EDUCATION_COLLEGE)
    Call<String> addFreeCourseToCourseList(@Field("params") String params);

    //5.3教育频道课程列表
    @FormUrlEncoded
    @Headers(EDUCATION_COURSE)
    @POST("courseCircle")
    Call<String> getEducationListDataOld(@Field("params") String params);


    //5.4教育频道课程列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/academy_index_list")
    Call<String> getEducationListData(@Field("params") String params);

    //5.5教育频道按钮列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/academy_column_list")
    Call<String> getEducationBtnList(@Field("params") String params);

    //5.5教育频道按钮列表
    @FormUrlEncoded
    @Headers(EDUCATION_COURSE)
    @POST("courseColumnList")
    Call<String> getEducationChannelList(@Field("params") String params);

    //5.6教育频道点击按钮课程列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/academy_column_course")
    Call<String> getEduCourseListData(@Field("params") String params);

    //5.7教育课程详情页
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/academy_course_detail")
    Call<String> getEducationSubjectDetails(@Field("params") String params);

    //5.8教育课程搜索页推荐列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/recommend_course")
    Call<String> getEduCourseSearchRecommendListData(@Field("params") String params);

    //5.9教育课程搜索页结果列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/search_result")
    Call<String> getEduCourseSearchResultListData(@Field("params") String params);

    //5.10学分兑换课程
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/credits_exchange_course")
    Call<String> payIntegralForCourse(@Field("params") String params);


    //5.11我的课程列表
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/my_course_list")
    Call<String> getMyCourseList(@Field("params") String params);

    //5.11.2更新日志
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/read_course_log")
    Call<String> updateCourseRecorde(@Field("params") String params);

    //5.12优惠券兑换课程
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/coupon_exchange_course")
    Call<String> exchangeBenefitTicket(@Field("params") String params);


    /**
     * Form request to /ApiAcademy/app_pay_for_course; the reply comes back as raw text for the
     * caller to parse.
     */
    @FormUrlEncoded
    @Headers(EDUCATION_COLLEGE)
    @POST("/ApiAcademy/app_pay_for_course")
    Call<String> payMoneyForCourse(@Field("params") String params);


    //获取公共消息列表
    @FormUrlEncoded
    @Headers(APP_UPDATE)
    @POST("getAppMessageCenter")
    Call<String> getMessage(@Field("params") String params);

    //更新公共消息列表阅读状态
    @FormUrlEncoded
    @Headers(OTHER_HOST)
    @POST("/Api/updateAppMessageStatus")
    Call<String> updateMsgStatus(@Field("params") String params);
    //教育学院->我的课程======================================================================================================================================================
}
