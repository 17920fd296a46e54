/*
 * Gives screens the same lifecycle skeleton as BaseActivity but with every setup hook abstract:
 * onCreate sets the layout, status bar, presenter, ButterKnife binding, view and data in that
 * order and optionally registers with EventBus. Unlike BaseActivity, the StatService page is
 * opened at the end of onCreate and closed in onDestroy, so one activity instance counts as a
 * single page view however often it is paused and resumed. Lifecycle callbacks go to an optional
 * LifeCycleListener, onResume and onPause notify MobclickAgent, and onResume runs the authority
 * check. It keeps the toast helpers, the fast-tap guard and the bottom share popup, without a
 * permission check before the popup.
 */
package com.talravel.app.android.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.app.ActivityManager;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.http.URLs;
import com.talravel.app.android.interf.LifeCycleListener;
import com.talravel.app.android.utils.DXAuthorithUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity的抽取  页面统计在onCreate开始、onDestroy结束
 */
public abstract class BaseActivityForCountOne extends AppCompatActivity implements BaseView {

    /**
     * ButterKnife binding from onCreate, released in onDestroy when present.
     */
    protected Unbinder mUnbinder;
    /**
     * Becomes this only after initPresenter, so implementations of initPresenter see null here.
     */
    protected Context mContext;

    protected String TAG_NM = "TAG_NM" + getClass().getSimpleName();
    /**
     * Filled from setActivityPageName in onCreate and used for both the page start there and the
     * page end in onDestroy.
     */
    private String ACTIVITY_TAG = "";
    /**
     * Null unless set by setOnLifeCycleListener; each lifecycle override forwards to it after
     * calling super.
     */
    public LifeCycleListener mListener;
    /**
     * Created by the first showShareWindow call; icon and textS below refer into its collect row.
     */
    protected PopupWindow mSharePopupWindow;
    protected FontIconView icon;
    protected TextView textS;


    /**
     * There is no old title bar step here; setLayout is abstract, so every subclass supplies its
     * layout id. The page name is read only after initView and initData have run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != mListener) {
            mListener.onCreate(savedInstanceState);
        }

        // ActivityManager tracks the instance from here until onDestroy removes it.
        ActivityManager.getInstance().addActivity(this);
        //初始化布局文件
        setContentView(setLayout());

        // Skipped when a subclass returns false from isUseDefaultStatusBarColor.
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
        // Opt-in through needRegisterEvent; the inherited @Subscribe method gives EventBus a
        // subscriber method to find on every subclass.
        if (needRegisterEvent()) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }

        TextUtils.equals(URLs.hostName, "realease");

        PrintUtilsJava.pringtLog("onCreate---->" + this.getClass().getSimpleName());

        ACTIVITY_TAG = setActivityPageName();
        PrintUtilsJava.pringtLog("baiduTAG " + TAG_NM+" ---> "+ACTIVITY_TAG);
        // The page start is sent here rather than in onResume, so going to the background and back
        // does not open a new page.
        if (!TextUtils.isEmpty(ACTIVITY_TAG)) {
            StatService.onPageStart(this, ACTIVITY_TAG);
        }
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
     * No StatService call here; a resume only notifies the listener and MobclickAgent and runs the
     * authority check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mListener) {
            mListener.onResume();
        }
        MobclickAgent.onResume(this);

        // Same one-shot flag as in BaseActivity: a set dontDoAuthority is cleared and suppresses
        // one doAuthority call.
        if (AppManager.getInstance().dontDoAuthority) {
            AppManager.getInstance().dontDoAuthority = false;
        } else {
            DXAuthorithUtils.getInstance().doAuthority(this, false, false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mListener) {
            mListener.onPause();
        }
        // Only MobclickAgent is paused; the StatService page stays open until onDestroy.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mListener) {
            mListener.onStop();
        }
    }

    /**
     * Releases in turn the binding, the StatService page, the ActivityManager entry and, if
     * registered, the EventBus subscription; there is no progress dialog to dismiss in this class.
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
        // Closes the page opened in onCreate under the same tag; with an empty tag neither call is
        // made.
        if (!TextUtils.isEmpty(ACTIVITY_TAG)) {
            StatService.onPageEnd(this, ACTIVITY_TAG);
        }
        ActivityManager.getInstance().removeActivity(this);
        // Checks isRegistered too, so an instance that opted out or never registered is not
        // unregistered.
        if (needRegisterEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * These BaseView callbacks are empty defaults for subclasses to override.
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
     *
     * @return
     */
    protected abstract int setLayout();

    /**
     * 初始化Presenter
     */
    protected abstract void initPresenter();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    //-----------------------------------------------EventBus的方法--------------------------------------------------

