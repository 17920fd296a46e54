/*
 * Drives the user-centre screen: a profile header, six preview tiles of the user's saved items
 * (clothes themes and pictures, shoes-and-bags themes and pictures, fashion articles and videos),
 * and menu entries that open other screens. initView sizes the preview images from the screen
 * width, fills the header from the user info cached in AppManager, and registers this fragment
 * with EventBus and as refresh and app-bar offset listener. initData and pull-to-refresh both call
 * loadData, which sends three presenter requests; the presenter answers through the View
 * callbacks, which fill the tiles, refresh the header and store points data for later use. The
 * points fields are only read when the points entry is clicked. onDestroyView undoes the EventBus
 * registration and offset listener added in initView.
 */
package com.talravel.app.android._view.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.UserCenterContract;
import com.talravel.app.android._presenter.UserCenterPresenter;
import com.talravel.app.android._view.edu.MyCourseListActivity;
import com.talravel.app.android._view.mine.collect.ClothesCollectionActivity;
import com.talravel.app.android._view.mine.collect.FashionCircleCollectionActivity;
import com.talravel.app.android._view.mine.collect.ShoesBagsCollectionActivity;
import com.talravel.app.android._view.mine.footprint.MyFootPrintActivity;
import com.talravel.app.android._view.mine.settings.AboutUsActivity;
import com.talravel.app.android._view.mine.settings.RecommendActivity;
import com.talravel.app.android._view.mine.settings.SettingsActivity;
import com.talravel.app.android._view.mine.sign.MyIntegralActivity;
import com.talravel.app.android._view.mine.userinfo.UserInfoNewActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.CollectionPicsListBean;
import com.talravel.app.android.entity.GetUserInfoBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.GetUserInfoRequest;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc:用户中心
 */
public class UserCenterPageFragment extends BaseFragment implements UserCenterContract.View, OnRefreshListener, AppBarLayout.OnOffsetChangedListener {


