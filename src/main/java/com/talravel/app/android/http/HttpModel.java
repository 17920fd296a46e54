/*
 * Wraps one Retrofit call for a screen: it can show a loading dialog, runs the call
 * asynchronously, and reports the outcome to the listener as onSuccess or onError. Each result
 * carries a caller-chosen integer tag, so one listener can tell several requests apart. The public
 * doRequest overloads differ only in their defaults for the tag, toast and loading flags, and all
 * route to one private doRequest. Listener calls are skipped once the Activity is destroyed. After
 * the response or failure, recycleSrc dismisses the dialog and drops the context, call and
 * presenter reference.
 */
package com.talravel.app.android.http;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T must be a BaseResponse because its status, description and tag drive the success and error
 * split below.
 */
public class HttpModel<T extends BaseResponse> {

    private Context mContext;
    private LoadingDialog mDialog;
    private Call<T> mCall;
    /**
     * The presenter is held weakly so a pending request does not keep it alive; here it is only
     * cleared, in recycleSrc.
     */
    private WeakReference<BasePresenter> mReference;
    /**
     * Tag used when the caller passes none; it is attached to the delivered response or ErrorBean
     * through setTag.
     */
    private int defaultTag = -888;

    /**
     * The loading dialog is created at once from the context, even for calls that later choose not
     * to show it.
     */
    public HttpModel(Context context, Call<T> call) {
        this.mContext = context;
        this.mCall = call;
        mDialog = new LoadingDialog(context);
    }

    public HttpModel(BasePresenter P, Context context, Call<T> call) {
        this.mReference = new WeakReference<BasePresenter>(P);
        this.mContext = context;
        this.mCall = call;
        mDialog = new LoadingDialog(context);
    }

    /**
     * Each public overload fills in defaults of tag -888, toast on, loading on and no title,
     * unless its name or arguments say otherwise; for example doRequestNoToast(3, l) becomes
     * doRequest(3, false, true, null, l).
     */
    public void doRequest(CallBackListener<T> listener) {
        doRequest(defaultTag, true, true, null, listener);
    }

    public void doRequest(CallBackListener<T> listener, boolean isShowLoading) {
        doRequest(defaultTag, true, isShowLoading, null, listener);
    }

    public void doRequest(String title, CallBackListener<T> listener) {
        doRequest(defaultTag, true, true, title, listener);
    }

    public void doRequest(int isWhich, CallBackListener<T> listener) {
        doRequest(isWhich, true, true, null, listener);
    }

    public void doRequest(int isWhich, String title, CallBackListener<T> listener) {
        doRequest(isWhich, true, true, title, listener);
    }

    public void doRequest(int isWhich, boolean isShowLoading, CallBackListener<T> listener) {
        doRequest(isWhich, true, isShowLoading, null, listener);
    }

    public void doRequest(boolean isShowToast, boolean isShowLoading, CallBackListener<T> listener) {
        doRequest(defaultTag, isShowToast, isShowLoading, null, listener);
    }

    public void doRequestNoLoading(CallBackListener<T> listener) {
        doRequest(defaultTag, true, false, null, listener);
    }

    public void doRequestNoLoading(int isWhich, CallBackListener<T> listener) {
        doRequest(isWhich, true, false, null, listener);
    }

    public void doRequestNoToastNoLoading(int isWhich, CallBackListener<T> listener) {
        doRequest(isWhich, false, false, null, listener);
    }

    public void doRequestNoToast(int isWhich, CallBackListener<T> listener) {
        doRequest(isWhich, false, true, null, listener);
    }

