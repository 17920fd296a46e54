package com.talravel.app.android._view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.FindPageContract;
import com.talravel.app.android._presenter.FindPagePresenter;
import com.talravel.app.android._view.blogger.FashionBloggerActivity;
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity;
import com.talravel.app.android._view.edu.EducationNewDetailsActivity;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android._view.kt.InspriationActivityNew;
import com.talravel.app.android._view.kt.UserOftenUseInfomationActivity;
import com.talravel.app.android._view.mine.message_center.MessageCenterActivity;
import com.talravel.app.android._view.mine.sign.MyCalendarActivity;
import com.talravel.app.android.adapter.FindPageAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.entity.CircleHomePageBean.ResultBean.BannnerBean.Result;
import com.talravel.app.android.entity.CircleHomePageBean.ResultBean.ListBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.OftenBrowseBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.ChanneSelectedLayout;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.youth.banner.SizeBanner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:发现
 */

public class FindPageFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        FindPageContract.View {

    @BindView(R.id.collaps_layout)
    CollapsingToolbarLayout mCollaplsLayout;

    @BindView(R.id.toolbar_layout)
    Toolbar mToolbarLayout;

    @BindView(R.id.find_page_appbar)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.find_page_banner)
    SizeBanner mViewPager;

    @BindView(R.id.container_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.find_page_collaps_view)
    View mCollapsView;

    @BindView(R.id.find_page_root_view)
    CoordinatorLayout rootView;

    @BindView(R.id.find_page_expand_view)
    View mExpandView;

    @BindView(R.id.banner_point)
    LinearLayout mBannerPointView;

    @BindView(R.id.find_page_expand_view_bg)
    View mExpandViewBg;

    @BindView(R.id.find_page_collaps_view_bg)
    View mCollapsViewBg;

    @BindView(R.id.find_page_expand_message_tag)
    View mExpandMessageTag;

    @BindView(R.id.collaps_message_tag)
    View mCollapsMessageTag;

    /**
     * The current theme colour. It starts as the default grey that setColor falls back to.
     */
    private int r = 112, g = 116, b = 123;

    private List<ImageView> mPointViewList;
    private List<Result> mBannerList;

    //当前轮播位置
    private int currentPosition = 0;

    /**
     * The last alphas computed from the AppBarLayout offset, reused by setColor.
     */
    private int mAlpha2 = 0;
    private int mAlpha3 = 0;

    private FindPagePresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new FindPagePresenter(this);
    }

    @Override
    protected void initData() {
        // Must exist before the presenter delivers banner data, because setViewPoint fills this
        // list.
        mPointViewList = new ArrayList<>();
        mPresenter.initData(true);
        mPresenter.getOftenData(); //初始化下获取过下首页常用数据
        initPopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unread counts are fetched again on every resume. When logged out the tags are hidden
        // here directly, because setMessageTagStatus does nothing for logged-out users.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mPresenter.getSystemMsgUnReadCount();
            mPresenter.getCommentMsgUnReadCount();
        } else {
            mExpandMessageTag.setVisibility(View.GONE);
            mCollapsMessageTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean isShowSystemMsg = false;
    private boolean isShowCommentMsg = false;


    @Override
    public void isShowSystemMsg(boolean status) {
        isShowSystemMsg = status;
        //设置页面状态
        setMessageTagStatus();
    }

    @Override
    public void isShowCommentMsg(boolean status) {
        isShowCommentMsg = status;
        //设置页面状态
        setMessageTagStatus();
    }

    @Override
    public void setOftenView(OftenBrowseBean bean) {
        try {
            List<OftenBrowseBean.ResultBean> ret = bean.getResult();
            OftenOptionsAdapter mAdapter = new OftenOptionsAdapter(R.layout.item_often_options,
                    ret);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mOftenRecyclerView.setLayoutManager(mLayoutManager);
            mOftenRecyclerView.setNestedScrollingEnabled(false);
            // setOftenView runs on every refresh. The decoration is added only once, otherwise the
            // spacing would pile up with each call.
            if (mOftenRecyclerView.getItemDecorationCount() == 0) {
                mOftenRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
            }
            mOftenRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOftenRecyclerView.getVisibility() == View.GONE) {
            mOftenRecyclerView.setVisibility(View.VISIBLE);
        }

        // The click listener is attached only when the container goes from GONE to VISIBLE. Hiding
        // the container does not remove it.
        if (mOftenTitleContainer.getVisibility() == View.GONE) {
            mOftenTitleContainer.setVisibility(View.VISIBLE);

            //跳转到用户常用选项页
            mOftenTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    intent.setClass(mContext, UserOftenUseInfomationActivity.class);

                    // Channel 6 sends page_type false and every other channel sends true.
                    if (SharedPrefsUtils.getInt("current_channel") == 6) {  //如果鞋品的话
                        intent.putExtra("page_type", false);
                    } else {
                        intent.putExtra("page_type", true);
                    }

                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void hideOftenView() {
        mOftenTitleContainer.setVisibility(View.GONE);
        mOftenRecyclerView.setVisibility(View.GONE);
    }

    private void setMessageTagStatus() {
        // Logged-out users are ignored here; onResume hides their tags.
        if (!AppManager.getInstance().getUserInfo().isLogin()) return;

        // One tag is shown if either the system or the comment flag is set, and the expanded and
        // collapsed headers are always kept in step.
        if (isShowSystemMsg || isShowCommentMsg) {
            mExpandMessageTag.setVisibility(View.VISIBLE);
            mCollapsMessageTag.setVisibility(View.VISIBLE);
        } else {
            mExpandMessageTag.setVisibility(View.GONE);
            mCollapsMessageTag.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {
        int color = Color.argb(255, r, g, b);
        mCollaplsLayout.setContentScrimColor(color);
        mCollaplsLayout.setStatusBarScrimColor(color);
        mToolbarLayout.setBackgroundColor(color);
        mAppbarLayout.setBackgroundColor(color);
        mAppbarLayout.addOnOffsetChangedListener(this);
        StatusBarUtil.setColorForSwipeBack(getActivity(), color);
    }

    private static class OftenOptionsAdapter extends BaseQuickAdapter<OftenBrowseBean.ResultBean, BaseViewHolder> {

        private OftenOptionsAdapter(int layoutResId, @Nullable List<OftenBrowseBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OftenBrowseBean.ResultBean item) {

            View container = helper.getView(R.id.root_view);
            SimpleDraweeView image = helper.getView(R.id.image);
            TextView name = helper.getView(R.id.name);

            String imgUrl = "" + item.getImg();
            // Image paths that do not start with "http" (which also covers "https") are prefixed
            // with the fixed host. Absolute URLs are used as they are.
            LogUtils.e("loadImage" + (imgUrl.startsWith("http") ? imgUrl : "http://api.example" + imgUrl));

            ImageLoadUtils.loadImage(image, imgUrl.startsWith("http") ? imgUrl : "http://api.example" + imgUrl);

            name.setText(item.getName());

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MessageBean bean = new MessageBean();

                    // App id "5" selects the shoe branch, both for the often-use count and for the
                    // message type posted.
                    if (TextUtils.equals(item.getApp_id(), "5")) { //鞋品的

                        InformationFragmentFactory.caculateOftenuse(item.getId(), mContext, true);

                        bean.messageType = "often_user_brower_Shoes_by";

                    } else {
                        InformationFragmentFactory.caculateOftenuse(item.getId(), mContext, false);

                        bean.messageType = "often_user_brower_clothes_by";

                    }
                    /**
                     * message 用来存储跳转activity的参数
                     */
                    bean.message = item.getParams().toString();
                    // The item type travels as a string in bloggerImageId. The receiver of the
                    // posted bean reads it from there.
                    bean.bloggerImageId = "" + item.getType();

                    EventBus.getDefault().post(bean);
                }
            });
        }
    }

    @Override
    public void setView(CircleHomePageBean bean) {
        if (bean == null || bean.result == null) return;

        // The banner, dots and colour are only replaced when the new banner list is non-empty.
        // Otherwise the previous banner stays as it was.
        if (bean.result.banner != null)
            if (bean.result.banner.result != null)
                if (!bean.result.banner.result.isEmpty()) {
                    // mBannerList must be assigned before the next three calls, because the dot
                    // builder, the click handler and setColor all read it.
                    mBannerList = bean.result.banner.result;
                    currentPosition = 0;
                    setBanner(bean.result.banner.result);
                    setViewPoint();
                    setColor();
                }

        //设置下recyclerview
        if (bean.result.list != null) {
            if (!bean.result.list.isEmpty()) {
                try {
                    List<ListBean> mData = bean.result.list;
                    FindPageAdapter mAdapter = new FindPageAdapter(R.layout.item_find_page_container, mData);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, View imageView) {

            // Banner items are the Result objects passed to setImages, not URLs.
            Result imgBean = (Result) path;

            SimpleDraweeView view = (SimpleDraweeView) imageView.findViewById(R.id.image);

            ImageLoadUtils.loadImage(view, imgBean.img_url);
        }

        @Override
        public View createImageView(Context context) {
            return View.inflate(context, R.layout.item_sim_imageview_circle, null);
        }
    }

    private void setBanner(List<Result> mData) {
        mViewPager.setImageLoader(new MyImageLoader());
        // Autoplay advances every 3000 ms.
        mViewPager.setDelayTime(3000);
        mViewPager.setImages(mData);
        mViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes mBannerList, the same list that was handed to the banner.
                Result bean = mBannerList.get(position);
                //判断是h5还是将跳转到课程
                Intent mIntent = new Intent();
                // For type "2", h5_url is passed on as the course id. Every other type opens
                // h5_url in the web view.
                if (TextUtils.equals(bean.activity_type, "2")) {    //跳到课程详情界面
                    LogUtils.e("课程 -> " + bean.activity_type);
                    mIntent.setClass(mContext, EducationNewDetailsActivity.class);
                    mIntent.putExtra("course_id_new", bean.h5_url);
                    mIntent.putExtra("course_DESC_new", bean.description);
                    mIntent.putExtra("course_share_url_new", bean.share_url);
                } else {  //依然跳转到h5界面
                    LogUtils.e("H5 -> " + bean.activity_type);
                    mIntent.setClass(mContext, EducationWebViewActivity.class);
                    mIntent.putExtra("web_view_address", bean.h5_url);
                    mIntent.putExtra("share_title", bean.title);
                    mIntent.putExtra("share_pic", bean.img_url);
                    mIntent.putExtra("share_desc", bean.description);
                }
                startActivity(mIntent);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot, the one at the selected position, is white; all others are
                // grey.
                for (int i = 0; i < mPointViewList.size(); i++) {
                    if (i == position)
                        mPointViewList.get(i).setBackgroundResource(R.drawable.white_radius);
                    else
                        mPointViewList.get(i).setBackgroundResource(R.drawable.gray_radius);
                }
                // Remembered so that setColor and the "start_find_page_banner" event resume on
                // this page.
                currentPosition = position;

                /**
                 * 播放到的部分 设置主色调
                 */
                try {
                    setColor();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.start();
    }

    private void setColor() {
        try {
            // Takes the colour of the banner item at currentPosition. Any failure while reading or
            // parsing it restores the default grey set on the r, g, b fields.
            int[] rgb = ColorUtils.str2Rgb(mBannerList.get(currentPosition).color);
            r = rgb[0];
            g = rgb[1];
            b = rgb[2];
        } catch (Exception e) {   //下面任然恢复到原来的灰色
            r = 112;
            g = 116;
            b = 123;
        }
        int color = Color.argb(255, r, g, b);

        // Each view is checked before use because this method is also reached from page-change and
        // EventBus callbacks.
        if (mCollaplsLayout != null) {
            mCollaplsLayout.setContentScrimColor(color);
            mCollaplsLayout.setStatusBarScrimColor(color);
        }

        if (mToolbarLayout != null) {
            mToolbarLayout.setBackgroundColor(color);
        }
        if (mAppbarLayout != null) {
            mAppbarLayout.setBackgroundColor(color);
        }
        // The two header backgrounds keep the alpha last computed in onOffsetChanged, so a banner
        // change alters only their hue, not how far they have faded.
        if (mExpandViewBg != null) {
            mExpandViewBg.setBackgroundColor(Color.argb(mAlpha2, r, g, b));
        }
        if (mCollapsViewBg != null) {
            mCollapsViewBg.setBackgroundColor(Color.argb(mAlpha3, r, g, b));
        }

        StatusBarUtil.setColorForSwipeBack(getActivity(), color);
    }

    private void setViewPoint() {
        // Clears both the list and the container so that repeated setView calls do not stack extra
        // dots. Dot i matches banner page i, and dot 0 starts out white because the banner starts
        // at page 0.
        mPointViewList.clear();
        mBannerPointView.removeAllViews();
        for (int i = 0; i < mBannerList.size(); i++) {
            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(6), SizeUtils.dp2px(6));
            linearLayoutParams.leftMargin = SizeUtils.dp2px(6);
            linearLayoutParams.gravity = Gravity.CENTER;
            imgView.setLayoutParams(linearLayoutParams);
            if (i == 0)
                imgView.setBackgroundResource(R.drawable.white_radius);
            else
                imgView.setBackgroundResource(R.drawable.gray_radius);

            mPointViewList.add(imgView);
            mBannerPointView.addView(imgView);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports zero or negative offsets while collapsing, so the magnitude is
        // used.
        verticalOffset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int middleOffset = totalScrollRange / 2;
        if (verticalOffset <= middleOffset) {
            mExpandView.setVisibility(View.VISIBLE);
            mCollapsView.setVisibility(View.GONE);
            // Up to the midpoint the expanded bar's alpha rises from 0 to 255. With a range of 400
            // the midpoint is 200, so an offset of 100 gives (100 / 200) * 255 = 127.5, which is
            // truncated to 127. If the range is 0 or 1 the midpoint is 0; 0 / 0 is NaN as a float,
            // and the int cast turns it into 0.
            mAlpha2 = (int) (((float) verticalOffset / middleOffset) * 255);
            mExpandViewBg.setBackgroundColor(Color.argb(mAlpha2, r, g, b));
        } else {
            mCollapsView.setVisibility(View.VISIBLE);
            mExpandView.setVisibility(View.GONE);
            // Past the midpoint the collapsed bar fades back out, from 255 at the midpoint to 0
            // when fully collapsed. With a range of 400, an offset of 300 gives (100 / 200) * 255
            // = 127.
            mAlpha3 = (int) (((float) (totalScrollRange - verticalOffset) / middleOffset) * 255);
            mCollapsViewBg.setBackgroundColor(Color.argb(mAlpha3, r, g, b));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateViewPagerStatus(MessageBean msgBean) {
        if (!TextUtils.isEmpty(msgBean.messageType)) {
            switch (msgBean.messageType) {
                // Restores the colour and page that were active before autoplay was stopped, then
                // resumes.
                case "start_find_page_banner":
                    if (mViewPager != null) {
                        setColor();
                        mViewPager.setCurrentItem(currentPosition);
                        mViewPager.startAutoPlay();
                    }
                    break;
                case "stop_find_page_banner":
                    if (mViewPager != null) {
                        mViewPager.stopAutoPlay();
                    }
                    break;

                // Each of these three types reloads the often-use row.
                case "refresh_often_brower_starty_11":
                case "CHANNEL_CHOOESS_REFRESH":
                case "LOGIN_SUCCESS": //登录之后
                    mPresenter.getOftenData();
                    break;

                // On logout the often-use row is hidden without a reload.
                case "exit_login_status": //退出登录成功
                    mOftenTitleContainer.setVisibility(View.GONE);
                    mOftenRecyclerView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateViewPagerOften(MessageBean msgBean) {

        // Every MessageBean reaches both subscribers. This one checks the message field, not
        // messageType, so a bean carrying the refresh string in both fields triggers two reloads.
        if (!TextUtils.isEmpty(msgBean.message)) {
            if (TextUtils.equals(msgBean.message, "CHANNEL_CHOOESS_REFRESH")) {
                mPresenter.getOftenData();
            }
        }
    }

    public void refreshOftenData() {
        if (mPresenter != null)
            mPresenter.getOftenData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the listener added in initView, so that offset callbacks stop once the views
        // are destroyed.
        mAppbarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_find_page;
    }

    @OnClick({R.id.find_page_rili, R.id.find_page_spiration, R.id.find_page_pantong_color,
            R.id.find_page_blogger, R.id.find_page_lab_color,
            R.id.collaps_scan, R.id.collaps_calendar, R.id.collaps_pangtong, R.id.collaps_secai,
            R.id.collaps_message, R.id.find_page_expand_scan, R.id.find_page_expand_message})
    public void onViewClicked(View view) {

        // Empty cases fall through, so each collapsed-header id runs the same action as its
        // expanded-header counterpart. The numeric ids are paired the same way.
        switch (view.getId()) {
            case R.id.collaps_secai:

            case R.id.find_page_lab_color:
                startNewActivity(ColorStudioActivity.class, false);
                break;

            //日历图标
            case R.id.collaps_calendar:

            case R.id.find_page_rili:
                startNewActivity(MyCalendarActivity.class, true);
                break;

            case R.id.collaps_scan:

            case R.id.find_page_expand_scan:
                // Goes straight in when a history column is saved and a channel is set. Otherwise
                // a logged-in user first picks a channel in the popup, and a logged-out user is
                // sent to login by startNewActivity.
                if (!TextUtils.isEmpty(SharedPrefsUtils.getString("history_column"))
                        &&
                        SharedPrefsUtils.getInt("current_channel") != -1) {
                    startNewActivity(QRCodeAndFindColorActivity.class, true);
                } else if (AppManager.getInstance().getUserInfo().isLogin()) {
                    if (mPopupWindow != null)
                        mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    startNewActivity(QRCodeAndFindColorActivity.class, true);
                }
                break;

            case R.id.collaps_pangtong:

            case R.id.find_page_pantong_color:  //灵感潘通
                startNewActivity(InspirationPantongActivity.class, false);
                break;

            case R.id.find_page_blogger:
                startNewActivity(FashionBloggerActivity.class, false);
                break;

            case R.id.find_page_spiration:
                startNewActivity(InspriationActivityNew.class, false);
                break;

            case R.id.collaps_message:
            case R.id.find_page_expand_message:
                startNewActivity(MessageCenterActivity.class, true);
                break;
        }
    }

    private void startNewActivity(Class cl, boolean needLogin) {

        Intent intent = new Intent();

        // The channel and clothes extras are attached to every launch, whatever the target.
        intent.putExtra("channel", InformationFragmentFactory.getChannelId());

        intent.putExtra("is_from_clothes", InformationFragmentFactory.getIsClothes());

        // When login is required and the user is logged out, only the login screen opens; the
        // target activity is not started.
        if (needLogin) {
            if (!AppManager.getInstance().getUserInfo().isLogin()) {
                CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
            } else {
                intent.setClass(getActivity(),
                        cl);
                startActivity(intent);
            }
        } else {
            intent.setClass(getActivity(),
                    cl);
            startActivity(intent);
        }

    }

    @BindView(R.id.often_title_container)
    View mOftenTitleContainer;

    @BindView(R.id.often_recycler_view)
    RecyclerView mOftenRecyclerView;

    private PopupWindow mPopupWindow;

    private void initPopupWindow() {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_channel_select_layout, null);

        // 渠道-选择控件
        final ChanneSelectedLayout layout = (ChanneSelectedLayout) contentView.findViewById(R.id.channle_layout);
        layout.setScanmodel_containerVisility(); //设置扫码条模式的可见性

        CommonTitleBar mTitleBar = (CommonTitleBar) contentView.findViewById(R.id.activity_channel_titlebar);

        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title-bar action 2 closes the popup, and so does choosing a channel.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                }
            }
        });

        layout.setOnChannelSelectListener(new ChanneSelectedLayout.OnChannelSelectListener() {
            @Override
            public void onChanelSelected() {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }

            @Override
            public void onScanModeSelected(int channelId) {
            }
        });

        // 设置PopupWindow的View
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //获取焦点
        mPopupWindow.setFocusable(true);

        //点击外部不消失
        mPopupWindow.setOutsideTouchable(false);

        //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //刷新状态
        mPopupWindow.update();
        //PopupWindow消失的监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private static class ItemSpace extends RecyclerView.ItemDecoration {

        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // The first item gets a 10dp left inset. Every other item gets space on both sides, so
            // with space = 5dp two neighbouring items sit 10dp apart.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = SizeUtils.dp2px(10);
                outRect.right = space;
            } else {
                outRect.right = space;
                outRect.left = space;
            }
        }
    }
}
