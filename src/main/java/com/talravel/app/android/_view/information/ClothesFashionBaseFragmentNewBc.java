/*
 * Base screen for a channel-style information page. It binds the title bar, a collapsible
 * indicator area, a browse-mode popup and a status button, and leaves data loading, listeners and
 * most click actions to subclasses. initData builds the popup, runs the subclass hooks
 * preparedData and preparedListener, then sets the mode label. The indicator container's height is
 * changed only through doAnimator or doAnimator0s. Those calls record the target in templeHeight,
 * which hide/show decisions read, and report visibility to an optional OnScroollingListener. The
 * chosen browse mode is saved under "SCAN_MODE_ALL" and broadcast as a MessageBean on EventBus.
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
import com.talravel.app.android.view.FontIconView;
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
 * Subclasses must supply preparedData and preparedListener. They may override the empty hooks
 * (saveCuttentPagePosition, onFilterLongPressed, startFilter, starImageQR, doSearch, reload,
 * showModeTypeChoose, setContianerHeight), which do nothing here.
 */
public abstract class ClothesFashionBaseFragmentNewBc extends BaseFragment {
    @BindView(R.id.education_title)

    RelativeLayout mEducationTitle;
    @BindView(R.id.zi_xun_title)
    LinearLayout mZiXunTitleContainer;
    @BindView(R.id.infomation_titlee_bar_search)
    LinearLayout mInfomationTitleeBarSearch;
    @BindView(R.id.infomation_titlee_bar_filter)
    LinearLayout mInfomationTitleeBarFilter;
    @BindView(R.id.infomation_title_bar_channel)
    LinearLayout mInfomationTitleBarChannel;
    @BindView(R.id.education_container_)
    protected RelativeLayout mFragmentContainer;
    @BindView(R.id.show_scan_mode)
    protected FontIconView scanMode;
    @BindView(R.id.zixun_title)
    TextView mZixunTitle;
    @BindView(R.id.net_error)
    protected LinearLayout mNetErrorContainer;
    @BindView(R.id.sub_column_recy)
    protected RecyclerView mSubRecycler;
    @BindView(R.id.woman_view_pager)
    protected CoustomBanner mWomViewPager;
    @BindView(R.id.indicator_container)
    protected LinearLayout mIndicatorContainer;
    @BindView(R.id.indicator_new)
    protected LayoutIndicatorLayout indicatorNew;
    @BindView(R.id.gif_menu)
    SimpleDraweeView gifMenu;
    @BindView(R.id.filter)
    TextView mFiterIcon;
    @BindView(R.id.modeContainer)
    protected LinearLayout scanModeContainer;
    @BindView(R.id.filter_search)
    protected TextView searHint;
    @BindView(R.id.notice_container)
    protected LinearLayout mNoticeContainer;
    @BindView(R.id.image_filter_search)
    protected ImageView imageViewSearch;
    @BindView(R.id.show_status)
    protected TextView mShowStatus;
    @BindView(R.id.infomation_bar_search_container)
    protected LinearLayout searchContianer;
    @BindView(R.id.show_notice)
    protected SkipTextView mShowNotice;
    protected List<IndicatorSubBean> indicatorImgList = new ArrayList<>();
    /**
     * Ordered channel ids; getBrowerPosition searches this list, so it must be filled before that
     * method is called.
     */
    protected List<String> mainChannelIdList = new ArrayList<>();
    /**
     * Starts at 100 until a real height is known. hideOrShowIndication overwrites it with the
     * container's measured height when that is non-zero, and every doAnimator call sets it to its
     * end value.
     */
    protected int mIndicatorHeight = 100;
    /**
     * Last target height passed to doAnimator or doAnimator0s. 0 means collapsed. The initial -1
     * counts as "not collapsed", so the first hide is allowed and the first show is not.
     */
    private int templeHeight = -1;

    private TextView scanBitText;
    private FontIconView scanBitIcon;
    private View scanSmall;
    private TextView scanSmallText;
    private FontIconView scanSmallIcon;
    private TextView scanListText;
    private FontIconView scanListIcon;