    /**
     * The context must be an Activity, since it is cast here and its isDestroyed state gates both
     * the dialog and every listener call.
     */
    private void doRequest(final int isWhich, final boolean isShowToast, boolean isShowLoading, String loadingTitle, final CallBackListener<T> listener) {

        final Activity mActivity = (Activity) mContext;
        if (isShowLoading) {
            if (!mActivity.isDestroyed()) {
                if (TextUtils.isEmpty(loadingTitle)) {
                    mDialog.show();
                } else {
                    mDialog.show(loadingTitle);
                }
            } else {
                // Nulling an unshown dialog lets recycleSrc skip dismissing it.
                mDialog = null;
            }
        } else {
            mDialog = null;
        }

        // enqueue runs the call off the caller's thread; Retrofit on Android delivers these
        // callbacks on the main thread, which the toasts and dialog rely on.
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                PrintUtilsJava.pringtLog("onResponse------------->001");
                // Set just before onSuccess, so an exception thrown from inside onSuccess is not
                // reported again as an error by the catch below.
                boolean successDelivered = false;
                try {
                    T mBaseResponse = response.body();
                    if (mBaseResponse != null) {
                        // Success means the string status "200" only; a null, empty or other
                        // status, such as "500", goes to the error branch with the server's own
                        // description.
                        if (!TextUtils.isEmpty(mBaseResponse.getStatus()) && mBaseResponse.getStatus().equals("200")) {
                            LogUtils.e("------------onResponse -> response.body().getStatus() = 200 ----------------");
                            // When the Activity is gone, a successful response is dropped without
                            // any callback, though the log lines still run.
                            if (!mActivity.isDestroyed()) {
                                mBaseResponse.setTag(isWhich);
                                successDelivered = true;
                                listener.onSuccess(mBaseResponse);
                            }
                            PrintUtilsJava.pringtLog("onResponse------------->002 ---200");
                        } else {
                            LogUtils.e("------------onResponse -> response.body().getStatus() != 200 ----------------");
                            // Toasts are shown even when the Activity is destroyed; only listener
                            // calls are gated.
                            if (isShowToast) {
                                ToastUtils.showShort(mBaseResponse.getDesc());
                            }
                            if (!mActivity.isDestroyed()) {
                                ErrorBean mErrorBean = new ErrorBean(mBaseResponse.getStatus(), mBaseResponse.getDesc());
                                mErrorBean.setTag(isWhich);
                                listener.onError(mErrorBean);
                            }
                            PrintUtilsJava.pringtLog("onResponse------------->003 ---非200的情况");
                        }
                    } else {
                        // A null body, which Retrofit gives for example on a non-2xx HTTP status,
                        // becomes an empty ErrorBean with the generic server-error toast.
                        LogUtils.e("------------onResponse -> response.body() = null ----------------");
                        if (isShowToast) {
                            ToastUtils.showShort(R.string.server_error_notice);
                        }
                        if (!mActivity.isDestroyed()) {
                            ErrorBean mErrorBean = new ErrorBean();
                            mErrorBean.setTag(isWhich);
                            listener.onError(mErrorBean);
                        }
                        PrintUtilsJava.pringtLog("onResponse------------->004 ---response.body()=null的情况");
                    }
                } catch (Exception e) {
                    LogUtils.e("------------onResponse -> Exception -> 出错啦-----------------");
                    PrintUtilsJava.pringtLog("onResponse------------->005 ---出错啦的情况");
                    e.printStackTrace();
                    // The fallback error is reported only when onSuccess was not already called.
                    if (!successDelivered) {
                        if (isShowToast) {
                            ToastUtils.showShort(R.string.server_error_notice);
                        }
                        if (!mActivity.isDestroyed()) {
                            ErrorBean mErrorBean = new ErrorBean();
                            mErrorBean.setTag(isWhich);
                            listener.onError(mErrorBean);
                        }
                    }
                }
                // Resources are released after every response path, including the exception path.
                recycleSrc();
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                t.printStackTrace();
                PrintUtilsJava.pringtLog("onFailure------------->001");
                try {
                    // Only this branch keeps the status and description carried by an ApiException
                    // in the ErrorBean.
                    if (t instanceof ApiException) {
                        LogUtils.e("------onFailure -> ApiException -> 非200------------------");
                        if (isShowToast) {
                            ToastUtils.showShort(((ApiException) t).getDesc());
                        }
                        if (!mActivity.isDestroyed()) {
                            ErrorBean mErrorBean = new ErrorBean(((ApiException) t).getStatus(), ((ApiException) t).getDesc());
                            mErrorBean.setTag(isWhich);
                            listener.onError(mErrorBean);
                        }
                    } else if (t instanceof JsonSyntaxException || t instanceof JsonIOException) {
                        LogUtils.e("-----------------onFailure -> 服务器出错，无法解析JSON-----------------");
                        if (isShowToast) {
                            ToastUtils.showShort(R.string.server_error_notice);
                        }
                        if (!mActivity.isDestroyed()) {
                            ErrorBean mErrorBean = new ErrorBean();
                            mErrorBean.setTag(isWhich);
                            listener.onError(mErrorBean);
                        }
                    } else {
                        LogUtils.e("-----------------onFailure -> 网络出错啦-------------------");
                        if (isShowToast) {
                            ToastUtils.showShort(R.string.net_error_notice);
                        }
                        if (!mActivity.isDestroyed()) {
                            ErrorBean mErrorBean = new ErrorBean("1948", "无法连接到网络，请稍后重试");
                            mErrorBean.setTag(isWhich);
                            listener.onError(mErrorBean);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtils.e("-----------------onFailure -> Exception -> 出错啦----------------------");
                    e2.printStackTrace();
                    if (isShowToast) {
                        ToastUtils.showShort(R.string.server_error_notice);
                    }
                    if (!mActivity.isDestroyed()) {
                        ErrorBean mErrorBean = new ErrorBean();
                        mErrorBean.setTag(isWhich);
                        listener.onError(mErrorBean);
                    }
                }
                recycleSrc();
            }
        });
    }

    /**
     * Runs once per request from either callback; afterwards mContext and mCall are null, so an
     * HttpModel must be used for a single request only. It also resets defaultTag to 0.
     */
    private void recycleSrc() {
        defaultTag = 0;
        mContext = null;
        mCall = null;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (null != mReference) {
            mReference.clear();
            mReference = null;
        }
    }
}