    @BindView(R.id.head)
    SimpleDraweeView mHead;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.collaps_nick_name)
    TextView mCollapsNickName;
    @BindView(R.id.collaps_settings)
    RelativeLayout mCollapsSettings;
    @BindView(R.id.collaps_about_us)
    RelativeLayout mCollapsAboutUs;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.clothes_collection_themes)
    RelativeLayout mClothesThemesView;
    @BindView(R.id.clothes_collection_pics)
    RelativeLayout mClothesPicsView;
    @BindView(R.id.shoes_bag_collection_themes)
    RelativeLayout mShoesBagThemesView;
    @BindView(R.id.shoes_bag_collection_pics)
    RelativeLayout mShoesBagPicsView;
    @BindView(R.id.fashion_circle_collection_writings)
    RelativeLayout mFashionCircleWitingsView;
    @BindView(R.id.fashion_circle_collection_videos)
    RelativeLayout mFashionCircleVideosView;
    @BindView(R.id.pic_clothes_themes_top_left)
    SimpleDraweeView mPicClothesThemesTopLeft;
    @BindView(R.id.pic_clothes_themes_bottom_left)
    SimpleDraweeView mPicClothesThemesBottomLeft;
    @BindView(R.id.pic_clothes_themes_top_right)
    SimpleDraweeView mPicClothesThemesTopRight;
    @BindView(R.id.pic_clothes_themes_bottom_right)
    SimpleDraweeView mPicClothesThemesBottomRight;
    @BindView(R.id.clothes_theme_count)
    TextView mClothesThemeCount;
    @BindView(R.id.pic_clothes_pics_top_left)
    SimpleDraweeView mPicClothesPicsTopLeft;
    @BindView(R.id.pic_clothes_pics_bottom_left)
    SimpleDraweeView mPicClothesPicsBottomLeft;
    @BindView(R.id.pic_clothes_pics_top_right)
    SimpleDraweeView mPicClothesPicsRight;
    @BindView(R.id.clothes_pic_count)
    TextView mClothesPicCount;
    @BindView(R.id.pic_shoes_bag_themes_top_left)
    SimpleDraweeView mPicShoesBagThemesTopLeft;
    @BindView(R.id.pic_shoes_bag_themes_bottom_left)
    SimpleDraweeView mPicShoesBagThemesBottomLeft;
    @BindView(R.id.pic_shoes_bag_themes_top_right)
    SimpleDraweeView mPicShoesBagThemesTopRight;
    @BindView(R.id.pic_shoes_bag_themes_bottom_right)
    SimpleDraweeView mPicShoesBagThemesBottomRight;
    @BindView(R.id.shoes_bag_theme_count)
    TextView mShoesBagThemeCount;

    @BindView(R.id.pic_shoes_bag_pics_top_left)
    SimpleDraweeView mPicShoesBagPicsTopLeft;
    @BindView(R.id.pic_shoes_bag_pics_bottom_left)
    SimpleDraweeView mPicShoesBagPicsBottomLeft;
    @BindView(R.id.pic_shoes_bag_pics_top_right)
    SimpleDraweeView mPicShoesBagPicsRight;
    @BindView(R.id.shoes_bag_pic_count)
    TextView mShoesBagPicCount;
    @BindView(R.id.pic_writings_top_left)
    SimpleDraweeView mPicWritingsTopLeft;
    @BindView(R.id.pic_writings_bottom_left)
    SimpleDraweeView mPicWritingsBottomLeft;
    @BindView(R.id.pic_writings_top_right)
    SimpleDraweeView mPicWritingsTopRight;
    @BindView(R.id.pic_writings_bottom_right)
    SimpleDraweeView mPicWritingsBottomRight;
    @BindView(R.id.writings_count)
    TextView mWritingsCount;

    @BindView(R.id.pic_videos_top)
    SimpleDraweeView mPicVideosTop;
    @BindView(R.id.pic_videos_bottom)
    SimpleDraweeView mPicVideosBottom;
    @BindView(R.id.videos_count)
    TextView mVideosCount;
    @BindView(R.id.clothes_tag)
    LinearLayout mClothesTagView;
    @BindView(R.id.shoes_bag_tag)
    LinearLayout mShoesBagTagView;
    @BindView(R.id.fashion_circle_tag)
    LinearLayout mFashionCirlceTagView;
    /**
     * 我的积分接口获取到的数据
     */
    private int isDay;
    /**
     * Points value from the points request; stays null until onIntegralDataResult runs and is then
     * passed as the "integral_count" extra.
     */
    private String integral;
    /**
     * Profile-completeness flag taken from the user-info response; null until that response
     * arrives, and forwarded as the "is_info_perfect" extra.
     */
    private String mAppCustomerInfoPerfect;
    /**
     * Created in initPresenter; loadData dereferences it, so initPresenter must have run before
     * initData or a refresh.
     */
    private UserCenterPresenter mPresenter;
    /**
     * Background behind the expanded header; onOffsetChanged fades its alpha in as the app bar
     * collapses toward the halfway point.
     */
    @BindView(R.id.collapsing_toolbar_expand_view_bg)
    View mExpandViewBg;
    @BindView(R.id.collaps_view)
    View mCollapsView;

    @BindView(R.id.collapsing_toolbar_expand_view)
    View mExpandView;
    /**
     * Background behind the collapsed header; onOffsetChanged fades its alpha out over the second
     * half of the collapse.
     */
    @BindView(R.id.collaps_view_bg)
    View mCollapsViewBg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_user_center_page;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserCenterPresenter(this);
    }

    @Override
    protected void initView() {
        // Sets the status bar to the same pink (233, 187, 228) that onOffsetChanged uses for the
        // header backgrounds; the "change_status_bar_color" event reapplies it.
        StatusBarUtil.setColorForSwipeBack(getActivity(), ColorUtils.parseColor("#E9BBE4"));
        EventBus.getDefault().register(this);
        mRefreshView.setEnableLoadMore(false);
        // Side of one preview tile: screen width minus 88dp of margins, divided into four columns,
        // with integer division dropping any remainder. Example: 1080px wide at density 3 gives
        // (1080 - 264) / 4 = 204px.
        int imgLayoutWH = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(88)) / 4;
        setPicsClothesThemeLayoutParams(imgLayoutWH);
        setPicsClothesPicsLayoutParams(imgLayoutWH);
        setPicsShoesBagThemeLayoutParams(imgLayoutWH);
        setPicsShoesBagPicsLayoutParams(imgLayoutWH);
        setPicsWritingsFashionCircleLayoutParams(imgLayoutWH);
        setPicsVideosFashionCircleLayoutParams(imgLayoutWH);
        // Header starts from the locally cached user info, so it shows something before any
        // network response; the code assumes getUserInfo never returns null.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            ImageLoadUtils.loadImage(mHead, userInfo.getHead());
        } else {
            //替换一个默认的头像
            ImageLoadUtils.loadImage(mHead, "res://com.talravel.app.android/" + R.mipmap.default_head_icon);
        }
        // Empty nickname or signature leaves whatever text the layout already holds instead of
        // blanking it.
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            mNickName.setText(userInfo.getNickName());
            mCollapsNickName.setText(userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mSignature.setText(userInfo.getSignature());
        }
        // Both listeners are registered here and must be removed in onDestroyView, which removes
        // the offset listener and unregisters from EventBus.
        mRefreshView.setOnRefreshListener(this);
        mAppbarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (fully expanded) down to minus the total scroll range (fully
        // collapsed), so its absolute value measures collapse progress.
        int totalROffset = Math.abs(verticalOffset);
        int totalRange = appBarLayout.getTotalScrollRange();
        int halfRange = totalRange / 2;
        // The first half of the scroll keeps the expanded header and fades its background in; past
        // the midpoint the collapsed header is shown instead. Example with range 400: offset -100
        // gives alpha 100 / 200 * 255 = 127 on the expanded background; offset -300 gives (400 -
        // 300) / 200 * 255 = 127 on the collapsed one.
        if (totalROffset <= halfRange) {
            mExpandView.setVisibility(View.VISIBLE);
            mCollapsView.setVisibility(View.GONE);

            // Float division keeps the fraction; at exactly the midpoint alpha reaches 255. With a
            // total range of 0 or 1, halfRange is 0 and 0f / 0 gives NaN, which the int cast turns
            // into 0 (transparent) rather than throwing.
            mExpandViewBg.setBackgroundColor(Color.argb((int) ((float) totalROffset / halfRange * 255), 233, 187, 228));
        } else {

            mCollapsView.setVisibility(View.VISIBLE);
            mExpandView.setVisibility(View.GONE);
            // Alpha falls from just under 255 right after the midpoint to 0 at full collapse, so
            // the collapsed background ends fully transparent.
            mCollapsViewBg.setBackgroundColor(Color.argb((int) ((float) (totalRange - totalROffset) / halfRange * 255), 233, 187, 228));
        }

    }

    @Override
    protected void initData() {

        // The first load runs without the presenter's loading indicator.
        loadData(false);
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isShowLoading) {

        // Request for the saved-items summary; its result arrives in
        // onGetCollectionPicsListSucceed. isShowLoading only affects this request, since the other
        // two always pass false.
        Params params = Params.createParams();
        params.add("method", "post");
        mPresenter.getCollectionPicsList(mContext, isShowLoading, params.getParams());

        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();

        // Phone, app version and device id are read from the cached user info; the request object
        // is then turned into a request body by RequestHelper.
        getUserInfoRequest.params.mobile = userInfo.getPhone();
        getUserInfoRequest.params.version = userInfo.getAppVersion();

        getUserInfoRequest.deviceInfo.deviceId = userInfo.getDeviceId();

        String brand = Build.BRAND;//品牌名称
        String model = Build.MODEL;//型号名称
        // Build.TIME is the build timestamp in milliseconds since the epoch, converted to a date
        // string by DateUtils with a null pattern argument.
        String time = Build.TIME + "";//生产时间
        time = DateUtils.timeStamp2DateMs(time, null);


        // The model field carries a single readable string with Chinese labels combining brand,
        // model, build date and the cached OS version, not just the model name.
        getUserInfoRequest.deviceInfo.model = "品牌： " + brand + ",型号：" + model + ",生产时间：" + time + "  " + AppManager.getInstance().getUserInfo().getOsVersion();

        mPresenter.getVipInfos(mContext, false, RequestHelper.getInstance().getRequestBody(getUserInfoRequest));

        Params integralParams = Params.createParams();
        // The points request sends flag "1"; its result arrives in onIntegralDataResult.
        integralParams.add("flag", "1");
        mPresenter.getUserIntegral(mContext, false, integralParams.getParams());


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads all three requests without the loading indicator; the spinner is
        // stopped only when the presenter calls finishRefresh.
        loadData(false);
    }

    @Override
    public void onUserInfosDataResult(GetUserInfoBean bean) {
        // Header fields are refreshed from AppManager's cached user info rather than from the
        // response bean; the bean supplies only the completeness flag read at the end.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            ImageLoadUtils.loadImage(mHead, userInfo.getHead());
        } else {
            //替换一个默认的头像
            ImageLoadUtils.loadImage(mHead, "res://com.talravel.app.android/" + R.mipmap.default_head_icon);
        }
        // Unlike initView, only the expanded nickname is updated here, not the collapsed-header
        // one.
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            mNickName.setText(userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mSignature.setText(userInfo.getSignature());
        }

        mAppCustomerInfoPerfect = bean.getResult().getApp_customer_info_perfect();
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void onIntegralDataResult(int isDay, String integral) {
        // Stored only so the points screen can receive them as extras when the points entry is
        // clicked.
        this.isDay = isDay;
        this.integral = integral;
    }

    @Override
    public void onGetCollectionPicsListSucceed(CollectionPicsListBean bean) {
        // Empty responses are ignored and leave the tiles as they were. Past these checks each
        // category object is dereferenced directly.
        if (bean == null) return;
        if (bean.getResult() == null) return;

        CollectionPicsListBean.ResultBean resultBean = bean.getResult();

        //获取收藏的服装主题列表
        CollectionPicsListBean.ResultBean.SxxlSubjectListBean clothesThemeBeanList = resultBean.getSxxlSubjectList();
        //获取收藏的图片
        CollectionPicsListBean.ResultBean.SxxlPicListBean clothesPicBeanList = resultBean.getSxxlPicList();
        //获取收藏的鞋包主题列表
        CollectionPicsListBean.ResultBean.ShoesSubjectListBean shoesBagThemeBeanList = resultBean.getShoesSubjectList();
        //获取收藏的鞋包图片
        CollectionPicsListBean.ResultBean.ShoesPicListBean shoesBagPicBeanList = resultBean.getShoesPicList();

        //获取收藏的时尚圈文章
        CollectionPicsListBean.ResultBean.FashionListBean fashionArticleBeanList = resultBean.getFashionList();

        //获取收藏的时尚圈视频
        CollectionPicsListBean.ResultBean.FashionVideoBean fashionVideoBeanList = resultBean.getFashionVideo();

        // Counts come from the same category objects as the lists above and are shown as text
        // unchanged.
        String ClothesThemeCount = resultBean.getSxxlSubjectList().getCount();

        String ClothesPicCount = resultBean.getSxxlPicList().getCount();

        String shoesBagThemeCount = resultBean.getShoesSubjectList().getCount();

        String shoesBagPicCount = resultBean.getShoesPicList().getCount();

        String fashionArticleCount = resultBean.getFashionList().getCount();

        String fashionVideoCount = resultBean.getFashionVideo().getCount();


        // Each setter writes its count first and then fills image slots, so a category with no
        // items still has its count label updated.
        setClothesTheme(clothesThemeBeanList.getList(), ClothesThemeCount);

        setClothesPic(clothesPicBeanList.getList(), ClothesPicCount);

        setShoesTheme(shoesBagThemeBeanList.getList(), shoesBagThemeCount);

        setShoesPic(shoesBagPicBeanList.getList(), shoesBagPicCount);

        setFashionArticle(fashionArticleBeanList.getList(), fashionArticleCount);

        setFashionVideo(fashionVideoBeanList.getList(), fashionVideoCount);

    }

    /**
     * Delivered on the main thread, so views can be touched directly. Empty or unknown message
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfos(MessageBean event) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(event.messageType)) {
            switch (event.messageType) {
                case "update_user_infos":
                    // Text is set even when the cached values are empty, unlike initView, which
                    // skips empty values.
                    mNickName.setText(userInfo.getNickName());
                    mCollapsNickName.setText(userInfo.getNickName());
                    mSignature.setText(userInfo.getSignature());
                    break;
                case "update_head":
                    // No default-avatar fallback here: the cached head URL is passed as is.
                    ImageLoadUtils.loadImage(mHead, userInfo.getHead());
                    break;
                case "change_status_bar_color":
                    StatusBarUtil.setColorForSwipeBack(getActivity(), ColorUtils.parseColor("#E9BBE4"));
                    break;
            }
        }
    }

    /**
     * Click handler bound to all listed ids; the expanded and collapsed header copies of settings
     * and about-us lead to the same screens, as do avatar and nickname.
     */
    @OnClick({R.id.about_us, R.id.settings, R.id.my_course, R.id.my_footprint, R.id.head,
            R.id.share,
            R.id.nick_name, R.id.my_vip, R.id.my_point, R.id.collaps_settings, R.id.collaps_about_us,
            R.id.clothes_collection_pics, R.id.clothes_collection_themes, R.id.shoes_bag_collection_pics, R.id.shoes_bag_collection_themes,
            R.id.fashion_circle_collection_writings, R.id.fashion_circle_collection_videos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settings:
            case R.id.collaps_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.share:
                //分享
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.about_us:
            case R.id.collaps_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;

            case R.id.my_vip:
                //我的会员
                startActivity(new Intent(getActivity(), VipWebViewActivity.class));
                break;
            case R.id.head:
            case R.id.nick_name:
                startActivity(new Intent(getActivity(), UserInfoNewActivity.class));
                break;
            case R.id.my_course:
                //我的课程
                startActivity(new Intent(mContext, MyCourseListActivity.class));
                break;
            case R.id.my_footprint:
                //我的足迹
                startActivity(new Intent(getActivity(), MyFootPrintActivity.class));
                break;
            case R.id.my_point:
                //我的积分
                Intent intent = new Intent(getActivity(), MyIntegralActivity.class);
                intent.putExtra("isday", isDay);
                intent.putExtra("integral_count", integral);
                intent.putExtra("is_info_perfect", mAppCustomerInfoPerfect);
                startActivity(intent);
                break;
            case R.id.clothes_collection_themes:
                //服装收藏查看全部
                Intent clothesIntent = new Intent(mContext, ClothesCollectionActivity.class);
                clothesIntent.putExtra("is_picture", false);
                startActivity(clothesIntent);
                break;
            case R.id.clothes_collection_pics:
                //服装收藏查看全部
                Intent clothesPicsIntent = new Intent(mContext, ClothesCollectionActivity.class);
                clothesPicsIntent.putExtra("is_picture", true);
                startActivity(clothesPicsIntent);
                break;
            case R.id.shoes_bag_collection_themes:
                //鞋包收藏查看全部
                Intent shoesBagThemesIntent = new Intent(mContext, ShoesBagsCollectionActivity.class);
                shoesBagThemesIntent.putExtra("is_picture", false);
                startActivity(shoesBagThemesIntent);
                break;
            case R.id.shoes_bag_collection_pics:
                //鞋包收藏查看全部
                Intent shoesBagPicsIntent = new Intent(mContext, ShoesBagsCollectionActivity.class);
                shoesBagPicsIntent.putExtra("is_picture", true);
                startActivity(shoesBagPicsIntent);
                break;
            case R.id.fashion_circle_collection_writings:
                //时尚圈收藏查看全部
                Intent fashionCircleWritingsIntent = new Intent(mContext, FashionCircleCollectionActivity.class);
                fashionCircleWritingsIntent.putExtra("is_video", false);
                startActivity(fashionCircleWritingsIntent);
                break;
            case R.id.fashion_circle_collection_videos:
                //时尚圈收藏查看全部
                Intent fashionCircleVideosIntent = new Intent(mContext, FashionCircleCollectionActivity.class);
                fashionCircleVideosIntent.putExtra("is_video", true);
                startActivity(fashionCircleVideosIntent);
                break;

        }
    }

    /**
     * Fills up to four theme tiles in the order top-left, bottom-left, top-right, bottom-right;
     * items past the fourth are ignored. A shorter list leaves the remaining tiles with whatever
     * they showed before.
     */
    private void setClothesTheme(List<CollectionPicsListBean.ResultBean.SxxlSubjectListBean.ListBeanXXXXX> list, String count) {

        // count is a String, so String.valueOf passes it through; a null count would be displayed
        // as the text "null".
        mClothesThemeCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicClothesThemesTopLeft, list.get(i).getTitle_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicClothesThemesBottomLeft, list.get(i).getTitle_picture());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mPicClothesThemesTopRight, list.get(i).getTitle_picture());
            }
            if (i == 3) {
                ImageLoadUtils.loadImage(mPicClothesThemesBottomRight, list.get(i).getTitle_picture());
            }
        }
    }

    /**
     * The clothes picture preview has three slots, top-left, bottom-left and right, filled from
     * each item's min_picture rather than title_picture.
     */
    private void setClothesPic(List<CollectionPicsListBean.ResultBean.SxxlPicListBean.ListBeanXXXX> list, String count) {
        mClothesPicCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicClothesPicsTopLeft, list.get(i).getMin_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicClothesPicsBottomLeft, list.get(i).getMin_picture());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mPicClothesPicsRight, list.get(i).getMin_picture());
            }
        }
    }

    /**
     * Same four-slot order as the clothes theme preview, using title_picture.
     */
    private void setShoesTheme(List<CollectionPicsListBean.ResultBean.ShoesSubjectListBean.ListBeanXXX> list, String count) {
        mShoesBagThemeCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicShoesBagThemesTopLeft, list.get(i).getTitle_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicShoesBagThemesBottomLeft, list.get(i).getTitle_picture());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mPicShoesBagThemesTopRight, list.get(i).getTitle_picture());
            }
            if (i == 3) {
                ImageLoadUtils.loadImage(mPicShoesBagThemesBottomRight, list.get(i).getTitle_picture());
            }
        }
    }

    /**
     * Three slots filled from min_picture, same order as the clothes picture preview.
     */
    private void setShoesPic(List<CollectionPicsListBean.ResultBean.ShoesPicListBean.ListBeanXX> list, String count) {
        mShoesBagPicCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicShoesBagPicsTopLeft, list.get(i).getMin_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicShoesBagPicsBottomLeft, list.get(i).getMin_picture());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mPicShoesBagPicsRight, list.get(i).getMin_picture());
            }
        }
    }

    /**
     * Four article tiles in the order top-left, bottom-left, top-right, bottom-right, from
     * title_picture.
     */
    private void setFashionArticle(List<CollectionPicsListBean.ResultBean.FashionListBean.ListBean> list, String count) {
        mWritingsCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicWritingsTopLeft, list.get(i).getTitle_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicWritingsBottomLeft, list.get(i).getTitle_picture());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mPicWritingsTopRight, list.get(i).getTitle_picture());
            }
            if (i == 3) {
                ImageLoadUtils.loadImage(mPicWritingsBottomRight, list.get(i).getTitle_picture());
            }
        }
    }

    /**
     * Two video slots: the top one takes title_picture and the bottom one takes min_picture.
     */
    private void setFashionVideo(List<CollectionPicsListBean.ResultBean.FashionVideoBean.ListBeanX> list, String count) {
        mVideosCount.setText(String.valueOf(count));
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.loadImage(mPicVideosTop, list.get(i).getTitle_picture());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mPicVideosBottom, list.get(i).getMin_picture());
            }

        }
    }

    /**
     * Only heights are set for the video tiles; their widths stay as the layout defines them.
     */
    private void setPicsVideosFashionCircleLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTop = mPicVideosTop.getLayoutParams();
        layoutParamsTop.height = imgLayoutWH;
        mPicVideosTop.setLayoutParams(layoutParamsTop);
        ViewGroup.LayoutParams layoutParamsBottom = mPicVideosBottom.getLayoutParams();
        layoutParamsBottom.height = imgLayoutWH;
        mPicVideosBottom.setLayoutParams(layoutParamsBottom);

    }

    /**
     * Makes each of the four article tiles a square of the computed side.
     */
    private void setPicsWritingsFashionCircleLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTopLeft = mPicWritingsTopLeft.getLayoutParams();
        layoutParamsTopLeft.width = imgLayoutWH;
        layoutParamsTopLeft.height = imgLayoutWH;
        mPicWritingsTopLeft.setLayoutParams(layoutParamsTopLeft);

        ViewGroup.LayoutParams layoutParamsTopRight = mPicWritingsTopRight.getLayoutParams();
        layoutParamsTopRight.width = imgLayoutWH;
        layoutParamsTopRight.height = imgLayoutWH;
        mPicWritingsTopRight.setLayoutParams(layoutParamsTopRight);

        ViewGroup.LayoutParams layoutParamsBottomLeft = mPicWritingsBottomLeft.getLayoutParams();
        layoutParamsBottomLeft.width = imgLayoutWH;
        layoutParamsBottomLeft.height = imgLayoutWH;
        mPicWritingsBottomLeft.setLayoutParams(layoutParamsBottomLeft);

        ViewGroup.LayoutParams layoutParamsBottomRight = mPicWritingsBottomRight.getLayoutParams();
        layoutParamsBottomRight.width = imgLayoutWH;
        layoutParamsBottomRight.height = imgLayoutWH;
        mPicWritingsBottomRight.setLayoutParams(layoutParamsBottomRight);

    }

    /**
     * Left tiles become squares; the right tile gets only the width, so its height stays as set in
     * the layout.
     */
    private void setPicsShoesBagPicsLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTopLeft = mPicShoesBagPicsTopLeft.getLayoutParams();
        layoutParamsTopLeft.width = imgLayoutWH;
        layoutParamsTopLeft.height = imgLayoutWH;
        mPicShoesBagPicsTopLeft.setLayoutParams(layoutParamsTopLeft);

        ViewGroup.LayoutParams layoutParamsBottomLeft = mPicShoesBagPicsBottomLeft.getLayoutParams();
        layoutParamsBottomLeft.width = imgLayoutWH;
        layoutParamsBottomLeft.height = imgLayoutWH;
        mPicShoesBagPicsBottomLeft.setLayoutParams(layoutParamsBottomLeft);

        ViewGroup.LayoutParams layoutParamsRight = mPicShoesBagPicsRight.getLayoutParams();
        layoutParamsRight.width = imgLayoutWH;
        mPicShoesBagPicsRight.setLayoutParams(layoutParamsRight);
    }

    /**
     * Makes each of the four shoes-and-bags theme tiles a square of the computed side.
     */
    private void setPicsShoesBagThemeLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTopLeft = mPicShoesBagThemesTopLeft.getLayoutParams();
        layoutParamsTopLeft.width = imgLayoutWH;
        layoutParamsTopLeft.height = imgLayoutWH;
        mPicShoesBagThemesTopLeft.setLayoutParams(layoutParamsTopLeft);

        ViewGroup.LayoutParams layoutParamsTopRight = mPicShoesBagThemesTopRight.getLayoutParams();
        layoutParamsTopRight.width = imgLayoutWH;
        layoutParamsTopRight.height = imgLayoutWH;
        mPicShoesBagThemesTopRight.setLayoutParams(layoutParamsTopRight);

        ViewGroup.LayoutParams layoutParamsBottomLeft = mPicShoesBagThemesBottomLeft.getLayoutParams();
        layoutParamsBottomLeft.width = imgLayoutWH;
        layoutParamsBottomLeft.height = imgLayoutWH;
        mPicShoesBagThemesBottomLeft.setLayoutParams(layoutParamsBottomLeft);

        ViewGroup.LayoutParams layoutParamsBottomRight = mPicShoesBagThemesBottomRight.getLayoutParams();
        layoutParamsBottomRight.width = imgLayoutWH;
        layoutParamsBottomRight.height = imgLayoutWH;
        mPicShoesBagThemesBottomRight.setLayoutParams(layoutParamsBottomRight);

    }

    /**
     * Same sizing as the shoes-and-bags picture preview: square left tiles and a right tile whose
     * height comes from the layout.
     */
    private void setPicsClothesPicsLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTopLeft = mPicClothesPicsTopLeft.getLayoutParams();
        layoutParamsTopLeft.width = imgLayoutWH;
        layoutParamsTopLeft.height = imgLayoutWH;
        mPicClothesPicsTopLeft.setLayoutParams(layoutParamsTopLeft);

        ViewGroup.LayoutParams layoutParamsBottomLeft = mPicClothesPicsBottomLeft.getLayoutParams();
        layoutParamsBottomLeft.width = imgLayoutWH;
        layoutParamsBottomLeft.height = imgLayoutWH;
        mPicClothesPicsBottomLeft.setLayoutParams(layoutParamsBottomLeft);

        ViewGroup.LayoutParams layoutParamsRight = mPicClothesPicsRight.getLayoutParams();
        layoutParamsRight.width = imgLayoutWH;
        mPicClothesPicsRight.setLayoutParams(layoutParamsRight);
    }


    /**
     * Makes each of the four clothes theme tiles a square of the computed side.
     */
    private void setPicsClothesThemeLayoutParams(int imgLayoutWH) {
        ViewGroup.LayoutParams layoutParamsTopLeft = mPicClothesThemesTopLeft.getLayoutParams();
        layoutParamsTopLeft.width = imgLayoutWH;
        layoutParamsTopLeft.height = imgLayoutWH;
        mPicClothesThemesTopLeft.setLayoutParams(layoutParamsTopLeft);

        ViewGroup.LayoutParams layoutParamsTopRight = mPicClothesThemesTopRight.getLayoutParams();
        layoutParamsTopRight.width = imgLayoutWH;
        layoutParamsTopRight.height = imgLayoutWH;
        mPicClothesThemesTopRight.setLayoutParams(layoutParamsTopRight);

        ViewGroup.LayoutParams layoutParamsBottomLeft = mPicClothesThemesBottomLeft.getLayoutParams();
        layoutParamsBottomLeft.width = imgLayoutWH;
        layoutParamsBottomLeft.height = imgLayoutWH;
        mPicClothesThemesBottomLeft.setLayoutParams(layoutParamsBottomLeft);

        ViewGroup.LayoutParams layoutParamsBottomRight = mPicClothesThemesBottomRight.getLayoutParams();
        layoutParamsBottomRight.width = imgLayoutWH;
        layoutParamsBottomRight.height = imgLayoutWH;
        mPicClothesThemesBottomRight.setLayoutParams(layoutParamsBottomRight);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initView so EventBus holds no reference to this fragment
        // after its view is gone; the offset listener is removed for the same reason.
        EventBus.getDefault().unregister(this);
        mAppbarLayout.removeOnOffsetChangedListener(this);
    }

    private void updateSkin(UserInfo userInfo) {
    }
}
