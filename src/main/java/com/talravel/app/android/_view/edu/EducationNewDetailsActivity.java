/*
 * Shows the detail screen for one course and lets the user play its chapters, share it, or buy or
 * unlock it. The course id comes from the launching intent. Each server request goes through
 * ProxyRetrefit with an integer tag, and onSuccess dispatches on that tag: 100 details, 200 add
 * free course, 300 Alipay order, 400 WeChat order, 500 points exchange, 600 coupon. Each details
 * response rebuilds the tab fragments and the bottom bar state in initFragment and
 * initCourseStatus. Finished payments, login events and clicks on recommended courses all request
 * details again, so the whole screen reloads in place. Chapter clicks arrive through playListener:
 * audio plays in the embedded MP3 player, and video opens in TbsVideo or a separate player
 * activity.
 */
package com.talravel.app.android._view.edu;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.newadd.JZMp3Player;
import cn.jzvd.newadd.Jzvd;
import cn.jzvd.newadd.JzvdMgr;

import com.alipay.sdk.app.PayTask;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.EducationDetailsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PayInfoBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.KeyboardUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.tablayout.TabLayout;
import com.talravel.app.android.wxapi.PayResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity passes itself as the callback to every postParams call, so all server responses,
 * including errors, come back through onSuccess, onNetError and onServerError below.
 */
public class EducationNewDetailsActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {
    /**
     * Prefix for log lines written with LogUtils.e in this class.
     */
    public static final String TAG = "EducationNewDetailsActivity:--->";
    @BindView(R.id.education_details_new_title)
    TextView mEducationDetailsNewTitle;
    @BindView(R.id.education_details_new_tablayout)
    TabLayout mEducationDetailsNewTablayout;
    @BindView(R.id.education_details_new_view_pager)
    ViewPager mEducationDetailsNewViewPager;
    @BindView(R.id.course_learning)
    TextView mCourseLearning;
    @BindView(R.id.course_learn_now)
    LinearLayout mPayCourse;
    @BindView(R.id.course_view_leanr_now)
    LinearLayout mVipFreeCourse;
    @BindView(R.id.detials_cover_image)
    SimpleDraweeView mCover;
    @BindView(R.id.details_video_player)
    JZVideoPlayerStandard mDetailsVideoPlayer;
    /**
     * The embedded audio player is made visible by showPositionCover(3). It is started by clicking
     * its own start button rather than by a direct call.
     */
    @BindView(R.id.details_video_player_mp3)
    JZMp3Player mPlayerMP3;
    //分享
    private String mShareUrl;
    /**
     * The share fields are first filled from the intent (url and description only). initFragment
     * then overwrites them from the details response, and startShare passes all four to
     * ShareManager.
     */
    private String mShareDesc;
    private String mShareTitle;
    private String mSharePic;
    //二级界面popupwindows控件
    private PopupWindow mPopupWindow;
    private RelativeLayout mAliPay;
    private RelativeLayout mWeChatPay;
    private RelativeLayout mIntegral;
    private TextView mMoneyOrIntegral;
    private TextView mCourseIntegraValue;
    /**
     * The real price, points and coupon code are stored by initCourseStatus as the exact strings
     * the server sends. onViewClicked compares them later against "0" and "0.00".
     */
    private String mCourseRprice;
    private String mCourseIntegral;
    private String mYouHuiCode;
    /**
     * The key for every request on this screen. It is replaced when a recommended course is
     * clicked, so later purchases apply to the newly shown course.
     */
    private String mCourseId;
    //fragmnt集合
    private List<BaseFragment> fragmtnList = new ArrayList<>();
    //title
    private List<String> titleList = new ArrayList<>();
    private View mIntegraldevider;
    private String mCourseOprice;
    /**
     * Both vip flags must equal "1" for the member-free state. initFragment assigns them before
     * calling initCourseStatus, which reads them, so that order must be kept.
     */
    private String mIs_vip;
    private String mIs_vip_view;
    /**
     * Created in initView. checkWeiXin and weChatRrmotePay both depend on it.
     */
    private IWXAPI mWXApi;
    private Gson mGson = new Gson();
    /**
     * Only showPositionCover(1) reads this flag. It is set to false when an audio chapter starts,
     * and nothing in this class sets it back to true.
     */
    private boolean isSpPlaying = true;//设置界面是音频还是视频

