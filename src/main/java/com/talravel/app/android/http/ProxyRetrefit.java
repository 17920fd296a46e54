/*
 * Wraps Retrofit calls that return raw JSON text and turns each reply into callbacks on a
 * listener. The class is a single shared instance with one Gson, and each public method enqueues
 * one request. Most methods first show or skip a LoadingDialog according to the toast argument.
 * When the reply arrives they dismiss the dialog and parse the body as a JSONObject. A status
 * field equal to "200" counts as success, and the body is then deserialized into the caller's
 * BaseResponse subclass and tagged. Every other outcome goes to an error callback. All listener
 * calls are skipped once the Activity behind the context is destroyed.
 */
package com.talravel.app.android.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.interf.StringCallBackStatueListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProxyRetrefit {

    /**
     * Created lazily by getInstance and then shared by every caller. The class keeps no
     * per-request state, because each request's dialog, tag and listener live in the variables its
     * anonymous Callback captures. One instance can therefore serve several requests in flight.
     */
    private static ProxyRetrefit mInstance;

    /**
     * One Gson is reused for every success path. fromJson reads the trimmed body into whichever
     * BaseResponse subclass the caller passes as cls.
     */
    private final Gson mGson = new Gson();

    /**
     * Private, so instances come only from getInstance.
     */
    private ProxyRetrefit() {
    }

    /**
     * Returns the shared instance and creates it on the first call. Later calls skip the null
     * branch and get the same object back.
     */
    public static ProxyRetrefit getInstance() {
        if (mInstance == null) {
            synchronized (ProxyRetrefit.class) {
                mInstance = new ProxyRetrefit();
            }
        }
        return mInstance;
    }

    /**
     * 网络请求
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParams(final Context context, Call<String> call,
                           Class<? extends BaseResponse> cls, final int requestTag,
                           final String toast, final StringCallBackListener<BaseResponse> stringBackListen) {

        // The context is cast to Activity up front so that every later step can test
        // isDestroyed(). A non-Activity context throws ClassCastException here, before any dialog
        // is shown or any request is enqueued.
        final Activity mActivity = (Activity) context;
        // Declared final so the anonymous Callback can capture it. It stays null when no dialog
        // was requested, and both callbacks test for that before dismissing.
        final LoadingDialog finalDialog;

        // toast acts as a mode switch. "1" means no dialog, "-1" shows the dialog with its default
        // text, and any other value, null included, is passed to show() as the message. For
        // example, toast null matches neither string, so a dialog is created and show(null) is
        // called.
        if (!TextUtils.equals(toast, "1")) {//若是不要对话框,则不创建loadingDialog
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                //在活动销毁时，不能显示对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed())
                    loadingDialog.show(toast);
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        // enqueue sends the request asynchronously and returns at once. The outcome arrives
        // through exactly one of onResponse or onFailure below.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse");
                // The dialog is dismissed before anything else, whatever the outcome, so it does
                // not outlive the request. The isDestroyed check avoids touching the window of an
                // Activity that is already gone.
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 00");
                // With toast "1", nothing before this point dereferences the Activity. A null
                // context therefore reaches this guard and returns quietly, with no listener
                // callback at all.
                if (context == null) {
                    return;
                }
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 01");
                // body() holds the unparsed JSON text. Retrofit leaves it null for non-2xx HTTP
                // codes, so those responses take the empty branch below and report onServerError
                // with an empty message.
                String nonNullObject = response.body();//向服务器获取的json数据(未解析)
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 01  body :" + nonNullObject);
                try {
                    LogUtils.e("dev--->ProxyRetrefit ------------onResponse 1");
                    if (TextUtils.isEmpty(nonNullObject)) {
                        LogUtils.e("dev--->ProxyRetrefit ------------onResponse 2");
                        //isDestroyed() 判断Activity已经销毁时不能操作什么（一般在Activity销毁时，无法操作ui，会抛出异常）
                        if (!mActivity.isDestroyed()) {
                            stringBackListen.onServerError(requestTag, "");//返回对象为空,调用失败onServerError()
                        }
                    } else {
                        // Malformed JSON throws JSONException here, and the catch below turns that
                        // into onServerError with the server_error_notice string.
                        JSONObject object = new JSONObject(nonNullObject);
                        // Success is decided by the body's status field, not by the HTTP code.
                        // getString turns a number into its text, so both "200" and 200 match. A
                        // missing field, or a value such as "500", goes to the error branch.
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求success");
                            if (!mActivity.isDestroyed()) {//是否在Activity销毁的时候调用
                                //将JSONObject转换为BaseResponse
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                // The request tag is stored on the bean, so a listener shared by
                                // several requests can tell which request this result answers.
                                data.setTag(requestTag);//bean里面setTag
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息,最后调用失败onServerError()
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                // desc must be present. If it is missing, getString throws, and
                                // the catch reports the generic server_error_notice instead of the
                                // server's own text.
                                stringBackListen.onServerError(requestTag, object.getString("desc"));//异常提示信息
                            }
                        }
                    }
                } catch (Exception e) {//执行上面的try代码段，发生了异常，则catch住
                    // Any exception in the try block lands here, including one thrown from the
                    // listener's own onSuccess or onServerError. A listener that throws therefore
                    // gets a further onServerError call for the same request.
                    if (!mActivity.isDestroyed()) {
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice));
                    }
                    LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败catch---服务器" + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network-level failures such as no connection or a timeout end here. The dialog
                // is dismissed just as in onResponse.
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    // Reported through onNetError with the localized net_error_notice, which keeps
                    // transport failures apart from the onServerError cases above.
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
                LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败onFailure--");
            }
        });
    }

    public void postParamsNoToast(final Context context, Call<String> call,
                                  Class<? extends BaseResponse> cls, final int requestTag,
                                  final String toast, final StringCallBackListener<BaseResponse> stringBackListen) {

        // Uses the same dialog, parsing and callback rules as postParams. It differs only in
        // writing fewer log lines and not printing the stack trace when parsing fails.
        final Activity mActivity = (Activity) context;
        final LoadingDialog finalDialog;

        // Despite the method's name, toast still selects the dialog mode, and only "1" suppresses
        // the dialog.
        if (!TextUtils.equals(toast, "1")) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed()) {
                    loadingDialog.show(toast);
                }
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                String nonNullObject = response.body();

                try {
                    // An empty or null body, including any non-2xx HTTP reply, reports
                    // onServerError with an empty message, as in postParams.
                    if (TextUtils.isEmpty(nonNullObject)) {
                        if (!mActivity.isDestroyed())
                            stringBackListen.onServerError(requestTag, "");//返回对象为空
                    } else {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                data.setTag(requestTag);
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息
                            LogUtils.e("dev--->ProxyRetrefitNOToast ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                stringBackListen.onServerError(requestTag, object.getString("desc"));//异常提示信息
                            }
                        }
                    }
                } catch (Exception e) {
                    if (!mActivity.isDestroyed()) {
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice));
                    }
                    LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求失败---服务器" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
            }
        });
    }

    public void postParamsNoToastServiceStatus(final Context context, Call<String> call,
                                               Class<? extends BaseResponse> cls, final int requestTag,
                                               final String toast, final StringCallBackListener<BaseResponse> stringBackListen) {

        // Follows postParamsNoToast except in the error branch, which reports the status code
        // itself instead of desc whenever that field exists.
        final Activity mActivity = (Activity) context;
        final LoadingDialog finalDialog;

        if (!TextUtils.equals(toast, "1")) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed()) {
                    loadingDialog.show(toast);
                }
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                String nonNullObject = response.body();

                try {
                    if (TextUtils.isEmpty(nonNullObject)) {
                        if (!mActivity.isDestroyed())
                            stringBackListen.onServerError(requestTag, "");//返回对象为空
                    } else {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                data.setTag(requestTag);
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息
                            LogUtils.e("dev--->ProxyRetrefitNOToast ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                // Inside this branch, a status that is present is always something
                                // other than "200", so the listener receives the raw code. For
                                // example, {"status":"401","desc":"x"} yields onServerError(tag,
                                // "401"). Only a body with no status at all falls back to desc,
                                // and that throws into the catch if desc is also absent.
                                if (object.has("status")) {
                                    stringBackListen.onServerError(requestTag, object.getString("status"));//异常提示信息
                                } else {
                                    stringBackListen.onServerError(requestTag, object.getString("desc"));//异常提示信息
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    if (!mActivity.isDestroyed()) {
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice));
                    }
                    LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求失败---服务器" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
            }
        });
    }

    /**
     * 网络请求(判断有没有权限，以及有没有试用)
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParamsJustRight(final Context context, Call<String> call,
                                    Class<? extends BaseResponse> cls, final int requestTag,
                                    final String toast, final RightCallBackListener<BaseResponse> stringBackListen) {

        // No dialog is created here, and this method only ever reports a success.
        final Activity mActivity = (Activity) context;

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A null context ends the callback silently, the same as every other non-success
                // outcome here.
                if (context == null) {
                    return;
                }
                String nonNullObject = response.body();

                // Only a non-empty body whose status is "200" produces a callback. Empty bodies,
                // other status values, parse errors and a missing is_power or is_try field all end
                // with no listener call.
                try {
                    if (!TextUtils.isEmpty(nonNullObject)) {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                // data is passed as null, so the listener must work from the
                                // trimmed raw body and the two flag strings. is_power and is_try
                                // are read with getString, so numbers arrive as their text; a
                                // value of 1 becomes "1".
                                stringBackListen.onSuccess(null, nonNullObject.trim(), object.getString("is_power"), object.getString("is_try"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // 解析失败时不回调
                }
            }

            // Network failures are silent too, so a caller waiting on this listener hears nothing
            // unless the request succeeds.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // 请求失败时不回调
            }
        });
    }

    /**
     * 网络请求(拿到的数据放在缓存中)
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParamsJustForCache(final Context context, Call<String> call,
                                       Class<? extends BaseResponse> cls, final int requestTag,
                                       final String toast, final RightCallBackListener<BaseResponse> stringBackListen) {

        // Uses the same rule as postParamsJustRight: one success callback, or nothing at all.
        final Activity mActivity = (Activity) context;

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (context == null) {
                    return;
                }
                String nonNullObject = response.body();

                try {
                    if (!TextUtils.isEmpty(nonNullObject)) {
                        JSONObject object = new JSONObject(nonNullObject);
                        // Empty bodies, any other status and parse errors fall through or are
                        // swallowed, so no error callback exists for this method.
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                // The third argument carries the request tag as text and the
                                // fourth is empty. For example, requestTag 7 arrives as "7", which
                                // lets one listener tell requests apart while data stays null.
                                stringBackListen.onSuccess(null, nonNullObject.trim(), requestTag + "", "");
                            }
                        }
                    }
                } catch (Exception e) {
                    // 解析失败时不回调
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // 请求失败时不回调
            }
        });
    }

    /**
     * 网络请求
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParamsEXC(final Context context, Call<String> call,
                              Class<? extends BaseResponse> cls, final int requestTag,
                              final String toast, final StringCallBackListener<BaseResponse> stringBackListen) {

        // Same flow as postParams.
        final Activity mActivity = (Activity) context;
        // Dialog setup matches postParams: only toast "1" skips the dialog.
        final LoadingDialog finalDialog;
        if (!TextUtils.equals(toast, "1")) {//若是不要对话框,则不创建loadingDialog
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed()) {
                    loadingDialog.show(toast);
                }
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                try {
                    // Reading body() sits inside the try here, so any exception raised while
                    // reading it is also reported as server_error_notice.
                    String nonNullObject = response.body();//向服务器获取的json数据(未解析)
                    if (TextUtils.isEmpty(nonNullObject)) {
                        if (!mActivity.isDestroyed())
                            stringBackListen.onServerError(requestTag, "");//返回对象为空
                    } else {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                data.setTag(requestTag);
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                stringBackListen.onServerError(requestTag, object.getString("desc"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // The stack trace and log line are written before the listener is notified, so
                    // they are recorded even if onServerError itself throws.
                    e.printStackTrace();
                    LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败" + e.toString());
                    if (!mActivity.isDestroyed()) {
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
                LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败onFailure--");
            }
        });
    }

    /**
     * 网络请求  返回 page
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParamsNoToastV7_2(final Context context, Call<String> call,
                                      Class<? extends BaseResponse> cls, final int requestTag,
                                      final String toast, final StringCallBackListener<BaseResponse> stringBackListen,
                                      final int tagPage) {

        // Follows postParamsNoToast, with one addition: tagPage is copied onto the bean next to
        // requestTag.
        final Activity mActivity = (Activity) context;
        final LoadingDialog finalDialog;
        if (!TextUtils.equals(toast, "1")) {//若是不要对话框,则不创建loadingDialog
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed()) {
                    loadingDialog.show(toast);
                }
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                String nonNullObject = response.body();

                try {
                    if (TextUtils.isEmpty(nonNullObject)) {
                        if (!mActivity.isDestroyed())
                            stringBackListen.onServerError(requestTag, "");//返回对象为空
                    } else {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求success");
                            if (!mActivity.isDestroyed()) {
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                data.setTag(requestTag);
                                // tagPage goes out with the result, so the listener can match a
                                // page of data to the request that asked for it. It is set only on
                                // success; error callbacks carry requestTag alone.
                                data.setTagPage(tagPage);
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息
                            LogUtils.e("dev--->ProxyRetrefitNOToast ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                stringBackListen.onServerError(requestTag, object.getString("desc"));//异常提示信息
                            }
                        }
                    }
                } catch (Exception e) {
                    if (!mActivity.isDestroyed()) {
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice));
                    }
                    LogUtils.e("dev--->ProxyRetrefit NOToast------------网络请求失败---服务器" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
            }
        });
    }

    /**
     * 网络请求,添加statue状态码
     *
     * @param context
     * @param call
     * @param cls              用来解析response返回结果的类
     * @param requestTag       请求标志
     * @param toast
     * @param stringBackListen
     */
    public void postParamsStatue(final Context context, Call<String> call,
                                 Class<? extends BaseResponse> cls, final int requestTag,
                                 final String toast, final StringCallBackStatueListener<BaseResponse> stringBackListen) {

        // Dialog setup and success handling match postParams. Every server-side failure, however,
        // goes through the four-argument onServerError, which adds an int and a code string.
        final Activity mActivity = (Activity) context;
        final LoadingDialog finalDialog;
        if (!TextUtils.equals(toast, "1")) {//若是不要对话框,则不创建loadingDialog
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (TextUtils.equals(toast, "-1")) { //显示默认对话框
                if (!mActivity.isDestroyed())
                    loadingDialog.show();
            } else {
                if (!mActivity.isDestroyed()) {
                    loadingDialog.show(toast);
                }
            }
            finalDialog = loadingDialog;
        } else {
            finalDialog = null;
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse");
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 00");
                if (context == null) {
                    return;
                }
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 01");
                String nonNullObject = response.body();//向服务器获取的json数据(未解析)
                LogUtils.e("dev--->ProxyRetrefit ------------onResponse 01  body :" + nonNullObject);
                try {
                    LogUtils.e("dev--->ProxyRetrefit ------------onResponse 1");
                    if (TextUtils.isEmpty(nonNullObject)) {
                        LogUtils.e("dev--->ProxyRetrefit ------------onResponse 2");
                        //isDestroyed() 判断Activity已经销毁时不能操作什么（一般在Activity销毁时，无法操作ui，会抛出异常）
                        if (!mActivity.isDestroyed()) {
                            // An empty or null body, which includes non-2xx HTTP replies, reports
                            // an empty message with the fixed pair 2 and "524".
                            stringBackListen.onServerError(requestTag, "", 2, "524");//返回对象为空,调用失败onServerError()
                        }
                    } else {
                        JSONObject object = new JSONObject(nonNullObject);
                        if (object.has("status") && TextUtils.equals(object.getString("status"), "200")) {//服务端返回正常数据
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求success");
                            if (!mActivity.isDestroyed()) {//是否在Activity销毁的时候调用
                                //将JSONObject转换为BaseResponse
                                BaseResponse data = mGson.fromJson(nonNullObject.trim(), cls);
                                data.setTag(requestTag);//bean里面setTag
                                stringBackListen.onSuccess(data, nonNullObject);
                            }
                        } else {//服务端返回异常数据，则直接解析提示信息,最后调用失败onServerError()
                            LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败");
                            if (!mActivity.isDestroyed()) {
                                // This test splits the two ways the success check can fail: a
                                // status that is present but not "200", or no status field at all.
                                if (object.has("status")) {
                                    // The actual code goes in the fourth argument, with 3 as the
                                    // int and a fixed notice as the message. For example, status
                                    // "404" gives (tag, notice, 3, "404").
                                    stringBackListen.onServerError(requestTag, "没有数据哦~", 3, object.getString("status"));//异常提示信息
                                } else {
                                    // Without a status field the message is the literal "404". The
                                    // pair is the same 2 and "524" used for empty bodies and
                                    // exceptions, so the listener cannot tell these three cases
                                    // apart by the pair.
                                    stringBackListen.onServerError(requestTag, "404", 2, "524");//异常提示信息
                                }
                            }
                        }
                    }
                } catch (Exception e) {//执行上面的try代码段，发生了异常，则catch住
                    if (!mActivity.isDestroyed()) {
                        // Parse failures, a throwing listener included, use the same 2 and "524"
                        // pair with the generic server_error_notice as the message.
                        stringBackListen.onServerError(requestTag, context.getResources().getString(R.string.server_error_notice), 2, "524");
                    }
                    LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败catch---服务器" + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (finalDialog != null && !mActivity.isDestroyed()) {
                    finalDialog.dismiss();
                }
                if (context == null) {
                    return;
                }
                if (!mActivity.isDestroyed()) {
                    // Transport failures still go through the two-argument onNetError, so they
                    // carry no int or code string.
                    stringBackListen.onNetError(requestTag, context.getResources().getString(R.string.net_error_notice));
                }
                LogUtils.e("dev--->ProxyRetrefit ------------网络请求失败onFailure--");
            }
        });
    }

}
