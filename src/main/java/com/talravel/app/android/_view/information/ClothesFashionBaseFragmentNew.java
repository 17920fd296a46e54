/*
 * Base fragment for an information feed header: a horizontal sub-column list, an indicator
 * container whose height animates shut and open as the page scrolls, a popup for choosing a scan
 * mode, and a title bar whose clicks go to search, channel choice, filter, reload or a login and
 * call flow. initData builds the popup before calling the subclass's preparedData and
 * preparedListener, so the popup's row views exist by the time subclass code runs. doAnimator is
 * the single place that changes the container height, and it records each target in templeHeight
 * and mIndicatorHeight. The scan-mode handlers and the hide and show checks read those values. The
 * chosen scan mode is stored under "SCAN_MODE_ALL" in shared preferences and sent to other screens
 * as an EventBus message.
 */
package com.talravel.app.android._view.information;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.ChannelChooeseActvityV725;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android._view.information.clothes.ChannelSelectActivity;
import com.talravel.app.android._view.kt.UserOftenUseInfomationActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.PermissionListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.LayoutIndicatorLayout;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.cpager.CoustomBanner;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must supply preparedData and preparedListener, and may override the empty hooks such
 * as doSearch, startFilter, reload, starImageQR and onShoesScanPicModeClicked. Those hooks are the
 * only behaviour the click and popup handlers here add.
 */
public abstract class ClothesFashionBaseFragmentNew extends BaseFragment {


    protected List<IndicatorSubBean> indicatorImgList = new ArrayList<>();
    @BindView(R.id.sub_column_recy)
    protected RecyclerView mSubRecycler;
    @BindView(R.id.indicator_container)
    protected LinearLayout mIndicatorContainer;
    @BindView(R.id.education_container_)
    protected RelativeLayout mFragmentContainer;
    @BindView(R.id.indicator_new)
    protected LayoutIndicatorLayout indicatorNew;
    /**
     * Holds the target height of the last doAnimator call, not the live height.
     * hideOrShowIndication converts it with dp2px, while showIndicator compares it with measured
     * heights.
     */
    protected int mIndicatorHeight = 100;
    @BindView(R.id.gif_menu)
    SimpleDraweeView gifMenu;
    @BindView(R.id.image_search)
    protected ImageView imageViewSearch;
    @BindView(R.id.net_error)
    protected LinearLayout mNetErrorContainer;
    @BindView(R.id.woman_view_pager)
    protected CoustomBanner mWomViewPager;
    @BindView(R.id.modeContainer)
    protected LinearLayout scanModeContainer;
    @BindView(R.id.show_scan_mode)
    protected FontIconView scanMode;
    @BindView(R.id.filter)
    TextView mFiterIcon;
    @BindView(R.id.zi_xun_title)
    LinearLayout mZiXunTitleContainer;
    @BindView(R.id.zixun_title)
    TextView mZixunTitle;
    @BindView(R.id.education_title)
    RelativeLayout mEducationTitle;
    protected PopupWindow mPopupWindow;
    protected FontIconView scanListIcon;
    protected RelativeLayout scanShoesPicMode;
    protected TextView scanShoesPicModeText;
    private TextView scanBitText;
    private TextView scanSmallText;
    private TextView scanListText;

    private FontIconView scanBitIcon;
    private FontIconView scanSmallIcon;

    private FontIconView scanShoePicIcon;
    private View scanSmall;
    /**
     * -1 until the first animation runs. 0 means the indicator is collapsed, which is the state
     * hideOrShowIndication and scrollTopRefresh test before they expand it again.
     */
    private int templeHeight = -1;
    /**
     * The container's real height just before a scroll collapse. An upward scroll later expands
     * back to this value.
     */
    private int mHeightBeforeHide = 100;
    @BindView(R.id.filter_search)
    protected TextView searHint;
    /**
     * Time of the last scroll event that hideOrShowIndication handled. It throttles that method.
     */
    protected long mFirstTime = 0;
    /**
     * Filled by subclasses. getBrowerPosition searches it for the stored channel id.
     */
    protected List<String> mainChannelIdList = new ArrayList<>();
    protected OnScroollingListener mListener;
    /**
     * Height chosen by the last showIndicator call, which scrollTopRefresh restores. It stays 0
     * until showIndicator has run.
     */
    private int pageFinalHight = 0;

