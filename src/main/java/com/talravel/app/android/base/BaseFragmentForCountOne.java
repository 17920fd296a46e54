/*
 * Abstract base fragment that forwards each lifecycle callback to an optional LifeCycleListener,
 * then adds shared setup on top. In onCreateView it inflates the layout from setLayout, binds
 * ButterKnife views and runs initView then initData. It then starts Baidu page statistics under
 * the name from setFragmentPageName, and onDestroy ends them. EventBus registration is opt-in
 * through needRegistEventBus. A share popup is built lazily and reused; while it is shown, the
 * host window is dimmed.
 */
package com.talravel.app.android.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talravel.app.android.http.URLs;
import com.talravel.app.android.interf.LifeCycleListener;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentForCountOne extends Fragment implements BaseView {
    /**
     * Only stored by setOnV7PicDetailsBackListener; this class never calls it.
     */
    protected OnV7PicDetailsBackListener backListener;
    protected Unbinder mUnbinder;
    public Context mContext;
    private String FRAGMENT_TAG = "";
    /**
     * Uses the runtime subclass's simple name, so log lines identify the concrete fragment.
     */
    protected String TAG_NM = "" + this.getClass().getSimpleName();
    /**
     * 自定义分享
     */
    private PopupWindow mSharePopupWindow;
    /**
     * Both stay null until the first showShareWindow call inflates the popup.
     */
    protected FontIconView icon;
    protected TextView textS;
    protected View mView;
    protected abstract void initView();
    protected abstract void initData();
    protected void doShare(int typeByAdapterPosition) {
    }

    protected boolean needRegistEventBus() {
        return false;
    }

    @Subscribe
    public void onEventMainThread(BaseResponse event){
    }

  //碎片的声明周期监听接口
    public LifeCycleListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads can run for one attach, because the support Fragment's
        // onAttach(Context) calls onAttach(Activity). Their SDK checks are opposite, so
        // onAttachToContext runs exactly once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttachToContext(context);
        }
    }

    protected void onAttachToContext(Context context) {
        if (mListener != null) {
            // The cast throws ClassCastException if the host context is not an Activity.
            mListener.onAttach((Activity) context);
        }
        // mListener is checked before initPresenter runs, so a listener set inside initPresenter
        // first hears onCreate, not this attach.
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            mListener.onCreate(savedInstanceState);
        }
        // onDestroy repeats this check to unregister, so the override must return the same value
        // for the fragment's whole life.
        if (needRegistEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (TextUtils.equals(URLs.hostName,"realease")){
        }else{
        }
        PrintUtilsJava.pringtLog("onCreate---fragment =="+ this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListener != null) {
            mListener.onCreateView(inflater, container, savedInstanceState);
        }
        mView = inflater.inflate(setLayout(), null);
        // mContext and the ButterKnife bindings are set before initView and initData, so both
        // hooks can use them.
        mContext = getActivity();
        mUnbinder = ButterKnife.bind(this, mView);
        initView();
        initData();
        // The page name is read after initData, so a subclass can build it from loaded data; an
        // empty name skips statistics.
        FRAGMENT_TAG = setFragmentPageName();
        PrintUtilsJava.pringtLog("baiduTAG "+TAG_NM+" ---> "+FRAGMENT_TAG);
        if (!TextUtils.isEmpty(FRAGMENT_TAG)){
            StatService.onPageStart(getActivity(), FRAGMENT_TAG);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These Kotlin-side hooks run after onCreateView has returned, so they see the views and
        // data that initView and initData prepared.
        initKtView();
        initKtListener();
    }

    protected void initKtView() {

    }

    protected void initKtListener() {

    }

    public Context getKtContext() {
        // Falls back to getActivity() before onCreateView has run; the result is null while the
        // fragment is detached.
        if (mContext!=null) return mContext;
        return getActivity();
    }

    protected abstract int setLayout();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListener != null) {
            mListener.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            mListener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.onDestroy();
        }
        // Uses the same FRAGMENT_TAG passed to onPageStart, which keeps the start and end calls
        // paired.
        if (!TextUtils.isEmpty(FRAGMENT_TAG)){
            StatService.onPageEnd(getActivity(), FRAGMENT_TAG);
        }
        // Unbinding releases the view references that ButterKnife injected in onCreateView.
        if (mUnbinder != null) mUnbinder.unbind();
        if (needRegistEventBus()) {
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener.onDetach();
        }
    }

    //实例化Presenter
    protected abstract void initPresenter();

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


    //存在
    public boolean isViewCreated() {
        // mView is never reset, so this stays true after onDestroyView once a view was created.
        return mView != null;
    }

    public void showLoading(String msg) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }

    public void cleanAllData() {
    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        mListener = listener;
    }

    public View getMyView(){
        return mView;
    }

    public void setOnV7PicDetailsBackListener(OnV7PicDetailsBackListener listener) {
        backListener = listener;
    }

    public interface OnV7PicDetailsBackListener{
        void onBackClicked();
    }

    /***
     * @param picIsCollected 是否被收藏了
     */
    @SuppressLint("RestrictedApi")
    protected void showShareWindow(View view, int picIsCollected){
        // The popup and its click handlers are created only once; later calls only relabel the
        // collect row and show the popup again.
        if (mSharePopupWindow == null){
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = layoutInflater.inflate(R.layout.v7_customer_share_layout,null);
            LinearLayout v7_share_weichat = inflate.findViewById(R.id.v7_share_weichat);
            LinearLayout v7_share_qq = inflate.findViewById(R.id.v7_share_qq);
            LinearLayout v7_share_weichat_pengyou_quan = inflate.findViewById(R.id.v7_share_weichat_pengyou_quan);
            LinearLayout v7_share_save_or_collection = inflate.findViewById(R.id.v7_share_save_or_collection);
            icon = inflate.findViewById(R.id.v7_share_save_or_collection_icon);//点赞
            textS = inflate.findViewById(R.id.v7_share_save_or_collection_text);
            v7_share_weichat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four rows pass codes 1 to 4 to doShare. The default doShare does
                    // nothing, so a subclass override decides what each code does.
                    doShare(1);
                    if (mSharePopupWindow != null) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            v7_share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(2);
                    if (mSharePopupWindow != null) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            v7_share_weichat_pengyou_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(3);
                    if (mSharePopupWindow != null) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            v7_share_save_or_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(4);
                    if (mSharePopupWindow != null) {
                        mSharePopupWindow.dismiss();
                    }
                }
            });
            // Spans the full screen width; its height comes from the x250 dimension.
            mSharePopupWindow = new PopupWindow(inflate,ScreenUtils.getScreenWidth(), (int) getResources().getDimension(R.dimen.x250));
            mSharePopupWindow.setFocusable(true);
            // A fully transparent background, together with setOutsideTouchable, lets a touch
            // outside the popup dismiss it.
            ColorDrawable dw = new ColorDrawable(0);
            mSharePopupWindow.setBackgroundDrawable(dw);
            mSharePopupWindow.setOutsideTouchable(true);
            mSharePopupWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
            mSharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.6 dim applied when the popup was shown.
                    setBackgroundAlpha(1f);
                }
            });
        }
        // Values other than 0, 1 and 3 leave the row's text, color and icon as they were, because
        // the popup is reused. For example, a call with 1 and then a call with 2 still shows
        // "取消收藏".
        if (picIsCollected == 1) {//1:已经收藏
            textS.setText("取消收藏");
            textS.setTextColor(getResources().getColor(R.color.color_ff3c74)); // ff3c74
            icon.setTextColor(getResources().getColor(R.color.color_ff3c74));
            icon.setText(getResources().getText(R.string.v7_like_fill));
        } else if (picIsCollected == 0){
            textS.setText("收藏");
            textS.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setText(getResources().getText(R.string.v7_like));
        }else if(picIsCollected == 3){
            textS.setText("QQ空间");
            textS.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setTextColor(getResources().getColor(R.color.color_000000));
            icon.setText(getResources().getText(R.string.v7_like));
        }
        // Anchored to the bottom of the window that holds view, with no offset.
        mSharePopupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        setBackgroundAlpha(0.6f);
    }

    /**
     设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(Float bgAlpha){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The boxed Float unboxes for the comparison, so only exactly 1f clears the dim flag; any
        // other value adds it.
        if (bgAlpha == 1){
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    protected HashMap<String, Object> getMapFromJson(String jsonContext) {
        // A null or empty string gives an empty map rather than an exception. Gson reads JSON
        // numbers into this map as Double, so an input of {"n":2} yields 2.0. A non-object
        // document throws JsonSyntaxException.
        if (TextUtils.isEmpty(jsonContext)) return new HashMap<>();
        return (HashMap<String, Object>) new Gson().fromJson(jsonContext, HashMap.class);
    }

    /**
     * 统计用的页面名称
     */
    protected String setFragmentPageName() {
        // The default empty name turns off page statistics for subclasses that do not override it.
        return "";
    }

    /** The fragment's view (support library 28 has no requireView); throws outside its lifetime. */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view now");
        }
        return view;
    }
}