    /**
     * Time in milliseconds of the last hideOrShowIndication pass, used for its one-second
     * throttle.
     */
    protected long mFirstTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so subclasses can record the current page each
        // time the fragment returns.
        saveCuttentPagePosition();
    }

    /**
     * 保存当前页面位置
     */
    protected void saveCuttentPagePosition() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_style_women_new;
    }


    @Override
    protected void initView() {

        // Horizontal manager so the sub-column list scrolls sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubRecycler.setLayoutManager(manager);
        mInfomationTitleeBarFilter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                LogUtils.e("mInfomationTitleeBarSearch-->onLongClick");
                onFilterLongPressed();
                // Returning true consumes the long press, so the view's normal click does not also
                // fire after it.
                return true;
            }
        });

    }

    public void onFilterLongPressed() {

    }

    @Override
    protected void initData() {
        // setScanTextColor reads the popup's text and icon views, so the popup must be built
        // before anything that could change the mode runs.
        initPopupWindow();
        preparedData();
        preparedListener();
        setModeTypeIamge();
        ImageLoadUtils.loadImage(gifMenu, "res://com.talravel.app.android/" + R.mipmap.gif_menu);
    }

    protected abstract void preparedData();

    protected abstract void preparedListener();

    /**
     * 显示隐藏频道
     * mIndicatorHeight 指示栏 展开时的高度
     */
    protected void hideOrShowIndication(int dy, int offset) {
        // Calls arriving within 1000 ms of the previous pass return at once. For example, a pass
        // at t=5000 blocks every call before t=6000.
        long currentTime = System.currentTimeMillis();
        // 一秒内只处理一次
        if ((currentTime - mFirstTime) < 1000) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mIndicatorContainer.getLayoutParams();
        // measure(0, 0) passes unspecified specs, so the container reports its natural content
        // height rather than its current layout height.
        mIndicatorContainer.measure(0, 0);

        LogUtils.e(" ViewGroup.LayoutParams--->" + layoutParams.height + "   " + layoutParams.width + "  " + mIndicatorContainer.getMeasuredHeight());
        // A zero measurement, as when the container is already collapsed, is ignored so the last
        // non-zero height stays available to animate from.
        if (mIndicatorContainer.getMeasuredHeight() > 0) {
            mIndicatorHeight = mIndicatorContainer.getMeasuredHeight();
        }

        //下移 隐藏
        if (dy > 0 && offset > ScreenUtils.getScreenHeight() / 2 && templeHeight != 0) {
            LogUtils.e("mIndicatorHeightaaa----> 1  hide   " + mIndicatorHeight);
            doAnimator(mIndicatorContainer, mIndicatorHeight, 0);
        }
        //上移 显示
        else if (dy < 0 && templeHeight == 0) {
            LogUtils.e("mIndicatorHeightbbb----> 2  show   " + mIndicatorHeight);
            doAnimator(mIndicatorContainer, 0, pageFinalHight);
        }
        // Updated even when neither branch fires, so any call starts a new one-second window.
        mFirstTime = currentTime;
    }

    /**
     * Highlights the filter glyph with the accent color when a filter is active; otherwise it uses
     * the plain color.
     */
    protected void setFilterIcon(boolean isSelected) {
        if (isSelected) {
            mFiterIcon.setTextColor(getResources().getColor(R.color.color_ff3c74));
        } else {
            mFiterIcon.setTextColor(getResources().getColor(R.color.color_ff000000));
        }
    }

    /**
     * Expanded height last chosen by showIndicator; scroll-up and scrollTopRefresh restore the
     * container to it.
     */
    private int pageFinalHight = 0;

    /**
     * @param showeRight true 频道展开点击栏目
     */
    protected void showIndicator(boolean showeRight) {
        // Three parts are measured with unspecified specs. Only the indicator and mode-row heights
        // affect the result; the sub-list height is only logged.
        int scaleHeight = 0;
        mIndicatorContainer.measure(0, 0);
        mSubRecycler.measure(0, 0);
        int firstHeight = mSubRecycler.getMeasuredHeight();
        indicatorNew.measure(0, 0);
        int secondHeight = indicatorNew.getMeasuredHeight();


        scanModeContainer.measure(0, 0);
        int threeHeight = scanModeContainer.getMeasuredHeight();

        LogUtils.e(" ViewGroup.LayoutParams--->  " + mIndicatorContainer.getMeasuredHeight() + "  " + firstHeight + "   " + secondHeight + "  " + threeHeight);
        // With showeRight the target is the indicator plus the mode row. Example: indicator 120,
        // mode row 40, target 160.
        if (showeRight) {
            scaleHeight = secondHeight + threeHeight;
        } else {

            // Otherwise, if the container is exactly indicator plus mode row, the mode row is
            // dropped (160 becomes 120). Any other current height is kept as it is.
            if (mIndicatorHeight == secondHeight + threeHeight) {
                scaleHeight = mIndicatorHeight - threeHeight;
            } else {
                scaleHeight = mIndicatorHeight;
            }
        }

        LogUtils.e("showIndicator--->" + scaleHeight + "   " + mIndicatorHeight + "   " + showeRight);
        // The container animates only when the target differs from the current height.
        // pageFinalHight is still updated either way.
        if (scaleHeight != mIndicatorHeight) {
            if (scaleHeight > mIndicatorHeight) {
                doAnimator(mIndicatorContainer, mIndicatorHeight, scaleHeight);
            } else {
                doAnimator(mIndicatorContainer, mIndicatorHeight, scaleHeight);
            }
        }
        pageFinalHight = scaleHeight;
    }

    /**
     * Same height change as doAnimator, but with zero duration, and mIndicatorHeight is left
     * unchanged; only templeHeight and the bottom-tab callback are updated.
     */
    protected void doAnimator0s(final View view, int start, final int end) {
        // Recorded before the animation starts, so a hide/show check made during the animation
        // already sees the target.
        this.templeHeight = end;
        if (mListener != null) {
            if (end == 0) {
                mListener.showBottomTab(false);
            } else {
                mListener.showBottomTab(true);
            }
        }

        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Re-expands a collapsed container to pageFinalHight; it does nothing if the container is not
     * collapsed.
     */
    protected void scrollTopRefresh() {
        if (templeHeight == 0) {
            LogUtils.e("mIndicatorHeightbbb----> 2  show   " + mIndicatorHeight);
            doAnimator(mIndicatorContainer, 0, pageFinalHight);
        }
    }

    /**
     * Animates the view's layout height from start to end over 300 ms.
     */
    protected void doAnimator(final View view, int start, final int end) {
        // Both fields take the target at once, so later measurements and checks treat the
        // animation as finished.
        this.templeHeight = end;
        mIndicatorHeight = end;
        if (mListener != null) {
            // A target of 0 tells the listener to hide the bottom tab, and any other target tells
            // it to show it. The null check lets the fragment work without a listener.
            if (end == 0) {
                mListener.showBottomTab(false);
            } else {
                mListener.showBottomTab(true);
            }
        }

        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame truncates the animated float to an int and reassigns the layout
                // params, which requests a new layout at that height.
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Expands to the indicator-plus-mode-row height.
     */
    protected void onHidden() {
        showIndicator(true);
    }

    @OnClick({R.id.infomation_title_bar_channel, R.id.infomation_titlee_bar_search, R.id.infomation_titlee_bar_filter, R.id.infomation_bar_search_container, R.id.image_filter_search, R.id.show_status, R.id.net_error, R.id.person_service, R.id.show_scan_mode})
    public void onViewClicked(View view) {
        // The title-bar search button and the search container both lead to doSearch. The status
        // button passes its own trimmed label, so the label text decides what toBuyOrLogin does.
        switch (view.getId()) {
            case R.id.infomation_titlee_bar_search:
                doSearch();
                break;
            case R.id.infomation_titlee_bar_filter:
                startFilter();
                break;
            case R.id.infomation_bar_search_container:
                doSearch();
                break;
            case R.id.infomation_title_bar_channel:
                Intent intent = new Intent(getActivity(), ChannelSelectActivity.class);
                // Extra read by ChannelSelectActivity.
                intent.putExtra("show_new", true);
                startActivity(intent);
                break;
            case R.id.image_filter_search:
                starImageQR();
                break;
            case R.id.show_status:
                toBuyOrLogin(mShowStatus.getText().toString().trim());
                break;
            case R.id.net_error:
                reload();
                break;
            case R.id.show_scan_mode:

                showModeTypeChoose();
                break;
            case R.id.person_service:
                Intent intent1 = new Intent(getActivity(), EducationWebViewActivity.class);
                // The page address is passed under the "web_view_address" key.
                intent1.putExtra("web_view_address", "http://edu.example/News-eduCaseworkService");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    protected void startFilter() {

    }

    private void dotest() {
        startActivity(new Intent(getActivity(), UserOftenUseInfomationActivity.class));
    }


    /**
     * 升级vip 还是去登陆
     *
     * @param titte 状态按钮上的文字
     */
    private void toBuyOrLogin(String titte) {
        // An empty label does nothing. The login label opens login, the contact label offers a
        // phone call, and any other non-empty label opens the VIP page.
        if (!TextUtils.isEmpty(titte)) {
            Intent accountIntent = new Intent();
            if (titte.equals("登录")) {
                CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
            } else if (titte.equals("联系我们")) {
                // The call runs only after the user confirms this dialog; cancelling does nothing.
                DialogUtils.showDialogLoginNow(getActivity(), "提示", "即将拨打电话：0755-00000000给设备授权！开通后请重启APP方可正常使用。是否拨打？",
                        false, false, new CustomDialogOnClickListenter() {
                            @Override
                            public void onCancel() {


                            }

                            @Override
                            public void onConfirm() {
                                // ACTION_CALL needs the CALL_PHONE permission, and startActivity
                                // throws when it is missing. The catch turns that into an
                                // explanatory dialog.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + "0755-00000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                } catch (Exception e) {

                                    DialogUtils.showDialog(getActivity(), null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。"
                                            , true, true, new DialogOnClickListener() {
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onConfirm() {
                                                    // On confirm, the call is placed directly if
                                                    // permission is now held; otherwise permission is
                                                    // requested first.
                                                    if (AndPermission.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {

                                                        Intent intent = new Intent();
                                                        intent.setAction(Intent.ACTION_CALL);
                                                        Uri data = Uri.parse("tel:" + "0755-00000000");
                                                        intent.setData(data);
                                                        startActivity(intent);
                                                    } else {
                                                        CheckPowerUtils.checkPermission(getActivity(), Manifest.permission.CALL_PHONE, "电话权限", new PermissionListener() {
                                                            @Override
                                                            public void onPermissionAllow(boolean isAllowed) {
                                                                // If the request reports allowed but the permission
                                                                // is still not held, app settings open instead. A
                                                                // denial does nothing.
                                                                if (isAllowed && AndPermission.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                                                                    Intent intent = new Intent();
                                                                    intent.setAction(Intent.ACTION_CALL);
                                                                    Uri data = Uri.parse("tel:" + "0755-00000000");
                                                                    intent.setData(data);
                                                                    startActivity(intent);
                                                                } else if (isAllowed) {
                                                                    CheckPowerUtils.openAppSettings(getActivity());
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                }
                            }
                        }, "去授权");
            } else {
                accountIntent.setClass(getActivity(), VipWebViewActivity.class);
                startActivity(accountIntent);
            }
        }
    }

    protected void starImageQR() {
    }

    protected void doSearch() {
    }

    protected void reload() {

    }

    /**
     * Exactly one of the two title bars is visible at a time.
     */
    protected void setTitleZixun(boolean isZixun) {
        if (isZixun) {
            mZiXunTitleContainer.setVisibility(View.VISIBLE);
            mEducationTitle.setVisibility(View.GONE);
        } else {
            mZiXunTitleContainer.setVisibility(View.GONE);
            mEducationTitle.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(String context) {
        mZixunTitle.setText(context);
    }

    /**
     * Returns the trimmed text of the information title bar, as set by setTitle.
     */
    protected String getTilte() {
        return mZixunTitle.getText().toString().trim();
    }

    protected void setContianerHeight(boolean isFound) {
    }

    /**
     * Optional and set by the host; may stay null, and every use checks for that.
     */
    protected OnScroollingListener mListener;

    public void setOnScroollingListener(OnScroollingListener listener) {
        this.mListener = listener;
    }

    /**
     * Called once per height change, with false when the indicator collapses to 0 and true
     * otherwise.
     */
    public interface OnScroollingListener {
        void showBottomTab(boolean showAndHide);
    }

    /**
     * Returns the index in mainChannelIdList of the id saved under "brower_column", or -1 if
     * nothing is saved or there is no match. The loop does not stop at the first match, so
     * duplicates give the last index: with list [a, b, a] and saved a, the result is 2.
     */
    protected int getBrowerPosition() {
        int alterResutl = -1;
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("brower_column"))) {
            for (int j = 0; j < mainChannelIdList.size(); j++) {
                if (TextUtils.equals(mainChannelIdList.get(j), SharedPrefsUtils.getString("brower_column"))) {
                    alterResutl = j;
                }
            }
        }
        return alterResutl;
    }

    @Override
    protected void initPresenter() {

    }


    protected PopupWindow mPopupWindow;

    protected void showModeTypeChoose() {



    }

    /**
     * Builds the browse-mode popup at 108 x 129 dp and keeps references to each row's text and
     * icon so setScanTextColor can recolor them.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_scan_mode_selected, null);
        mPopupWindow = new PopupWindow(view, SizeUtils.dp2px(108), SizeUtils.dp2px(129));
        mPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable with a background drawable is the PopupWindow setup
        // that dismisses it on a touch outside.
        mPopupWindow.setOutsideTouchable(true);
        View view1 = view.findViewById(R.id.scan_mode_big);
        scanBitText = (TextView) view.findViewById(R.id.scan_mode_big_text);
        scanBitIcon = (FontIconView) view.findViewById(R.id.scan_mode_big_icon);

        scanSmall = view.findViewById(R.id.scan_mode_small);
        scanSmallText = (TextView) view.findViewById(R.id.scan_mode_small_text);
        scanSmallIcon = (FontIconView) view.findViewById(R.id.scan_mode_small_icon);

        View view2 = view.findViewById(R.id.scan_mode_list);
        scanListText = (TextView) view.findViewById(R.id.scan_mode_list_text);
        scanListIcon = (FontIconView) view.findViewById(R.id.scan_mode_list_icon);

        // Each row applies its mode, saves it under "SCAN_MODE_ALL" so setModeTypeIamge and later
        // sessions read it, then refreshes the toolbar label.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channgedScanMode(AppConfig.SCAN_BIG);
                SharedPrefsUtils.setInt("SCAN_MODE_ALL", AppConfig.SCAN_BIG);
                setModeTypeIamge();
            }
        });
        scanSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                channgedScanMode(AppConfig.SCAN_SMALL);
                SharedPrefsUtils.setInt("SCAN_MODE_ALL", AppConfig.SCAN_SMALL);
                setModeTypeIamge();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

    /**
     * Dismisses the popup, clears history through InformationFragmentFactory, and posts the shared
     * MessageBean tagged "CHANNEL_CHOOESS_REFRESH" so EventBus subscribers reload in the new mode.
     */
    private void channgedScanMode(int mode) {

        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        InformationFragmentFactory.cleanAllOftenHistory();
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        // A mode of -1 keeps whatever scanMode the shared bean already holds, but the refresh
        // event is still posted.
        if (mode != -1) {
            messageBean.scanMode = mode;
        }
        messageBean.message = "CHANNEL_CHOOESS_REFRESH";
        EventBus.getDefault().post(messageBean);
        setScanTextColor(mode);
    }


    /**
     * 设置字体颜色
     *
     * @param mode 浏览模式：SCAN_BIG 大图，SCAN_LIST 列表，其他为小图
     */
    protected void setScanTextColor(int mode) {
        // The selected mode's row is drawn dark and the other two grey. Any value other than
        // SCAN_BIG or SCAN_LIST highlights the small row.
        if (mode == AppConfig.SCAN_BIG) {
            scanBitIcon.setTextColor(Color.parseColor("#010101"));
            scanBitText.setTextColor(Color.parseColor("#010101"));
            scanSmallIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallText.setTextColor(Color.parseColor("#AAAAAA"));
            scanListIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanListText.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (mode == AppConfig.SCAN_LIST) {
            scanBitIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanBitText.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallText.setTextColor(Color.parseColor("#AAAAAA"));
            scanListIcon.setTextColor(Color.parseColor("#010101"));
            scanListText.setTextColor(Color.parseColor("#010101"));
        } else {
            scanBitIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanBitText.setTextColor(Color.parseColor("#AAAAAA"));
            scanSmallIcon.setTextColor(Color.parseColor("#010101"));
            scanSmallText.setTextColor(Color.parseColor("#010101"));
            scanListIcon.setTextColor(Color.parseColor("#AAAAAA"));
            scanListText.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Label chosen from the saved mode: SCAN_BIG shows scan_small, SCAN_LIST shows scan_list,
     * anything else, including an unset value, shows scan_big.
     */
    protected void setModeTypeIamge() {
        int scanMode = SharedPrefsUtils.getInt("SCAN_MODE_ALL");
        if (scanMode == AppConfig.SCAN_BIG) {
            this.scanMode.setText(R.string.scan_small);
        } else if (scanMode == AppConfig.SCAN_LIST) {
            this.scanMode.setText(R.string.scan_list);
        } else {
            this.scanMode.setText(R.string.scan_big);
        }
    }

    /**
     * Returns null here; subclasses that have a channel name return it.
     */
    protected String getChannelName() {
        return null;
    }

    protected String getChannelBeanName() {
        return null;
    }
}