    /**
     * 是否需要注册事件总线
     *
     * @return
     */
    protected boolean needRegisterEvent() {
        // Default false: no EventBus registration in onCreate and nothing to undo in onDestroy.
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
        // Both overloads show a short toast through ToastUtils, by text or by string resource id.
        ToastUtils.showShort(msg);
    }

    public void showToast(int  resId) {
        ToastUtils.showShort(resId);
    }

    /**
     * 页面跳转
     *
     * @param clazz
     * @param isFinish
     */
    public void pushActivity(Class<?> clazz, boolean isFinish) {
        startActivity(new Intent(this, clazz));
        // The new activity is started first, then this one is finished when isFinish is true.
        if (isFinish) this.finish();
    }

    //---------------------------------------------解决重复点击---------------------------------------------------------------

    /**
     * 动态的分发事件  用于activity事件的拦截处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_DOWN in the activity is timed while isDoubleClick is true; a repeat within
        // 500 ms of the last accepted press is swallowed by returning true, so no view sees that
        // press begin.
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
        // Return false in a subclass to turn the tap guard off for that screen.
        return true;
    }

    /**
     * 0 at start, so the first press is never treated as a repeat.
     */
    private long lastClickTime;

    /**
     * A rejected press leaves lastClickTime unchanged and an accepted one stores its time: after
     * an accepted press at 2000 ms, a press at 2450 ms (gap 450) is rejected and one at 2501 ms
     * (gap 501) is accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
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
        // A later call replaces the listener; null turns forwarding off.
        this.mListener = lifeCycleListener;
    }


    /**
     * ---------------------------------------------------------设置状态栏颜色 start----------------------------------------------------------
     **/

    /**
     * 是否使用默认的状态栏颜色
     */
    protected boolean isUseDefaultStatusBarColor() {
        // Override to return false so onCreate leaves the status bar as the theme set it.
        return true;
    }

    /**
     * Dispatches through the two-argument setStatusBarColor, so overriding that one method changes
     * the default too.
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
        // The bar is painted white with StatusBarUtil, and setLightMode gives it dark icons for
        // contrast.
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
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
        // Built on the first call only and cached afterwards; this class shows the popup without
        // any storage-permission check.
        if (null == mSharePopupWindow) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            View layoutView = layoutInflater.inflate(R.layout.v7_customer_share_layout, null);
            ((LinearLayout) layoutView.findViewById(R.id.v7_share_weichat)).setOnClickListener(new
                                                                                      View.OnClickListener() {
                                                                                          @Override
                                                                                          public void onClick(View view) {
                                                                                              // The rows send 1, 2, 3 and, for the collect row, 4
                                                                                              // to doShare before dismissing; dismissal restores
                                                                                              // the window alpha through the dismiss listener.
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
            // Initial collect row on first build: 1 gives the highlighted filled icon with cancel
            // text, 0 the black outline icon with collect text, 3 the alternate share label and
            // icon; other values keep the layout as inflated.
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
            // The collect row's visibility is fixed when the popup is built: -5 on the first call
            // hides it for as long as the popup is cached.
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
            // Focusable, a transparent background and outside-touchable together let outside taps
            // and the back key dismiss the popup.
            mSharePopupWindow.setFocusable(true);
            //实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            //设置弹出窗体的背景
            mSharePopupWindow.setBackgroundDrawable(dw);
            mSharePopupWindow.setOutsideTouchable(true);
            mSharePopupWindow.update();
            mSharePopupWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
            // Every dismissal route ends here, putting the window alpha back to 1.
            mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }

        // Reapplied on each call so the cached popup shows the state passed this time.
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
        // Shown at the bottom of the window holding view, then the activity dims to 0.6.
        setBackgroundAlpha(0.6f);
    }


    /**
     * 设置PopupWindow背景透明度
     *
     * @param alpha
     */
    private void setBackgroundAlpha(Float alpha) {
        // Edits the activity window's LayoutParams: below 1 the dim-behind flag is added, at
        // exactly 1.0f it is cleared, and setAttributes applies the new alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        if (alpha.floatValue() == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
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
        // Empty or null JSON short-circuits to a fresh empty map.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        Gson gson = new Gson();
        // A new Gson per call; with the raw HashMap.class target, numbers parse as Double, e.g.
        // {"count":3} gives count = 3.0, and malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, HashMap.class);
    }


    /**
     * 设置页面的标识名
     * @return
     */
    protected String setActivityPageName() {
        // Returning a non-empty name enables the onCreate and onDestroy page reporting for that
        // screen.
        return "";//默认为空
    }

}