    @BindView(R.id.searchbar_container)
    protected LinearLayout searchContianer;


    /**
     * The three views are created in initPopupWindow, so this must only be called after initData
     * has run.
     */
    protected void setShoesPicModeShow(boolean isclothes) {
        if (isclothes) {
            scanShoesPicMode.setVisibility(View.VISIBLE);
            scanShoePicIcon.setVisibility(View.VISIBLE);
            scanShoesPicModeText.setVisibility(View.VISIBLE);
        } else {
            scanShoesPicMode.setVisibility(View.GONE);
            scanShoePicIcon.setVisibility(View.GONE);
            scanShoesPicModeText.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.infomation_title_bar_channel)
    LinearLayout mInfomationTitleBarChannel;
    @BindView(R.id.infomation_titlee_bar_filter)
    LinearLayout mInfomationTitleeBarFilter;
    @BindView(R.id.infomation_titlee_bar_search)
    LinearLayout mInfomationTitleeBarSearch;
    @BindView(R.id.show_notice)
    protected SkipTextView mShowNotice;
    @BindView(R.id.show_status)
    protected TextView mShowStatus;
    @BindView(R.id.notice_container)
    protected LinearLayout mNoticeContainer;

    @Override
    public void onResume() {
        super.onResume();
        // A hook that is empty here. It runs on each resume so that subclasses can record the
        // current page.
        saveCuttentPagePosition();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubRecycler.setLayoutManager(manager);
        mInfomationTitleeBarFilter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                LogUtils.e("mInfomationTitleeBarSearch-->onLongClick");
                onFilterLongPressed();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The popup must be built first, because subclass data and listener setup, and later mode
        // colouring, use the views it creates.
        initPopupWindow();
        preparedData();
        preparedListener();
        setModeTypeIamge();
        ImageLoadUtils.loadImage(gifMenu, "res://com.talravel.app.android/" + R.mipmap.gif_menu);

    }

    /**
     * Events that arrive within 1000 ms of the last handled one are dropped, and mFirstTime moves
     * only when an event gets through. For example, events at t=0, 400 and 1100 ms: the first and
     * the third are handled. A scroll with dy > 0 collapses the container once scrollY passes half
     * the screen height, unless it is already collapsed. A scroll with dy < 0 expands it only if
     * it is collapsed.
     */
    protected void hideOrShowIndication(int dy, int scrollY) {
        long secondTime = System.currentTimeMillis();
        long castTime = secondTime - mFirstTime;
        if (castTime < 1000) {
            return;
        }
        if (dy > 0) {//手指向上滑动 （scrollY 有变化）
            if (scrollY > ScreenUtils.getScreenHeight() / 2 && templeHeight != 0) {
                ViewGroup.LayoutParams lp = mIndicatorContainer.getLayoutParams();
                LogUtils.e("mIndicatorHeightaaa---->" + " 1  hide" + "   " + mIndicatorHeight);
                // The real height is captured before the collapse, so the later expand returns to
                // what was on screen rather than to the stored target.
                mHeightBeforeHide = mIndicatorContainer.getHeight();
                doAnimator(mIndicatorContainer, SizeUtils.dp2px(mIndicatorHeight), 0);
            }
        } else if (dy < 0) {//手指向下滑动
            if (templeHeight == 0) {
                LogUtils.e("mIndicatorHeightbbb---->" + " 2  show" + "   " + mIndicatorHeight);
                doAnimator(mIndicatorContainer, 0, mHeightBeforeHide);
            }
        }
        mFirstTime = secondTime;
    }

    protected void setFilterIcon(boolean sel) {
        if (sel) {
            mFiterIcon.setTextColor(getResources().getColor(R.color.color_ff3c74));
        } else {
            mFiterIcon.setTextColor(getResources().getColor(R.color.color_ff000000));
        }
    }

    protected void scrollTopRefresh() {
        if (templeHeight == 0) {
            LogUtils.e("mIndicatorHeightbbb---->" + " 2  show" + "   " + mIndicatorHeight);
            doAnimator(mIndicatorContainer, 0, pageFinalHight);
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so each getMeasuredHeight is the view's natural
     * height whatever its current layout params. With showModel the target is indicator plus scan
     * row. Without it, the scan row is subtracted only when the current target equals their sum.
     * Example: indicator 60 and scan 40. showModel=true with target 100 gives 100, so no
     * animation. showModel=false with target 100 gives 60, an animation from 100 to 60. If the
     * current target is 0, false keeps 0.
     */
    protected void showIndicator(boolean showModel) {
        mIndicatorContainer.measure(0, 0);
        mSubRecycler.measure(0, 0);
        int subRecycler = mSubRecycler.getMeasuredHeight();
        indicatorNew.measure(0, 0);
        int indicatorView = indicatorNew.getMeasuredHeight();
        scanModeContainer.measure(0, 0);
        int scanView = scanModeContainer.getMeasuredHeight();
        LogUtils.e(" ViewGroup.LayoutParams--->  " + mIndicatorContainer.getMeasuredHeight() + "  " + subRecycler + "   " + indicatorView + "  " + scanView);
        int dealyHeight = 0;
        if (showModel) {
            dealyHeight = scanView + indicatorView;
        } else {
            if (mIndicatorHeight == indicatorView + scanView) {
                dealyHeight = mIndicatorHeight - scanView;
            } else {
                dealyHeight = mIndicatorHeight;
            }
        }
        LogUtils.e("showIndicator--->" + dealyHeight + "   " + mIndicatorHeight + "   " + showModel);
        if (dealyHeight != mIndicatorHeight) {
            if (dealyHeight > mIndicatorHeight) {
                doAnimator(mIndicatorContainer, mIndicatorHeight, dealyHeight);
            } else {
                doAnimator(mIndicatorContainer, mIndicatorHeight, dealyHeight);
            }
        }
        // Recorded even when no animation ran, so scrollTopRefresh later expands to the height
        // this call chose.
        pageFinalHight = dealyHeight;
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_style_women_new;
    }

    @Override
    protected void initPresenter() {

    }

    protected void saveCuttentPagePosition() {

    }

    /**
     * Default for subclasses that have no channel bean. Callers must accept null.
     */
    protected String getChannelBeanName() {
        return null;
    }


    /**
     * Returns null unless a subclass overrides it.
     */
    protected String getChannelName() {
        return null;
    }

    //模式改变
    protected void showModeTypeChoose() {
    }

    /**
     * The state fields and the bottom-tab callback change at once, not when the 300 ms animation
     * ends. Checks made during the animation already see the new target. A target of 0 hides the
     * bottom tab, and any other target shows it. Each frame writes the truncated animated value
     * into the view's layout params height.
     */
    protected void doAnimator(final View view, int form, int to) {
        templeHeight = to;
        mIndicatorHeight = to;
        if (mListener != null) {
            if (to == 0) {
                mListener.showBottomTab(false);
            } else {
                mListener.showBottomTab(true);
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(form, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (int) currentValue;
                view.setLayoutParams(lp);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    protected void setContianerHeight(boolean isclothes) {
    }


    /**
     * Being hidden expands the indicator to include the scan-mode row.
     */
    protected void onHidden() {
        showIndicator(true);
    }

    //搜索
    protected void doSearch() {
    }

    //筛选
    protected void startFilter() {
    }

    public void onFilterLongPressed() {

    }

    @OnClick({R.id.infomation_titlee_bar_search, R.id.searchbar_container, R.id.infomation_title_bar_channel, R.id.infomation_titlee_bar_filter, R.id.person_service, R.id.show_status, R.id.show_scan_mode, R.id.image_search, R.id.net_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.person_service:
                // Opens the service page in the in-app web view. The address is passed under the
                // "web_view_address" extra.
                Intent intent = new Intent(getActivity(), EducationWebViewActivity.class);
                intent.putExtra("web_view_address", "http://edu.service.example/News-eduCaseworkService");
                startActivity(intent);
                break;
            case R.id.infomation_titlee_bar_search:
                doSearch();
                break;
            case R.id.searchbar_container:
                doSearch();
                break;
            case R.id.infomation_title_bar_channel://进入频道
                // The factory's clothes flag picks which channel screen opens. Each screen gets
                // its own extra: a boolean "show_new", or the string "switch" set to "1".
                if (InformationFragmentFactory.getIsClothes()) {
                    Intent starActivityntent = new Intent(getActivity(), ChannelSelectActivity.class);
                    starActivityntent.putExtra("show_new", true);
                    startActivity(starActivityntent);
                } else {//默认频道

                    Intent starActivityntent = new Intent(getActivity(), ChannelChooeseActvityV725.class);
                    starActivityntent.putExtra("switch", "1");
                    startActivity(starActivityntent);
                }
                break;
            case R.id.infomation_titlee_bar_filter://进入筛选
                startFilter();
                break;
            case R.id.net_error:
                reload();
                break;
            case R.id.show_scan_mode:
                showModeTypeChoose();
                break;
            case R.id.show_status://是否登录
                // The status label's trimmed text picks the action in toBuyOrLogin.
                String content = mShowStatus.getText().toString().trim();
                toBuyOrLogin(content);
                break;
            case R.id.image_search:
                starImageQR();
                break;
            default:
                break;
        }
    }

    private void dotest() {
        startActivity(new Intent(getActivity(), UserOftenUseInfomationActivity.class));
    }

    protected void starImageQR() {
    }


    /**
     * Empty text does nothing. The first literal starts the login screen, and the second asks
     * before placing a phone call. Any other text opens the VIP web page. The Intent created at
     * the top is used only in that last branch.
     */
    private void toBuyOrLogin(String content) {
        if (TextUtils.isEmpty(content)) return;
        Intent intent = new Intent();
        if (content.equals("登录")) {
            CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
        } else if (content.equals("拨打")) {
            DialogUtils.showDialogLoginNow(getActivity(), "提示", "即将拨打电话：555-0100给设备授权！开通后请重启APP方可正常使用。是否拨打？", false, false, new CustomDialogOnClickListenter() {
                @Override
                public void onConfirm() {
                    // ACTION_CALL needs the CALL_PHONE permission. A failure to start it is caught
                    // here, and the user is then shown a dialog about the blocked permission.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "555-0100");
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        DialogUtils.showDialog(getActivity(), null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。", true, true, new DialogOnClickListener() {
                            @Override
                            public void onConfirm() {
                                // When the permission is already granted, the call is retried at
                                // once. Otherwise it is requested through CheckPowerUtils.
                                if (AndPermission.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + "555-0100");
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    CheckPowerUtils.checkPermission(getActivity(), Manifest.permission.CALL_PHONE, "电话权限", new PermissionListener() {
                                        @Override
                                        public void onPermissionAllow(boolean allow) {
                                            // The callback reports allow as true, but the
                                            // permission is still missing, so the user is sent to
                                            // the app settings. If allow is false, nothing
                                            // happens.
                                            if (allow && AndPermission.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_CALL);
                                                Uri data = Uri.parse("tel:" + "555-0100");
                                                intent.setData(data);
                                                startActivity(intent);
                                            } else if (allow) {
                                                CheckPowerUtils.openAppSettings(getActivity());
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }
                }

                @Override
                public void onCancel() {

                }
            }, "去授权");

        } else {
            intent.setClass(getActivity(), VipWebViewActivity.class);
            startActivity(intent);
        }

    }

    protected void reload() {

    }

    /**
     * Shows exactly one of the two title bars: the text title when flag is true, the education
     * title bar otherwise.
     */
    protected void setTitleZixun(boolean flag) {
        if (flag) {
            mZiXunTitleContainer.setVisibility(View.VISIBLE);
            mEducationTitle.setVisibility(View.GONE);
        } else {

            mZiXunTitleContainer.setVisibility(View.GONE);
            mEducationTitle.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(String title) {
        mZixunTitle.setText(title);
    }

    /**
     * Returns the trimmed text of the same view that setTitle writes.
     */
    protected String getTilte() {
        return mZixunTitle.getText().toString().trim();
    }

    /**
     * Restores both the label and the row colours from the stored mode. Use it when leaving the
     * shoe picture mode, which is never stored.
     */
    protected void setNormalScanModeText() {
        setModeTypeIamge();
        setScanTextColor(SharedPrefsUtils.getInt("SCAN_MODE_ALL"));
    }

    /**
     * SCAN_IMAGE_SHOES is only a colour code here and is never persisted.
     */
    protected void setScanShoesModeText() {
        setScanTextColor(AppConfig.SCAN_IMAGE_SHOES);
        setModeTypeIamgeShoesImage();
    }

    /**
     * The popup is 108 dp wide and wraps its content. Being focusable and outside-touchable,
     * together with the background drawable set below, lets a tap outside dismiss it.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_scan_mode_selected, null);
        mPopupWindow = new PopupWindow(view, SizeUtils.dp2px(108), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);


        View scanBigView = view.findViewById(R.id.scan_mode_big);
        scanBitText = (TextView) view.findViewById(R.id.scan_mode_big_text);
        scanBitIcon = view.findViewById(R.id.scan_mode_big_icon);

        scanSmall = view.findViewById(R.id.scan_mode_small);
        scanSmallText = (TextView) view.findViewById(R.id.scan_mode_small_text);

        scanSmallIcon = view.findViewById(R.id.scan_mode_small_icon);

        View scanListView = view.findViewById(R.id.scan_mode_list);
        scanListText = (TextView) view.findViewById(R.id.scan_mode_list_text);
        scanListIcon = view.findViewById(R.id.scan_mode_list_icon);
        // 鞋子搜图模式
        scanShoesPicMode = view.findViewById(R.id.scan_mode_list_pic);
        scanShoesPicModeText = (TextView) view.findViewById(R.id.scan_mode_pic_list_text);
        scanShoePicIcon = view.findViewById(R.id.scan_mode_list_pic_icon);
        //模式切换
        scanBigView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shoe picture mode is turned off first, then the mode change is broadcast, then
                // the choice is persisted and the label updated. The small and list rows follow
                // the same order.
                onShoesScanPicModeClicked(false);
                channgedScanMode(AppConfig.SCAN_BIG);
                SharedPrefsUtils.setInt("SCAN_MODE_ALL", AppConfig.SCAN_BIG);
                setModeTypeIamge();
            }
        });

        scanSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShoesScanPicModeClicked(false);
                channgedScanMode(AppConfig.SCAN_SMALL);
                SharedPrefsUtils.setInt("SCAN_MODE_ALL", AppConfig.SCAN_SMALL);
                setModeTypeIamge();
            }
        });

        scanShoesPicMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other rows, this one neither persists nor broadcasts a mode. It only
                // recolours the rows, calls the subclass hook and closes the popup.
                setScanTextColor(AppConfig.SCAN_IMAGE_SHOES);
                onShoesScanPicModeClicked(true);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        //作者文章模式切换
        scanListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShoesScanPicModeClicked(false);
                channgedScanMode(AppConfig.SCAN_LIST);
                SharedPrefsUtils.setInt("SCAN_MODE_ALL", AppConfig.SCAN_LIST);
                setModeTypeIamge();
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    protected void onShoesScanPicModeClicked(boolean use) {

    }

    protected abstract void preparedData();

    protected abstract void preparedListener();

    /**
     * Closes the popup, clears the factory's often-used history, and posts the MessageBean from
     * MessageBeanUtils tagged "CHANNEL_CHOOESS_REFRESH". A mode of -1 leaves the bean's previous
     * scanMode unchanged. The rows are recoloured by mode afterwards, so -1 also lands in the
     * small-row branch of setScanTextColor.
     */
    private void channgedScanMode(int mode) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        InformationFragmentFactory.cleanAllOftenHistory();
        MessageBean message = MessageBeanUtils.getInstance().getMessageBean();
        if (mode != -1) {
            message.scanMode = mode;
        }
        message.message = "CHANNEL_CHOOESS_REFRESH";
        EventBus.getDefault().post(message);

        setScanTextColor(mode);
    }

    /**
     * Exactly one mode row is dark (#010101) and the rest are grey. Any code other than SCAN_BIG,
     * SCAN_LIST or SCAN_IMAGE_SHOES, including SCAN_SMALL and an unset preference, highlights the
     * small mode row.
     */
    protected void setScanTextColor(int mode) {
        if (mode == AppConfig.SCAN_BIG) {
            scanBitIcon.setTextColor(Color.parseColor("#010101"));
            scanBitText.setTextColor(Color.parseColor("#010101"));

            scanSmallIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallText.setTextColor(Color.parseColor("#AAAAAA"));

            scanListIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanListText.setTextColor(Color.parseColor("#AAAAAA"));

            scanShoePicIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanShoesPicModeText.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (mode == AppConfig.SCAN_LIST) {
            scanBitIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanBitText.setTextColor(Color.parseColor("#AAAAAA"));

            scanSmallIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallText.setTextColor(Color.parseColor("#AAAAAA"));

            scanListIcon.setTextColor(Color.parseColor("#010101"));
            scanListText.setTextColor(Color.parseColor("#010101"));

            scanShoePicIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanShoesPicModeText.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (mode == AppConfig.SCAN_IMAGE_SHOES) {
            scanBitIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanBitText.setTextColor(Color.parseColor("#AAAAAA"));

            scanSmallIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallText.setTextColor(Color.parseColor("#AAAAAA"));

            scanListIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanListText.setTextColor(Color.parseColor("#AAAAAA"));

            scanShoePicIcon.setTextColor(Color.parseColor("#010101"));
            scanShoesPicModeText.setTextColor(Color.parseColor("#010101"));
        } else {
            scanBitIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanBitText.setTextColor(Color.parseColor("#AAAAAA"));

            scanSmallIcon.setTextColor(Color.parseColor("#010101"));
            scanSmallText.setTextColor(Color.parseColor("#010101"));

            scanListIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanListText.setTextColor(Color.parseColor("#AAAAAA"));

            scanShoePicIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanShoesPicModeText.setTextColor(Color.parseColor("#AAAAAA"));
        }

    }

    /**
     * SCAN_BIG and SCAN_LIST have their own labels. Every other stored value, including SCAN_SMALL
     * and an unset preference, shows the picture label.
     */
    protected void setModeTypeIamge() {
        int mode = SharedPrefsUtils.getInt("SCAN_MODE_ALL");
        if (mode == AppConfig.SCAN_BIG) {
            scanMode.setText(R.string.v7_mode_subject);
        } else if (mode == AppConfig.SCAN_LIST) {
            scanMode.setText(R.string.v7_find_page_article);
        } else {
            scanMode.setText(R.string.v7_mode_pic);
        }
    }

    protected void setModeTypeIamgeShoesImage() {
        // Only the label changes here. The stored mode stays as it was, so setModeTypeIamge later
        // shows the stored mode again.
        scanMode.setText(R.string.scan_list_shoe_image);
    }

    /**
     * Only one listener is kept, and each call replaces it. Passing null stops doAnimator's
     * bottom-tab notifications, because doAnimator checks for null.
     */
    public void setOnScroollingListener(OnScroollingListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The loop does not stop at a match, so the last matching index wins. For example, list [a, b,
     * a] with stored "a" gives 2. The result is -1 when the stored value is empty or nothing
     * matches.
     */
    protected int getBrowerPosition() {
        int position = -1;
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {
            for (int i = 0; i < mainChannelIdList.size(); i++) {
                if (TextUtils.equals(mainChannelIdList.get(i), SharedPrefsUtils.getString("brower_column"))) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * Implemented by the host. doAnimator calls it with false when the indicator collapses to 0
     * and with true for any other height.
     */
    public interface OnScroollingListener {
        void showBottomTab(boolean isShow);

    }

}
