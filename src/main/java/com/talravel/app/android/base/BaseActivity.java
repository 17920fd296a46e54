/*
 * Forms a shared base for the app's screens: onCreate runs a fixed setup sequence (layout,
 * old-style title bar when createLayout is non-zero, status bar, presenter, ButterKnife binding,
 * view, data, optional EventBus registration) that subclasses fill in through overridable hooks.
 * Each lifecycle callback is forwarded to an optional LifeCycleListener. onResume and onPause also
 * report to MobclickAgent and StatService, and onResume runs an authority check. The activity is
 * registered with ActivityManager from onCreate until onDestroy. It also offers toast and
 * progress-dialog helpers, favourite toggling through HttpManager, a page-wide guard against fast
 * repeated taps, and a bottom share popup whose buttons call the doShare hook.
 */
package com.talravel.app.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.talravel.app.android.R;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.app.ActivityManager;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.http.URLs;
import com.talravel.app.android.interf.LifeCycleListener;
import com.talravel.app.android.utils.AndPermissionUtils;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity的抽取
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy unbinds it only when it is
     * non-null.
     */
    protected Unbinder mUnbinder;

    /**
     * Set to this in onCreate only after initPresenter returns, so it is still null inside
     * initPresenter and usable from initView onward.
     */
    public Context mContext;
    /**
     * Activity的标识，唯一值
     */
    public String TAG_NM = "TAG_NM" + getClass().getSimpleName();
    /**
     * Page name for StatService, read once from setActivityPageName at the end of onCreate; while
     * it stays empty, onResume and onPause report no page start or end.
     */
    private String ACTIVITY_TAG = "";
    /**
     * Receives each lifecycle callback after the framework's super call; it gets onCreate only if
     * setOnLifeCycleListener ran before the activity was created, and nothing is forwarded while
     * it is null.
     */
    public LifeCycleListener mListener;
    /**
     * Built on the first showShareWindow call and reused afterwards, so its views and listeners
     * are created once per activity.
     */
    protected PopupWindow mSharePopupWindow;
    /**
     * icon and textS point into the cached share popup's collect row; showShareWindow rewrites
     * them on every call to match the state passed in.
     */
    protected FontIconView icon;
    protected TextView textS;

    /**
     * 是否处于旋转态
     */
    protected boolean mIsRotate = false;
    /**
     * Only stores the flag; nothing in this class reads mIsRotate besides getIsRotate.
     */
    public void setIsRotate(boolean isRotate) {
        mIsRotate = isRotate;
    }

    public boolean getIsRotate() {
        return mIsRotate;
    }

    /**
     * The order of steps matters: the layout must be set before the old title bar lookup and
     * ButterKnife.bind can find views, binding must precede initView so bound fields are filled,
     * and the page name is read last, after initView and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != mListener) {
            mListener.onCreate(savedInstanceState);
        }

        // ActivityManager holds the activity from here until onDestroy removes it.
        ActivityManager.getInstance().addActivity(this);
        //初始化布局文件
        setContentView(setLayout());
        // Only screens that return a non-zero createLayout get their title bar fields looked up;
        // for the others those fields stay null. A subclass must return a real layout from
        // setLayout or createLayout, since setContentView receives whichever one is used.
        if (createLayout() != 0) {
            initOldTitleBar();
        }

        // Returning false from isUseDefaultStatusBarColor skips the status bar setup entirely.
        if (isUseDefaultStatusBarColor()) {
            setDefaultStatusBarColor();
        }
        //初始化Presenter
        initPresenter();
        mContext = this;
        //绑定View
        mUnbinder = ButterKnife.bind(this);
        //初始化View
        initView();
        //初始化数据
        initData();
        // Registration is opt-in; the inherited @Subscribe method onEventMainThread means EventBus
        // always finds a subscriber method on the class.
        if (needRegisterEvent()) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }

        TextUtils.equals(URLs.hostName, "realease");

        PrintUtilsJava.pringtLog("524902---->" + this.getClass().getSimpleName());
        // Reading the page name after initView and initData lets a subclass build it from state
        // set there.
        ACTIVITY_TAG = setActivityPageName();
        PrintUtilsJava.pringtLog("baiduTAG " + TAG_NM + " ---> " + ACTIVITY_TAG);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mListener) {
            mListener.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mListener) {
            mListener.onRestart();
        }
    }

    /**
     * Besides forwarding to the listener, each resume notifies MobclickAgent, may run the
     * authority check and opens a StatService page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mListener) {
            mListener.onResume();
        }
        MobclickAgent.onResume(this);

        // dontDoAuthority is a one-shot skip: when it is set, the next resume of any BaseActivity
        // clears it and skips doAuthority once; every later resume calls doAuthority again.
        if (AppManager.getInstance().dontDoAuthority) {
            AppManager.getInstance().dontDoAuthority = false;
        } else {
            DXAuthorithUtils.getInstance().doAuthority(this, false, false);
        }

        // Paired with onPageEnd in onPause under the same tag, so each visible period is reported
        // as one start and end.
        if (!TextUtils.isEmpty(ACTIVITY_TAG)) {
            StatService.onPageStart(this, ACTIVITY_TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mListener) {
            mListener.onPause();
        }
        MobclickAgent.onPause(this);
        // Uses the same ACTIVITY_TAG as onResume, so start and end calls stay matched.
        if (!TextUtils.isEmpty(ACTIVITY_TAG)) {
            StatService.onPageEnd(this, ACTIVITY_TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mListener) {
            mListener.onStop();
        }
    }

    /**
     * Releases what onCreate acquired: the view binding, the progress dialog, the ActivityManager
     * entry and the EventBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mListener) {
            mListener.onDestroy();
        }
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        // Dismisses a still-showing progress dialog so it does not outlive the activity's window.
        hideProgressDialog();
        ActivityManager.getInstance().removeActivity(this);
        // isRegistered is checked as well, so unregister is not called for an instance that never
        // got registered.
        if (needRegisterEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The BaseView display callbacks do nothing here; screens that need them override them.
     */
    public void showError(String msg) {

    }

    public void showLoading(String msg) {

    }

    public void showLoading() {

    }


    public void hideLoading() {

    }

    /**
     * 初始化布局文件
     * An old-generation screen (ui/) gives its layout in createLayout() instead.
     *
     * @return
     */
    protected int setLayout() {
        // Falls back to createLayout, so a screen overrides either this or createLayout; whichever
        // it overrides feeds setContentView in onCreate.
        return createLayout();
    }

    /**
     * The layout of an old-generation screen (ui/); 0 for the screens that give setLayout().
     */
    protected int createLayout() {
        // A non-zero value also makes onCreate look up the old title bar views.
        return 0;
    }

    /**
     * 初始化Presenter
     * Empty for the old-generation screens, which have no presenter.
     */
    protected void initPresenter() {
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     * Empty for the old-generation screens, which load from initView().
     */
    protected void initData() {
    }

    //-----------------------------------------------EventBus的方法--------------------------------------------------

    /**
     * 是否需要注册事件总线
     *
     * @return
     */
    protected boolean needRegisterEvent() {
        // False by default, so onCreate registers and onDestroy unregisters nothing unless a
        // subclass opts in.
        return false;
    }

    /**
     * 主线程的订阅的处理事件
     *
     * @param publicResponse
     */
    @Subscribe
    public void onEventMainThread(BaseResponse publicResponse) {
    }


    //-----------------------------------------------吐丝---------------------------------------------------------------

    public void showToast(String msg) {
        // Each toast helper here delegates to ToastUtils.showShort; they differ only in name and
        // argument type.
        ToastUtils.showShort(msg);
    }

    public void showToast(int  resId) {
        ToastUtils.showShort(resId);
    }

    /** The old-generation screens' (ui/) names for showToast. */
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Created lazily by showProgressDialog and reused for every later call; onDestroy dismisses
     * it.
     */
    private ProgressDialog mProgressDialog;

    /** A waiting dialog with the message, for the old-generation screens' requests. */
    public void showProgressDialog(String msg) {
        // Only the first call builds the dialog; later calls just replace the message, so one
        // dialog instance serves the whole activity.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Touches outside do not dismiss it; the back key can still cancel it because
            // cancelable is left at its default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        // Skipped while the activity is finishing, when its window is being torn down.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, which is why onDestroy
        // can call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //-----------------------------------------旧版页面(ui/)的标题栏与收藏---------------------------------------------

    /** The old-generation screens' (ui/) collect button texts. */
    public static final String TOCOLLECT = "收藏";
    public static final String CANCELCOLLECT = "取消收藏";

    protected Gson mGson = new Gson();

    /**
     * The old screens' title bar, found in their layout (ids title_bar*); only looked up for the
     * screens that give createLayout(). Each old screen finds its title (title_bar_title) itself.
     */
    protected LinearLayout mTitleBar;
    /**
     * These title bar fields are filled only by initOldTitleBar; any of them is null when the
     * layout lacks the matching id.
     */
    protected LinearLayout mTitleContainer;
    protected View mBottomLine;
    protected View mRightImagelay;
    protected ImageView mRightIcon;
    protected TextView mRightText;

    /**
     * Runs right after setContentView in onCreate, so findViewById searches the old screen's
     * layout; the back button, when present, simply finishes the activity.
     */
    private void initOldTitleBar() {
        mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
        mTitleContainer = (LinearLayout) findViewById(R.id.title_container);
        mBottomLine = findViewById(R.id.title_bar_bottom_line);
        mRightImagelay = findViewById(R.id.title_bar_right_click);
        mRightIcon = (ImageView) findViewById(R.id.title_bar_right_icon);
        mRightText = (TextView) findViewById(R.id.title_bar_right_text);
        View back = findViewById(R.id.title_bar_back_btn);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** Shows the title bar's right button with the given icon. */
    protected void setRightImageResuroceListener(int resId) {
        // Relies on initOldTitleBar having found title_bar_right_icon and title_bar_right_click;
        // on a screen without them these fields are null and the call throws NullPointerException.
        // No click listener is set here.
        mRightIcon.setImageResource(resId);
        mRightImagelay.setVisibility(View.VISIBLE);
    }

    /**
     * The old screens' switch for the swipe-back gesture; this base class has no such gesture, so
     * it stays off whatever is passed.
     */
    protected void setSwipeBackEnable(boolean enable) {
    }

    public ImageView getmRightIcon() {
        return mRightIcon;
    }

    /** The title with an icon on its right, drawablePadding in dp. */
    protected void setTitleDrawableImage(int resId, int drawablePadding) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setCompoundDrawables(null, null, drawable, null);
        // drawablePadding arrives in dp and is converted with DensityUtils.dp2px before use.
        title.setCompoundDrawablePadding(DensityUtils.dp2px(this, drawablePadding));
    }

    /** The title without its icon. */
    protected void setTitleImageVisility() {
        ((TextView) findViewById(R.id.title_bar_title)).setCompoundDrawables(null, null, null, null);
    }

    /**
     * Adds a clothes item to the favourites (isCollect) or takes it out; on success the button
     * shows the new state.
     */
    protected void collectPic(String id, int favType, final boolean isCollect, final TextView collectView) {
        Params params = Params.createParams();
        params.add("id", id);
        // The favourite type is sent as its decimal text, e.g. favType 2 becomes "2".
        params.add("type", favType + "");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // isCollect picks the endpoint: true posts to getCollection to add, false to delCollection
        // to remove; both share the same params and success handling in collect.
        collect(isCollect ? com.talravel.app.android.URLs.getCollection() : com.talravel.app.android.URLs.delCollection(), params, isCollect, collectView);
    }

    /** The shoes and bags form of collectPic: the item is named by channel, column and id. */
    protected void ShoeCollectPic(String channelId, String columnId, String id, int type, final TextView collectView, final boolean isCollect) {
        Params params = Params.createParams();
        params.add("channel", channelId);
        params.add("column", columnId);
        params.add("id", id);
        params.add("type", type + "");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // Same endpoint choice as collectPic, using the shoes-and-bags add and delete URLs.
        collect(isCollect ? com.talravel.app.android.URLs.getShoesCollection() : com.talravel.app.android.URLs.getDelShoesBagsFavorite(), params, isCollect, collectView);
    }

    /**
     * Posts the params and parses the reply as BaseBean; only the success callback changes the
     * button.
     */
    private void collect(String url, Params params, final boolean isCollect, final TextView collectView) {
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 1, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // On success the server's desc text is shown, then the button flips: after adding
                // it reads CANCELCOLLECT and is selected, after removing it reads TOCOLLECT and is
                // unselected.
                toast(successBean.getDesc());
                collectView.setText(isCollect ? CANCELCOLLECT : TOCOLLECT);
                collectView.setSelected(isCollect);
            }

            // On error the button keeps its old text and selection, showing the state from before
            // the request.
            @Override
            public void onReqError(BaseBean errorBean) {
            }
        });
    }

    /**
     * 页面跳转
     *
     * @param clazz
     * @param isFinish
     */
    public void pushActivity(Class<?> clazz, boolean isFinish) {
        startActivity(new Intent(this, clazz));
        // finish runs after startActivity, so the new screen is launched before this one closes.
        if (isFinish) this.finish();
    }

    //---------------------------------------------解决重复点击---------------------------------------------------------------

    /**
     * 动态的分发事件  用于activity事件的拦截处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With isDoubleClick true (the default), every ACTION_DOWN anywhere in the activity goes
        // through isFastDoubleClick; a too-fast press is consumed here and never reaches any view,
        // while its later MOVE and UP events are still dispatched.
        if (isDoubleClick()) {//如果不能重复点击就拦截重复点击
            /**
             * 如果是MotionEvent.ACTION_DOWN就在里面进行判断是否是重复点击。
             */
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isFastDoubleClick()) {
                    return true;//拦截事件
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 返回true表示不能重复点击  false表示可以重复点击
     *
     * @return
     */
    public boolean isDoubleClick() {
        // Override to return false to let every touch through without the timing check.
        return true;
    }

    /**
     * Time in ms of the last accepted press; it starts at 0, so the first press is always
     * accepted.
     */
    private long lastClickTime;

    /**
     * Rejected presses do not update lastClickTime, so the 500 ms window counts from the last
     * accepted press: presses at 1000, 1300 and 1600 ms give accept, reject (gap 300 ≤ 500),
     * accept (gap 600 > 500).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of exactly 500 ms still counts as a repeat.
        if (timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;

    }

    /**
     * 设置声明周期的监听
     */
    public void setOnLifeCycleListener(LifeCycleListener lifeCycleListener) {
        // Replaces any earlier listener; passing null stops forwarding, since every callback
        // checks for null.
        this.mListener = lifeCycleListener;
    }


    /**
     * ---------------------------------------------------------设置状态栏颜色 start----------------------------------------------------------
     **/

    /**
     * 是否使用默认的状态栏颜色
     */
    protected boolean isUseDefaultStatusBarColor() {
        // Override to return false when a screen sets up its own status bar; onCreate then leaves
        // it alone.
        return true;
    }

    /**
     * Called from onCreate after setContentView; it goes through the two-argument
     * setStatusBarColor, so a subclass override of that method also changes the default.
     */
    private void setDefaultStatusBarColor() {
        setStatusBarColor(getResources().getColor(R.color.color_e5e5e5), 0);
    }

    protected void setStatusBarColor(@ColorInt int statusColor) {
        setStatusBarColor(statusColor, 0);
    }


    /**
     * 设置状态栏颜色，目前固定为白色并使用浅色模式，参数未被使用
     *
     * @param statusColor 状态栏颜色值
     * @param curContrastId 对比色ID
     */
    public void setStatusBarColor(@ColorInt int statusColor,
                                  @IntRange(from = 0, to = 255) int curContrastId) {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        // setLightMode makes the status bar icons dark so they stay visible on the white bar.
        StatusBarUtil.setLightMode(this);
    }

    /**
     * ---------------------------------------------------------设置状态栏颜色 end----------------------------------------------------------
     **/

    /**
     * 分享或者收藏
     *
     * @param view
     */
    protected void showShareWindow(View view, int isCollectionOrLike) {
        // Nothing is built or shown when checkStorgePermission returns false.
        if (!AndPermissionUtils.checkStorgePermission(this, true, this)) {
            return;
        }
        // The popup is built once and cached; later calls skip this block and reuse the same views
        // and listeners.
        if (null == mSharePopupWindow) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            View layoutView = layoutInflater.inflate(R.layout.v7_customer_share_layout, null);
            ((LinearLayout) layoutView.findViewById(R.id.v7_share_weichat)).setOnClickListener(new
                                                                                      View.OnClickListener() {
                                                                                          @Override
                                                                                          public void onClick(View view) {
                                                                                              // The three share rows pass 1, 2 and 3 to doShare
                                                                                              // and the collect row passes 4; each then dismisses
                                                                                              // the popup, which in turn restores the window
                                                                                              // alpha.
                                                                                              doShare(1);
                                                                                              if (null != mSharePopupWindow) {
                                                                                                  mSharePopupWindow.dismiss();
                                                                                              }
                                                                                          }
                                                                                      });
            ((LinearLayout) layoutView.findViewById(R.id.v7_share_qq)).setOnClickListener(new View
                                                                                 .OnClickListener() {
                @Override
                public void onClick(View view) {
                    doShare(2);
                    if (null != mSharePopupWindow) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            ((LinearLayout) layoutView.findViewById(R.id.v7_share_weichat_pengyou_quan)).setOnClickListener(new
                                                                                                    View.OnClickListener() {
                                                                                                        @Override
                                                                                                        public void onClick(View view) {
                                                                                                            doShare(3);
                                                                                                            if (null != mSharePopupWindow) {
                                                                                                                mSharePopupWindow.dismiss();
                                                                                                            }
                                                                                                        }
                                                                                                    });

            LinearLayout sc = (LinearLayout) layoutView.findViewById(R.id.v7_share_save_or_collection);
            icon = (FontIconView) layoutView.findViewById(R.id.v7_share_save_or_collection_icon);
            textS = (TextView) layoutView.findViewById(R.id.v7_share_save_or_collection_text);
            // The first build sets the collect row for the initial state: 1 shows the filled icon
            // and cancel text in the highlight colour, 0 the outline icon and collect text in
            // black, 3 the alternate share label and icon; any other value keeps the inflated
            // layout's defaults.
            if (isCollectionOrLike == 1) {
                textS.setText("取消收藏");
                textS.setTextColor(getResources().getColor(R.color.color_ff3c74));
                icon.setTextColor(getResources().getColor(R.color.color_ff3c74));
                icon.setText(getResources().getText(R.string.v7_like_fill));
            } else if (isCollectionOrLike == 0) {
                textS.setText("收藏");
                textS.setTextColor(getResources().getColor(R.color.color_000000));
                icon.setTextColor(getResources().getColor(R.color.color_000000));
                icon.setText(getResources().getText(R.string.v7_like));
            } else if (isCollectionOrLike == 3) {
                textS.setText("QQ空间");
                textS.setTextColor(getResources().getColor(R.color.color_000000));
                icon.setTextColor(getResources().getColor(R.color.color_000000));
                icon.setText(getResources().getText(R.string.v7_qqzone));
            }
            // The collect row's visibility is decided only while building, so the first call's
            // value fixes it for the cached popup; later calls do not change it.
            if (isCollectionOrLike == -5) {
                sc.setVisibility(View.GONE);
            } else {
                sc.setVisibility(View.VISIBLE);
            }
            sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(4);
                    if (null != mSharePopupWindow) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            mSharePopupWindow = new PopupWindow(layoutView, ScreenUtils
                    .getScreenWidth(), (int) getResources().getDimension(R.dimen.x250));
            // Focusable, a non-null transparent background and outside-touchable together let a
            // touch outside or the back key dismiss the popup.
            mSharePopupWindow.setFocusable(true);
            //实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            //设置弹出窗体的背景
            mSharePopupWindow.setBackgroundDrawable(dw);
            mSharePopupWindow.setOutsideTouchable(true);
            mSharePopupWindow.update();
            mSharePopupWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
            // Dismissal by any route, row click or outside touch, calls setBackgroundAlpha(1f) to
            // undo the dimming set after showAtLocation.
            mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }

        // Runs on every call, including the first, so a reused popup reflects the state passed
        // now; on the first call the same values are simply applied twice.
        if (isCollectionOrLike == 1) {
            textS.setText("取消收藏");
            textS.setTextColor(getResources().getColor(R.color.color_ff3c74));
            icon.setTextColor(getResources().getColor(R.color.color_ff3c74));
            icon.setText(getResources().getText(R.string.v7_like_fill));
        } else if (isCollectionOrLike == 0) {
            textS.setText("收藏");
            textS.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setText(getResources().getText(R.string.v7_like));
        } else if (isCollectionOrLike == 3) {
            textS.setText("QQ空间");
            textS.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setText(getResources().getText(R.string.v7_qqzone));
        }
        //在底部显示弹出窗体
        mSharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 60% opacity while the popup is up; the dismiss listener sets it
        // back to 1.
        setBackgroundAlpha(0.6f);
    }


    /**
     * 设置PopupWindow背景透明度
     *
     * @param alpha
     */
    private void setBackgroundAlpha(Float alpha) {
        // Changes the whole activity window: alpha below 1 also turns on FLAG_DIM_BEHIND, and
        // exactly 1.0 clears it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        // Compared exactly against 1.0f, so the restore call from the dismiss listener clears the
        // dim flag while 0.6f adds it.
        if (alpha.floatValue() == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The LayoutParams from getAttributes take effect only once passed back through
        // setAttributes.
        getWindow().setAttributes(lp);
    }

    /**
     * 适用于平台分享
     *
     * @param whichShareType
     */
    protected void doShare(int whichShareType) {

    }


    /**
     * 将字符串转化为map方法
     * @param json
     * @return
     */
    protected HashMap<String, Object> getMapFromJson(String json) {
        // Null or empty input gives a new empty map without going through Gson.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        Gson gson = new Gson();
        // Gson fills the raw HashMap.class with its default types: JSON numbers come back as
        // Double ({"n":1} gives n = 1.0) and nested objects as maps; malformed JSON makes Gson
        // throw JsonSyntaxException.
        return gson.fromJson(json, HashMap.class);
    }


    /**
     * 设置页面的标识名
     * @return
     */
    protected String setActivityPageName() {
        // An empty name turns off StatService page reporting for the screen; override to enable
        // it.
        return "";//默认为空
    }

}