    /**
     * 课程章节播放回调接口，（音频控制界面）
     */
    public EducationListFragment.OnChildrenPlayListener playListener = new EducationListFragment.OnChildrenPlayListener() {
        @Override
        public void onChildrenPlaying(String url, String type, String title) {//播放
            LogUtils.e(TAG + "EducationDetailsPlayerFragment.OnChildrenPlayListener ：" + " +" + type + "  " + url + " " + title);
            // Both type and url must be non-empty. Otherwise nothing happens at all, and the
            // players currently running are not released either.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                //先释放再播放
                releaseVideoAndMusic();
                // Type "1" is audio. The video players are completed first so that only the MP3
                // player keeps sound, then the audio view is shown.
                if (TextUtils.equals(type, "1")) {//音频
                    showPositionCover(3);
                    JZVideoPlayerManager.completeAll();
                    isSpPlaying = false;
                    mPlayerMP3.setUp(url, 0, "" + title);
                    // A simulated click on the player's own start button runs its normal start
                    // path, so playback begins at once after setUp.
                    mPlayerMP3.startButton.performClick();
                } else if (TextUtils.equals(type, "2")) {//视频
                    // Type "2" is video. Audio players are completed and the cover image is shown
                    // again, because the video plays outside this layout, either in TbsVideo or in
                    // EducationVideoPlayerActivity.
                    JzvdMgr.completeAll();
                    showPositionCover(0);
                    //x5内核播放视频
                    PrintUtilsJava.pringtLog("此章---0>" + (TbsVideo.canUseTbsPlayer(getApplicationContext())));
                    PrintUtilsJava.pringtLog("此章---0>" + (TbsVideo.canUseTbsPlayer(EducationNewDetailsActivity.this)));
                    //华为审核
                    if (AppManager.getInstance().isHuaWeiApk &&
                            !TextUtils.equals(SharedPrefsUtils.getString("HUAWEI_MAKET_VERSION_PASSED"), "1")) {
                        Intent intent = new Intent(EducationNewDetailsActivity.this, EducationVideoPlayerActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        return;
                    }
                    // The application context is tried first and the activity context second. Both
                    // branches open the same bundle in TbsVideo. Only when neither can use the TBS
                    // player does the screen fall back to EducationVideoPlayerActivity.
                    if (TbsVideo.canUseTbsPlayer(getApplicationContext())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putInt("screenMode", 102);
                        TbsVideo.openVideo(EducationNewDetailsActivity.this, url, bundle);
                    } else if (TbsVideo.canUseTbsPlayer(EducationNewDetailsActivity.this)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putInt("screenMode", 102);
                        TbsVideo.openVideo(EducationNewDetailsActivity.this, url, bundle);
                    } else {
                        ToastUtils.showShort("播放准备中.....");
                        Intent intent = new Intent(EducationNewDetailsActivity.this, EducationVideoPlayerActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onChildrenBreakAndPlayOn(String type, String url, String title) {//暂停或播放
            // An empty type falls into this empty branch and is ignored.
            if (TextUtils.isEmpty(type)) {
            } else if (TextUtils.equals(type, "1")) {
                showToast("此章节正在播放中...");
            } else if (TextUtils.equals(type, "2")) {
                PrintUtilsJava.pringtLog("此章---1>" + (TbsVideo.canUseTbsPlayer(getApplicationContext())));
                PrintUtilsJava.pringtLog("此章---1>" + (TbsVideo.canUseTbsPlayer(EducationNewDetailsActivity.this)));
                if (TbsVideo.canUseTbsPlayer(getApplicationContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putInt("screenMode", 102);
                    TbsVideo.openVideo(EducationNewDetailsActivity.this, url, bundle);
                } else {
                    ToastUtils.showShort("播放准备中.....");
                }
            }
        }

        @Override
        public void gotoLogin() {
            // Raised by the list fragment when a chapter needs a logged-in user. It shows the
            // shared login prompt dialog.
            CheckPowerUtils.showCheckLoginDialog(EducationNewDetailsActivity.this);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_education_new_layout;
    }

    @Override
    protected void initView() {
        mWXApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        //接收数据
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mCourseId = intent.getStringExtra("course_id_new");
        mShareUrl = intent.getStringExtra("course_share_url_new");
        mShareDesc = intent.getStringExtra("course_DESC_new");
        if (TextUtils.isEmpty(mCourseId)) {
            showToast("课程id不能为空~");
            return;
        }
        LogUtils.e(TAG + "  details--->" + mCourseId + " " + mShareUrl + "  " + mShareDesc);
        // The first details request. Its tag-100 response drives initFragment, which builds every
        // tab and sets the bottom bar.
        getEducationDetails("-1");
        initPopupWindow();
        //初始化播放器
        initPlayerConfig();
    }

    /**
     * 功能：获取课程详情
     */
    public void getEducationDetails(String falg) {
        Params params = Params.createParams();
        params.add("course_id", mCourseId);
        Call<String> educationSubjectList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationSubjectDetails(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, educationSubjectList, BaseResponse.class, 100, falg, this);
    }

    /**
     * 功能：初始化播放控件
     */
    private void initPlayerConfig() {
        JZVideoPlayerStandard.SAVE_PROGRESS = false;
        JZMp3Player.SAVE_PROGRESS = false;
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true;
        JZMp3Player.WIFI_TIP_DIALOG_SHOWED = true;
        if (mPlayerMP3 != null) {
            mPlayerMP3.hideFullScreen();
        }
        // Clears any fullscreen state left on the embedded video player before the screen is used.
        mDetailsVideoPlayer.releaseFullScreen();
        // Fullscreen playback is forced to landscape, and normal playback follows the sensor
        // within portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    public void onSuccess(BaseResponse message, String data) {
        LogUtils.e(TAG + "initFragment----_onSuccess" + data);
        int tag = message.getTag();
        switch (tag) {
            case 100://课程的详情
                initFragment(data);
                break;
            case 200://添加到我的课程请求
                showToast("您现在可以学习此课程了!");
                setVipLevelView(1);
                break;
            // Tags 400 and 300 carry order data from startPay. They are forwarded to the WeChat
            // and Alipay SDK launchers respectively.
            case 400:
                weChatRrmotePay(data);
                break;
            case 300:
                aliRrmotePay(data);
                break;
            case 500:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                showToast("您现在可以学习此课程了!");
                getEducationDetails("-1");
                break;
            case 600://优惠码兑换
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                showToast("您现在可以学习此课程了!");
                getEducationDetails("-1");
                break;
        }
    }

    @Override
    public void onNetError(int erroCode, String msg) {
        ToastUtils.showShort("" + msg);
    }

    @Override
    public void onServerError(int erroCode, String msg) {
        ToastUtils.showShort("" + msg);
    }

    //微信支付
    private void weChatRrmotePay(String data) {
        String resultString = null;
        PayInfoBean payInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            resultString = jsonObject.getString("result");
            payInfoBean = mGson.fromJson(resultString, PayInfoBean.class);
            /**获取支付信息之后直接在这里调用微信支付*/
            SharedPrefsUtils.setInt("PAY_COURSE_new", 1);
            if (null != resultString) {
                if (checkWeiXin()) {
                    PayReq req = new PayReq();
                    req.appId = payInfoBean.getAppid();
                    req.partnerId = payInfoBean.getPartnerId();
                    req.prepayId = payInfoBean.getPrepay_id();
                    req.nonceStr = payInfoBean.getNonce_str();
                    // The bean's time value is converted to text because PayReq.timeStamp is a
                    // String.
                    req.timeStamp = String.valueOf(payInfoBean.getTime());
                    // A fixed package value that the WeChat app-pay request expects. It is not
                    // taken from the server response.
                    req.packageValue = "Sign=WXPay";
                    req.sign = payInfoBean.getSign();
                    mWXApi.sendReq(req);
                } else {
                    showToast("未安装微信或当前微信版本过低");
                    SharedPrefsUtils.setInt("PAY_COURSE_new", -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("支付信息出错了!");
        }
    }

    /**
     * 功能：微信支付完成之后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccessful(AnyEventType eventType) {
        if (eventType.getMessageType() == 22) {
            if (SharedPrefsUtils.getInt("PAY_COURSE_new") == 1) {
                SharedPrefsUtils.setInt("PAY_COURSE_new", -1);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                getEducationDetails("-1");
            }
            LogUtils.e("支付-------------调用H5方法，展示支付状态-----------------微信");
        }
    }

    //ali支付返回
    private static final int ALI_PAY_STATUS = 12;
    /**
     * A Handler built with the no-argument constructor is tied to the thread that creates it. That
     * is the main thread, since this field is initialised during activity construction, so the
     * Alipay result is handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALI_PAY_STATUS:
                    // msg.obj is the Map returned by PayTask.payV2 in aliRrmotePay, which is why
                    // the unchecked cast matches.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功!");
                        //维护状态
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        // After a successful payment, the fresh details switch the bar to the
                        // learning state, because the server then reports is_study as "1".
                        getEducationDetails("-1");
                    } else {
                        // 6001为支付取消，其余为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            LogUtils.e("支付----------支付取消---------------支付宝");
                        } else {
                            LogUtils.e("支付----------支付失败---------------支付宝");
                        }
                    }
                    break;
            }
        }
    };

    //支付宝远程支付
    private void aliRrmotePay(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            //得到订单详情，支付使用
            final String payInfo = jsonObject.getString("result");
            if (!TextUtils.isEmpty(payInfo)) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(EducationNewDetailsActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);

                        Message msg = new Message();
                        msg.what = ALI_PAY_STATUS;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("支付信息出错了!");
        }
    }

    //判断是否安装微信
    private boolean checkWeiXin() {
        // Both conditions must hold: the WeChat app is installed, and its supported API level is
        // at least the hex constant. Otherwise weChatRrmotePay shows the "not installed or too
        // old" toast.
        boolean isWXAppInstalled = mWXApi.isWXAppInstalled();
        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        if (isWXAppInstalled && wxSdkVersion >= 0x22000001) {
            return true;
        }
        return false;
    }

    /**
     * Runs for every tag-100 response. The two lists are cleared before the response is checked,
     * and when the bean or its result is null, the method shows a toast and returns before any tab
     * or adapter is set.
     */
    private void initFragment(String data) {
        if (null != fragmtnList) {
            fragmtnList.clear();
        }
        if (null != titleList) {
            titleList.clear();
        }

        // The whole response body is parsed, and the course fields are read from its result
        // object.
        EducationDetailsBean educationDetailsBean = mGson.fromJson(data, EducationDetailsBean.class);
        if (educationDetailsBean == null || educationDetailsBean.result == null) {
            showToast("网络出错了~");
            return;
        }
        EducationDetailsBean.ResultBean resultBean = educationDetailsBean.result;

        // These must be assigned before initCourseStatus runs, because the member-free decision
        // there reads mIs_vip and mIs_vip_view.
        mIs_vip = resultBean.is_vip;
        mIs_vip_view = resultBean.is_vip_view;
        mShareUrl = resultBean.share_url;
        mShareDesc = resultBean.description;
        // The cover, the player thumbnail and mSharePic change only when info_image is non-empty.
        // For a course without an image, the previous course's values stay.
        if (!TextUtils.isEmpty(resultBean.info_image)) {
            ImageLoadUtils.loadImage(mCover, resultBean.info_image);
            // A failure while setting the thumbnail on the video player is ignored, so it cannot
            // stop the tabs from being built.
            try {
                if (mDetailsVideoPlayer != null) {
                    mDetailsVideoPlayer.setImage(EducationNewDetailsActivity.this, resultBean.info_image);
                }
            } catch (Exception e) {
            }
            mSharePic = resultBean.info_image;
        }
        // The title and share title are also kept from the previous course when the new title is
        // empty.
        if (!TextUtils.isEmpty(resultBean.title)) {
            mEducationDetailsNewTitle.setText("" + resultBean.title);
            mShareTitle = resultBean.title;
        }
        initCourseStatus(resultBean.o_price, resultBean.r_price, resultBean.integral, resultBean.is_study, resultBean.coupon_code);
        // The introduction tab is always first and receives the whole result bean.
        EducationIntroductionFragment introductionFragment = new EducationIntroductionFragment();
        if (resultBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("educationBean", resultBean);
            introductionFragment.setArguments(bundle);
        }
        fragmtnList.add(introductionFragment);
        titleList.add("介绍");

        // The catalog tab is added only when checkAllCover finds a playable chapter. The tab count
        // is therefore 2 or 3, and the recommendation tab's index moves to match.
        if (checkAllCover(resultBean)) {
            EducationListFragment educationListFragment = new EducationListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("listBean", resultBean);
            bundle.putString("course_id", mCourseId);
            educationListFragment.setArguments(bundle);
            educationListFragment.setOnChildrenPlayListener(playListener);
            fragmtnList.add(educationListFragment);
            titleList.add("目录");
        }
        // The recommendation tab is always added, but it gets its arguments only when relations is
        // non-empty.
        EducationRecommentFragment educationRecommentFragment = new EducationRecommentFragment();
        if (resultBean != null && resultBean.relations != null && resultBean.relations.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recommendBean", resultBean);
            educationRecommentFragment.setArguments(bundle);
        }
        // Clicking a recommended course reloads this same screen in place. The id and share fields
        // are swapped, the cover is shown, players are released, and details are requested again.
        // Failures from showPositionCover are ignored.
        educationRecommentFragment.setOnCourseItemClickedListener(new EducationRecommentFragment
                .OnCourseItemClickedListener() {
            @Override
            public void onCourseItemClicked(String courseId, String shareUrl, String shareDesc) {
                mCourseId = courseId;
                mShareUrl = shareUrl;
                mShareDesc = shareDesc;
                try {
                    showPositionCover(0);
                } catch (Exception e) {

                }
                //先释放再播放
                releaseVideoAndMusic();
                getEducationDetails("-1");
            }
        });
        fragmtnList.add(educationRecommentFragment);
        titleList.add("推荐");

        mEducationDetailsNewTablayout.setupWithViewPager(mEducationDetailsNewViewPager);
        // 40dp is converted to pixels for the tab indicator width.
        mEducationDetailsNewTablayout.setSelectedTabIndicatorWidth(SizeUtils.dp2px(40));
        // Each response creates a new adapter over the refilled lists, which replaces the previous
        // course's pages.
        mEducationDetailsNewViewPager.setAdapter(new EducationDetailsAdapter(getSupportFragmentManager(),
                titleList, fragmtnList));
    }

    /**
     * Serves the fragments and titles from the two lists it was given, index by index. Both lists
     * must stay the same length, and getCount follows the fragment list.
     */
    private class EducationDetailsAdapter extends FragmentStatePagerAdapter {
        private final List<String> mTitleList;
        private final List<BaseFragment> mFragmentList;

        public EducationDetailsAdapter(FragmentManager fm, List<String> titleList,
                                       List<BaseFragment> fragments) {
            super(fm);
            this.mTitleList = titleList;
            this.mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    /**
     * 功能：检查是否有可显示的章节（有子章节或有文件地址）
     */
    private boolean checkAllCover(EducationDetailsBean.ResultBean resultBean) {
        if (resultBean.chapter_list == null || resultBean.chapter_list.size() < 1) {
            return false;
        } else {
            for (int i = 0; i < resultBean.chapter_list.size(); i++) {
                EducationDetailsBean.ResultBean.ChapterListBean chapterListBean = resultBean.chapter_list.get(i);
                if (chapterListBean.sub != null && chapterListBean.sub.size() > 0) {
                    return true;
                } else if (!TextUtils.equals(chapterListBean.file_url, "0")) {
                    return true;
                }
            }
            return false;
        }
    }

    @OnClick({R.id.education_details_new_back, R.id.education_details_new_share,
            R.id.course_learn_beginning, R.id.course_vip_learn_beginning, R.id.course_learning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.education_details_new_back:
                finish();
                break;
            case R.id.education_details_new_share:
                startShare();
                break;
            // A user who is not logged in gets the login dialog. When the server supplied a coupon
            // code, it is redeemed at once and the popup never opens.
            case R.id.course_learn_beginning://正常人购买
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    CheckPowerUtils.showCheckLoginDialog(this);
                    break;
                }
                if (!TextUtils.isEmpty(mYouHuiCode)) {
                    exchangeBenefitTicket(mYouHuiCode);
                    return;
                }
                // Empty or "0" points means a money-only course: the price is shown, both payment
                // rows are shown, and the points row and its divider are hidden.
                if (TextUtils.isEmpty(mCourseIntegral) || TextUtils.equals(mCourseIntegral, "0")) {
                    if (mMoneyOrIntegral != null) {
                        mMoneyOrIntegral.setText("￥" + mCourseRprice);
                        mMoneyOrIntegral.setVisibility(View.VISIBLE);
                    }
                    if (mIntegral != null) {
                        mIntegral.setVisibility(View.GONE);
                        if (mIntegraldevider != null) {
                            mIntegraldevider.setVisibility(View.GONE);
                        }
                    }
                    if (mAliPay != null) {
                        mAliPay.setVisibility(View.VISIBLE);
                    }
                    if (mWeChatPay != null) {
                        mWeChatPay.setVisibility(View.VISIBLE);
                    }
                } else {
                    // && binds tighter than ||, so this reads as (both prices empty) or (both
                    // prices "0.00"). When it holds, the course is points-only: the money rows are
                    // hidden and only the points row with its value stays. For example, r "0.00",
                    // o "0.00", points "50" shows just "50积分".
                    if (TextUtils.isEmpty(mCourseRprice) && TextUtils.isEmpty(mCourseOprice) || (TextUtils.equals
                            (mCourseRprice, "0.00") && TextUtils.equals(mCourseOprice, "0.00"))) {
                        if (mMoneyOrIntegral != null) {
                            mMoneyOrIntegral.setVisibility(View.GONE);
                        }
                        if (mAliPay != null) {
                            mAliPay.setVisibility(View.GONE);
                        }
                        if (mWeChatPay != null) {
                            mWeChatPay.setVisibility(View.GONE);
                        }
                        if (mIntegral != null) {
                            mIntegral.setVisibility(View.VISIBLE);
                            if (mIntegraldevider != null) {
                                mIntegraldevider.setVisibility(View.VISIBLE);
                            }
                        }
                        if (mCourseIntegraValue != null) {
                            mCourseIntegraValue.setText(mCourseIntegral + "积分");
                        }
                        if (mMoneyOrIntegral != null) {
                            mMoneyOrIntegral.setVisibility(View.GONE);
                        }
                    } else {
                        if (mMoneyOrIntegral != null) {
                            mMoneyOrIntegral.setVisibility(View.VISIBLE);
                        }
                        if (mAliPay != null) {
                            mAliPay.setVisibility(View.VISIBLE);
                        }
                        if (mWeChatPay != null) {
                            mWeChatPay.setVisibility(View.VISIBLE);
                        }
                        if (mIntegral != null) {
                            mIntegral.setVisibility(View.VISIBLE);
                        }
                        if (mMoneyOrIntegral != null) {
                            mMoneyOrIntegral.setText("￥" + mCourseRprice);
                        }
                        if (mCourseIntegraValue != null) {
                            mCourseIntegraValue.setText(mCourseIntegral + "积分");
                        }
                        if (mMoneyOrIntegral != null) {
                            mMoneyOrIntegral.setText("￥" + mCourseRprice);
                        }
                    }
                }
                // The popup drops down below the title view.
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(mEducationDetailsNewTitle);
                }
                break;
            case R.id.course_vip_learn_beginning:
                // Unlike the paid path, this path opens the login screen directly instead of the
                // dialog. The request uses tag 200, so success flips the bar to the learning state
                // locally.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                    break;
                }
                Params params = Params.createParams();
                params.add("course_id", mCourseId);
                params.add("nickname", AppManager.getInstance().getUserInfo().getNickName());
                Call<String> educationBeginStudu = HttpStringFactory.getInstance().getRetrofit().
                        create(ApiService.class).addFreeCourseToCourseList(params.getParams());
                ProxyRetrefit.getInstance().postParams(this, educationBeginStudu, BaseResponse.class, 200, "-1", this);
                break;
        }
    }

    //分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the current share fields, which stay as the intent left them, or null, until a
     * details response has arrived.
     */
    private void startShare() {
        ShareManager shareManager = new ShareManager(this, 6);
        shareManager.initShare(mShareUrl, mShareTitle, mSharePic, mShareDesc);
    }

    /**
     * 课程的三种不同状态
     */
    private void initCourseStatus(String o_price, String r_price, String integral, String is_study, String coupon_code) {
        mCourseOprice = o_price;
        mCourseRprice = r_price;
        mCourseIntegral = integral;
        mYouHuiCode = coupon_code;
        //判断状态，1.已学习，2.未学习收费，3.未学习免费，4.未学习会员免费
        if (TextUtils.equals(is_study, "1")) {//已学习
            setVipLevelView(1);
        } else if (TextUtils.equals(is_study, "0")) {//未学习
            // The comparisons are exact string matches: a price sent as "0" or "0.0" does not
            // count as free here.
            if (TextUtils.equals(o_price, "0.00") && TextUtils.equals(r_price, "0.00") && TextUtils.equals(integral, "0")) {//免费
                setVipLevelView(3);
                TextView free = (TextView) mVipFreeCourse.findViewById(R.id.free_status);
                free.setText("免费");
            } else {//非免费
                // The member-free state needs both is_vip and is_vip_view to be "1". Otherwise the
                // paid bar is built.
                if (TextUtils.equals(mIs_vip, "1") && TextUtils.equals(mIs_vip_view, "1")) {//会员
                    setVipLevelView(3);
                    TextView free = (TextView) mVipFreeCourse.findViewById(R.id.free_status);
                    free.setText("会员免费");
                } else {//非会员
                    setVipLevelView(2);
                    TextView integral1 = (TextView) mPayCourse.findViewById(R.id.course_integral);
                    RelativeLayout course_original_price_container = (RelativeLayout) mPayCourse.findViewById(R.id.course_original_price_container);
                    TextView new_price = (TextView) mPayCourse.findViewById(R.id.course_new_price);
                    TextView old_price = (TextView) mPayCourse.findViewById(R.id.course_original_price);
                    //判断原价是否为空相等
                    if (TextUtils.equals(mCourseOprice, "0.00")) {
                        old_price.setVisibility(View.GONE);
                        course_original_price_container.setVisibility(View.GONE);
                    } else if (TextUtils.equals(mCourseOprice, mCourseRprice)) {
                        old_price.setVisibility(View.GONE);
                        course_original_price_container.setVisibility(View.GONE);
                    } else {
                        old_price.setText("￥" + mCourseOprice);
                        old_price.setVisibility(View.VISIBLE);
                        course_original_price_container.setVisibility(View.VISIBLE);
                    }
                    // A "0.00" real price hides the new-price text, which leaves only the points
                    // text on a points-only course.
                    if (TextUtils.equals(mCourseRprice, "0.00")) {
                        new_price.setVisibility(View.GONE);
                    } else {
                        new_price.setText("￥" + mCourseRprice);
                        new_price.setVisibility(View.VISIBLE);
                    }
                    //隐藏积分
                    if (TextUtils.equals(mCourseIntegral, "0")) {
                        integral1.setVisibility(View.GONE);
                    } else {
                        integral1.setVisibility(View.VISIBLE);
                        integral1.setText(mCourseIntegral + "积分");
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the three bars becomes visible: 1 shows learning, 2 shows paid, and any other
     * value shows the free bar. Null checks let this run even if the bound views are missing.
     */
    private void setVipLevelView(int viewFlag) {
        if (viewFlag == 1) {
            if (null != mCourseLearning) {
                mCourseLearning.setVisibility(View.VISIBLE);
            }
            if (null != mPayCourse) {
                mPayCourse.setVisibility(View.GONE);
            }
            if (null != mVipFreeCourse) {
                mVipFreeCourse.setVisibility(View.GONE);
            }
        } else if (viewFlag == 2) {
            if (null != mCourseLearning) {
                mCourseLearning.setVisibility(View.GONE);
            }
            if (null != mPayCourse) {
                mPayCourse.setVisibility(View.VISIBLE);
            }
            if (null != mVipFreeCourse) {
                mVipFreeCourse.setVisibility(View.GONE);
            }
        } else {
            if (null != mCourseLearning) {
                mCourseLearning.setVisibility(View.GONE);
            }
            if (null != mPayCourse) {
                mPayCourse.setVisibility(View.GONE);
            }
            if (null != mVipFreeCourse) {
                mVipFreeCourse.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 二级界面支付弹窗。
     */
    private void initPopupWindow() {
        View inflate = View.inflate(this, R.layout.item_education_course_pay_pop_layout, null);
        View viewEmpty = inflate.findViewById(R.id.empty_views);
        View closePop = inflate.findViewById(R.id.close_pop);
        mMoneyOrIntegral = (TextView) inflate.findViewById(R.id.text_money_or_integral);
        // Tapping the empty area or the close button dismisses the popup, which also fires the
        // keyboard-hiding listener.
        viewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        closePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mWeChatPay = (RelativeLayout) inflate.findViewById(R.id.wechat_pay_container);
        mWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pay type is paired with a response tag: WeChat "1" with 400 and Alipay "2"
                // with 300. The tag is what routes the order data to the matching SDK launcher in
                // onSuccess.
                startPay("1", 400);
            }
        });
        mAliPay = (RelativeLayout) inflate.findViewById(R.id.ali_pay_container);
        mAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPay("2", 300);
            }
        });
        mIntegral = (RelativeLayout) inflate.findViewById(R.id.integra_exchange);
        mIntegraldevider = inflate.findViewById(R.id.integral_devider);
        // The points exchange runs only after the user confirms in the dialog. Cancel does
        // nothing.
        mIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showDialogLoginNow(EducationNewDetailsActivity.this,
                        null,
                        "是否兑换该课程?", false, true, new CustomDialogOnClickListenter() {
                            @Override
                            public void onConfirm() {
                                integralChangePay(mCourseIntegral);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, "确定");

            }
        });
        ImageView wechat_jifen_icon = (ImageView) inflate.findViewById(R.id.wechat_jifen_icon);
        ViewGroup.LayoutParams layoutParams = wechat_jifen_icon.getLayoutParams();
        // The icon's layout size is set from the drawable's intrinsic height and minimum width, so
        // it matches the selector image's own size.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.course_pay_selecter);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int minimumWidth = drawable.getMinimumWidth();
        //设置图片大小
        layoutParams.height = intrinsicHeight;
        layoutParams.width = minimumWidth;
        wechat_jifen_icon.setLayoutParams(layoutParams);

        //优惠码换购
        LinearLayout benefit_number_container = (LinearLayout) inflate.findViewById(R.id.benefit_number_container);
        EditText benefit_put = (EditText) inflate.findViewById(R.id.benefit_put);
        TextView benefit_submit = (TextView) inflate.findViewById(R.id.benefit_submit);
        mCourseIntegraValue = (TextView) inflate.findViewById(R.id.course_integral_changed);
        benefit_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so a code made only of spaces is rejected with the prompt
                // instead of being sent.
                String ticketNumber = benefit_put.getText().toString().trim();
                if (TextUtils.isEmpty(ticketNumber)) {
                    ToastUtils.showShort("请输入优惠码!");
                    return;
                }
                exchangeBenefitTicket(ticketNumber);
            }
        });
        RelativeLayout benefit_ticket = (RelativeLayout) inflate.findViewById(R.id.benefit_ticket);
        ImageView benefit_incon = (ImageView) inflate.findViewById(R.id.benefit_incon);
        //展开或收起优惠码输入框
        benefit_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the layout-param height, which doAnimator writes on every frame, not
                // a measured height. Any value above 0, even part-way through an animation,
                // collapses from 75dp to 0; otherwise the container expands from 0 to 75dp.
                int measuredHeight = benefit_number_container.getLayoutParams().height;
                LogUtils.e(TAG + "benefitTicket --->" + measuredHeight);
                if (measuredHeight > 0) {
                    doAnimator(benefit_number_container, SizeUtils.dp2px(75), 0);
                    benefit_incon.setImageResource(R.mipmap.open);
                } else {
                    doAnimator(benefit_number_container, 0, SizeUtils.dp2px(75));
                    benefit_incon.setImageResource(R.mipmap.pile_up);
                }
            }
        });

        // Full width with the content's height. Focusable lets the coupon EditText take input
        // inside the popup.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        //关闭时隐藏软键盘
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    KeyboardUtils.hideSoftInput(EducationNewDetailsActivity.this);
                } catch (Exception e) {
                    //do nothing
                }
            }
        });
        //透明背景
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    //优惠码兑换
    private void exchangeBenefitTicket(String ticketNumber) {
        Params params = Params.createParams();
        params.add("course_id", mCourseId);
        params.add("coupon_code", ticketNumber);
        Call<String> integralChargePay = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).exchangeBenefitTicket(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, integralChargePay, BaseResponse.class, 600, "-1", this);
    }

    //积分支付
    private void integralChangePay(String mCourseIntegral) {
        // Only course_id is sent, with tag 500. The points value passed into this method is not
        // added to the request.
        Params params = Params.createParams();
        params.add("course_id", mCourseId);
        Call<String> integralChargePay = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .payIntegralForCourse(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, integralChargePay, BaseResponse.class, 500, "-1", this);
    }

    //支付2种 type ：1--微信 2--支付宝
    private void startPay(String type, int flag) {
        Params params = Params.createParams();
        params.add("pay_type", type);
        params.add("course_id", mCourseId);
        Call<String> callPay = HttpStringFactory.getInstance().getRetrofit().
                create(ApiService.class).payMoneyForCourse(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, callPay, BaseResponse.class,
                flag, "-1", this);
    }

    /**
     * 功能：接收登录成功的消息，刷新课程详情。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        // After a login, details are fetched again so that the bar reflects the now logged-in
        // user's access to the course.
        if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            getEducationDetails("-1");
        }

    }

    /**
     * 设置显示哪个图片介绍
     */
    private void showPositionCover(int position) {
        // 0 and the default show the cover. 3 shows the audio player. 1 shows either the video or
        // the audio player depending on isSpPlaying. In each case exactly one of the three views
        // is visible.
        switch (position) {
            case 0:
                mCover.setVisibility(View.VISIBLE);
                mDetailsVideoPlayer.setVisibility(View.GONE);
                mPlayerMP3.setVisibility(View.GONE);
                break;
            case 1:
                mCover.setVisibility(View.GONE);
                if (isSpPlaying) {
                    mDetailsVideoPlayer.setVisibility(View.VISIBLE);
                    mPlayerMP3.setVisibility(View.GONE);
                } else {
                    mDetailsVideoPlayer.setVisibility(View.GONE);
                    mPlayerMP3.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                mCover.setVisibility(View.GONE);
                mDetailsVideoPlayer.setVisibility(View.GONE);
                mPlayerMP3.setVisibility(View.VISIBLE);
                break;
            default:
                mCover.setVisibility(View.VISIBLE);
                mDetailsVideoPlayer.setVisibility(View.GONE);
                mPlayerMP3.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each player family first gets the chance to handle Back, for example to leave
        // fullscreen. The activity closes only when neither consumes the key.
        if (Jzvd.backPress()) {
            return;
        }
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops all audio and video, and nothing resumes playback when the user
        // returns.
        releaseVideoAndMusic();
    }

    //释放所有音视频播放
    private void releaseVideoAndMusic() {
        // Releases both player families. Any exception is ignored, so a caller never fails here.
        try {
            Jzvd.releaseAllVideos();
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放视频播放相关
        try {
            Jzvd.releaseAllVideos();
            JZVideoPlayer.releaseAllVideos();
            if (mHandler != null) {
                // Passing null removes every pending callback and message, so an Alipay result
                // that arrives after destruction is never handled.
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mEducationDetailsNewViewPager != null) {
                mEducationDetailsNewViewPager = null;
            }
            if (fragmtnList != null) {
                fragmtnList = null;
            }
        } catch (Exception e) {
        }
        //通知课程列表刷新数据
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "update_edu_list_data";
        EventBus.getDefault().post(messageBean);
    }

    /**
     * 功能;展开或收起优惠码兑换的动画（改变高度）
     */
    protected void doAnimator(final View view, int start, int end) {
        // Animates a float from start to end over 300ms and writes each value, truncated to an
        // int, into the view's layout height. For example, 75dp at a density of 2 runs from 0 to
        // 150px. Because the final height is kept, the next click in initPopupWindow sees the new
        // state.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentPlayTime = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = currentPlayTime.intValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(300L);
        animator.start();
    }
}
