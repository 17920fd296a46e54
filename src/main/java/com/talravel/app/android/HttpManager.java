/*
 * Sends HTTP POST requests through OkGo for Activities and hands each reply to a listener as a
 * bean. A request carries either a request object written as a JSON body or a parameter string in
 * the form field "params"; uploadFile sends the current user's fields together with files. Most
 * calls build their own LoadingDialog and StringCallback: onStart may show the dialog, onSuccess
 * checks the reply's "status" field (doPostParamsECX and the OkResponseInterface path skip this),
 * decodes the body with the shared Gson into the caller's class and stamps the request tag, and
 * onFinish dismisses the dialog. Listener calls are skipped once the Activity is destroyed. Apart
 * from the singleton itself, the only shared state is one pretty-printing Gson that both writes
 * request bodies and reads replies.
 */
package com.talravel.app.android;

import android.app.Activity;
import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.RequestParams;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * A lazily created singleton whose public methods all return void and report only through the
 * listener they are given, since OkGo's execute runs the request asynchronously.
 */
public class HttpManager {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to an instance that is only partly built.
     */
    private static volatile HttpManager mInstance;
    /**
     * Shared by every request. Because pretty printing is on, the JSON bodies written by
     * doPostRequest, doPostRequestNoToast and doPost are indented across several lines. The same
     * Gson decodes replies into the caller's bean class.
     */
    private Gson mGson;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private HttpManager() {
        mGson = new GsonBuilder().setPrettyPrinting().create();

    }

    /**
     * Double-checked locking. The first unsynchronized check keeps later calls free of the lock.
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static HttpManager getInstance() {
    	if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 简单Post请求，请求标记为0，显示默认加载提示
     *
     * @param context  上下文对象
     * @param url      请求地址
     * @param request  请求实体类
     * @param clz      结果类class
     * @param listener http请求回调接口
     */
    public void doSimplePostRequest(Context context, String url, RequestParams request, Class<? extends BaseBean> clz, HttpCallBackListener listener) {
        // Uses tag 0 and "-1", so the dialog shows its default text. Because this goes through
        // doPostRequest, errors are also toasted.
        doPostRequest(context, url, request, clz, 0, "-1", listener);
    }

    /**
     * Post请求，会提示失败信息
     *
     * @param context       上下文对象
     * @param url           请求地址
     * @param request       请求实体类
     * @param clz           结果类class
     * @param requestTag    请求标记
     * @param dialogMessage 请求时提示的信息,"-1"表示默认显示"加载提示"、为"1"表示不显示加载提示信息
     *                      其他值表示显示对应提示信息
     * @param listener      http请求回调接口
     */
    public void doPostRequest(final Context context, String url, final RequestParams request, final Class<? extends BaseBean> clz, final int requestTag, final String dialogMessage, final HttpCallBackListener listener) {
        // The request is serialized twice, once for the log and once as the body. Both come from
        // the same Gson, so the logged text matches what is sent.
        LogUtils.e("URL：" + url);
        LogUtils.e("Params：" + mGson.toJson(request));
        LogUtils.e("MessageContent：" + dialogMessage);
        // The context must be an Activity, or this cast throws ClassCastException before any
        // request is made. Every callback below checks isDestroyed on it before it touches the
        // listener, the dialog or a toast.
        final Activity activity = (Activity) context;
        // One dialog per request. onStart shows it, and it is dismissed in onFinish; on failure it
        // is also dismissed in onError, so dismiss is called twice.
        final LoadingDialog dialog = new LoadingDialog(context);
        // Tagging with the context lets OkGo cancel all requests for this screen by that tag.
        // upString sends the JSON text as the raw request body, not as form fields.
        OkGo.<String>post(url)
                .tag(context)
                .upString(mGson.toJson(request))
                .execute(new StringCallback() {

                    // Runs when OkGo gets no usable reply. The error bean is flagged as a network
                    // error, so a listener can tell it apart from a server rejection, which
                    // reaches onReqError from onSuccess with a status and no flag.
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("--------onError - > 网络请求失败了--------");
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setTag(requestTag);
                            error.setDesc(context.getResources().getString(R.string.net_error_open));
                            error.setIs_net_error(true);
                            listener.onReqError(error);
                            dialog.dismiss();
                            UIHelper.showMessage(context.getResources().getString(R.string.net_error_open));
                        }
                    }

                    // A reply counts as success only when its "status" value reads "200". For
                    // example, {"status":"200","desc":"ok"} goes to onReqSuccess, while
                    // {"status":"401","desc":"denied"} becomes an error bean holding "401" and
                    // "denied", and "denied" is toasted.
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("--------onSuccess - > 网络请求成功了--------");
                        try {
                            String result = response.body();
                            LogUtils.e("ReponseContent：" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when "status" or "desc" is missing,
                            // and a body that is not JSON already fails in the constructor above.
                            // Both cases end in the catch block below.
                            String status = jsonObject.getString("status");
                            String desc = jsonObject.getString("desc");
                            LogUtils.e("ResponseCode：" + status);
                            LogUtils.e("ResponseDesc：" + desc);
                            if (status.equals("200")) {
                                if (!activity.isDestroyed()) {
                                    // The whole body is decoded into clz, so the class must fit
                                    // the reply's shape. The request tag and the raw text are then
                                    // attached, so one listener shared by several requests can
                                    // tell them apart by tag.
                                    BaseBean mResponseBean = mGson.fromJson(result, clz);
                                    mResponseBean.setTag(requestTag);
                                    mResponseBean.setJson(result);
                                    listener.onReqSuccess(mResponseBean);
                                }
                            } else {
                                if (!activity.isDestroyed()) {
                                    BaseBean error = new BaseBean();
                                    error.setStatus(status);
                                    error.setTag(requestTag);
                                    error.setDesc(desc);
                                    listener.onReqError(error);
                                    UIHelper.showMessage(desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("--------try catch - > 数据解析异常，服务端返回数据格式错误--------");
                            if (!activity.isDestroyed()) {
                                BaseBean error = new BaseBean();
                                error.setTag(requestTag);
                                error.setDesc(context.getResources().getString(R.string.net_error));
                                listener.onReqError(error);
                                UIHelper.showMessage(context.getResources().getString(R.string.net_error));
                            }
                            e.printStackTrace();
                        }
                    }

                    // OkGo calls this after onSuccess or onError, so the dialog is dismissed
                    // whatever the outcome.
                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    // dialogMessage "1" shows nothing, "-1" shows the default text, and any other
                    // string becomes the dialog text, e.g. "Saving" leads to
                    // dialog.show("Saving"). A null dialogMessage throws here, because equals is
                    // called on it.
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (!activity.isDestroyed()) {
                            if (!dialogMessage.equals("1")) {
                                if (dialogMessage.equals("-1")) {
                                    dialog.show();
                                } else {
                                    dialog.show(dialogMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Post请求，不提示错误信息
     *
     * @param context       上下文对象
     * @param url           请求地址
     * @param request       请求实体类
     * @param clz           结果类class
     * @param requestTag    请求标记
     * @param dialogMessage 请求时提示的信息,"-1"表示默认显示"加载提示"、为"1"表示不显示加载提示信息
     *                      其他值表示显示对应提示信息
     * @param listener      http请求回调接口
     */
    public void doPostRequestNoToast(final Context context, String url, final RequestParams request, final Class<? extends BaseBean> clz, final int requestTag, final String dialogMessage, final HttpCallBackListener listener) {
        // Follows the same flow as doPostRequest, including the Activity cast and the "200" rule,
        // but never calls UIHelper. Failures reach only the listener, which must tell the user
        // itself.
        LogUtils.e("URL：" + url);
        LogUtils.e("Params：" + mGson.toJson(request));
        LogUtils.e("MessageContent：" + dialogMessage);
        final Activity activity = (Activity) context;
        final LoadingDialog dialog = new LoadingDialog(context);
        OkGo.<String>post(url)
                .tag(context)
                .upString(mGson.toJson(request))
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("--------onError - > 网络请求失败了--------");
                        // Sets the network-error flag just as doPostRequest does, so the listener
                        // can still pick its own message for transport failures.
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setTag(requestTag);
                            error.setDesc(context.getResources().getString(R.string.net_error_open));
                            error.setIs_net_error(true);
                            listener.onReqError(error);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("--------onSuccess - > 网络请求成功了--------");
                        try {
                            String result = response.body();
                            LogUtils.e("ReponseContent：" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String desc = jsonObject.getString("desc");
                            LogUtils.e("ResponseCode：" + status);
                            LogUtils.e("ResponseDesc：" + desc);
                            // Same status rule: only "200" is decoded into clz. Any other code
                            // reaches onReqError with the server's status and desc, and nothing is
                            // shown on screen.
                            if (status.equals("200")) {
                                if (!activity.isDestroyed()) {
                                    BaseBean mResponseBean = mGson.fromJson(result, clz);
                                    mResponseBean.setTag(requestTag);
                                    mResponseBean.setJson(result);
                                    listener.onReqSuccess(mResponseBean);
                                }
                            } else {
                                if (!activity.isDestroyed()) {
                                    BaseBean error = new BaseBean();
                                    error.setStatus(status);
                                    error.setTag(requestTag);
                                    error.setDesc(desc);
                                    listener.onReqError(error);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("--------try catch - > 数据解析异常，服务端返回数据格式错误--------");
                            if (!activity.isDestroyed()) {
                                BaseBean error = new BaseBean();
                                error.setTag(requestTag);
                                error.setDesc(context.getResources().getString(R.string.net_error));
                                listener.onReqError(error);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // Same dialogMessage encoding as doPostRequest: "1" shows no dialog, "-1"
                        // the default text, and anything else that text.
                        if (!activity.isDestroyed()) {
                            if (!dialogMessage.equals("1")) {
                                if (dialogMessage.equals("-1")) {
                                    dialog.show();
                                } else {
                                    dialog.show(dialogMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 参数方式请求，有toast提示
     *
     * @param context       上下文对象
     * @param url           请求地址
     * @param params        请求参数
     * @param clz           结果类class
     * @param requestTag    请求标记
     * @param dialogMessage 请求时提示的信息,"-1"表示默认显示"加载提示"、为"1"表示不显示加载提示信息
     *                      其他值表示显示对应提示信息
     * @param listener      http请求回调接口
     */
    public void doPostParams(final Context context, String url, final Params params, final Class<? extends BaseBean> clz, final int requestTag, final String dialogMessage, final HttpCallBackListener listener) {
        LogUtils.e("http_URL：" + url);
        LogUtils.e("http_Params：" + params.getParams());
        LogUtils.e("http_MessageContent：" + dialogMessage);
        final Activity activity = (Activity) context;
        final LoadingDialog dialog = new LoadingDialog(context);
        // The payload is the string from Params.getParams, sent as one form field named "params"
        // rather than as a raw body. The server has to read the JSON from that field.
        OkGo.<String>post(url)
                .tag(context)
                .params("params", params.getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("http_--------onError - > 网络请求失败了--------");
                        // This error bean is built the same way as in doPostRequest: it has the
                        // network flag and the net_error_open text, and that text is also toasted.
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setTag(requestTag);
                            error.setIs_net_error(true);
                            error.setDesc(context.getResources().getString(R.string.net_error_open));
                            listener.onReqError(error);
                            dialog.dismiss();
                            UIHelper.showMessage(context.getResources().getString(R.string.net_error_open));
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("http_--------onSuccess - > 网络请求成功了--------");
                        try {
                            String result = response.body();
                            LogUtils.e("ReponseContent：" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String desc = jsonObject.getString("desc");
                            LogUtils.e("ResponseCode：" + status);
                            LogUtils.e("ResponseDesc：" + desc);
                            // Same "200" rule as doPostRequest. A rejection is passed to
                            // onReqError and its desc is toasted.
                            if (status.equals("200")) {
                                if (!activity.isDestroyed()) {
                                    BaseBean mResponseBean = mGson.fromJson(result, clz);
                                    mResponseBean.setTag(requestTag);
                                    mResponseBean.setJson(result);
                                    listener.onReqSuccess(mResponseBean);
                                }
                            } else {
                                if (!activity.isDestroyed()) {
                                    BaseBean error = new BaseBean();
                                    error.setStatus(status);
                                    error.setTag(requestTag);
                                    error.setDesc(desc);
                                    listener.onReqError(error);
                                    UIHelper.showMessage(desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("http_--------try catch - > 数据解析异常，服务端返回数据格式错误--------");
                            if (!activity.isDestroyed()) {
                                BaseBean error = new BaseBean();
                                error.setTag(requestTag);
                                error.setDesc(context.getResources().getString(R.string.net_error));
                                listener.onReqError(error);
                                UIHelper.showMessage(context.getResources().getString(R.string.net_error));
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (!activity.isDestroyed()) {
                            if (!dialogMessage.equals("1")) {
                                if (dialogMessage.equals("-1")) {
                                    dialog.show();
                                } else {
                                    dialog.show(dialogMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 参数方式请求，无toast提示
     *
     * @param context       上下文对象
     * @param url           请求地址
     * @param params        请求参数
     * @param clz           结果类class
     * @param requestTag    请求标记
     * @param dialogMessage 请求时提示的信息,"-1"表示默认显示"加载提示"、为"1"表示不显示加载提示信息
     *                      其他值表示显示对应提示信息
     * @param listener      http请求回调接口
     */
    public void doPostParamsNoToast(final Context context, String url, final Params params, final Class<? extends BaseBean> clz, final int requestTag, final String dialogMessage, final HttpCallBackListener listener) {
        LogUtils.e("http_URL：" + url);
        LogUtils.e("http_Params：" + params.getParams());
        LogUtils.e("http_MessageContent：" + dialogMessage);
        final Activity activity = (Activity) context;
        final LoadingDialog dialog = new LoadingDialog(context);
        // Same form-field request as doPostParams, but no branch shows a toast, so errors reach
        // only the listener.
        OkGo.<String>post(url)
                .tag(context)
                .params("params", params.getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("http_--------onError - > 网络请求失败了--------");
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setTag(requestTag);
                            error.setIs_net_error(true);
                            error.setDesc(context.getResources().getString(R.string.net_error_open));
                            listener.onReqError(error);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("http_--------onSuccess - > 网络请求成功了--------");
                        try {
                            String result = response.body();
                            LogUtils.e("ReponseContent：" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String desc = jsonObject.getString("desc");
                            LogUtils.e("ResponseCode：" + status);
                            LogUtils.e("ResponseDesc：" + desc);
                            if (status.equals("200")) {
                                if (!activity.isDestroyed()) {
                                    BaseBean mResponseBean = mGson.fromJson(result, clz);
                                    mResponseBean.setTag(requestTag);
                                    mResponseBean.setJson(result);
                                    listener.onReqSuccess(mResponseBean);
                                }
                            } else {
                                // A rejection carries the server's status and desc in the error
                                // bean, with no network flag.
                                if (!activity.isDestroyed()) {
                                    BaseBean error = new BaseBean();
                                    error.setStatus(status);
                                    error.setTag(requestTag);
                                    error.setDesc(desc);
                                    listener.onReqError(error);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e("http_--------try catch - > 数据解析异常，服务端返回数据格式错误--------");
                            if (!activity.isDestroyed()) {
                                BaseBean error = new BaseBean();
                                error.setTag(requestTag);
                                error.setDesc(context.getResources().getString(R.string.net_error));
                                listener.onReqError(error);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (!activity.isDestroyed()) {
                            if (!dialogMessage.equals("1")) {
                                if (dialogMessage.equals("-1")) {
                                    dialog.show();
                                } else {
                                    dialog.show(dialogMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 参数方式请求，不校验返回状态码，直接解析结果
     *
     * @param context       上下文对象
     * @param url           请求地址
     * @param params        请求参数
     * @param clz           结果类class
     * @param requestTag    请求标记
     * @param dialogMessage 请求时提示的信息,"-1"表示默认显示"加载提示"、为"1"表示不显示加载提示信息
     *                      其他值表示显示对应提示信息
     * @param listener      http请求回调接口
     */
    public void doPostParamsECX(final Context context, String url, final Params params, final Class<? extends BaseBean> clz, final int requestTag, final String dialogMessage, final HttpCallBackListener listener) {
        LogUtils.e("URL：" + url);
        LogUtils.e("Params：" + params.getParams());
        LogUtils.e("MessageContent：" + dialogMessage);
        final Activity activity = (Activity) context;
        final LoadingDialog dialog = new LoadingDialog(context);
        // The form field matches doPostParams. The difference lies in onSuccess, which skips the
        // status check.
        OkGo.<String>post(url)
                .tag(context)
                .params("params", params.getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("--------onError - > 网络请求失败了--------");
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setTag(requestTag);
                            error.setIs_net_error(true);
                            error.setDesc(context.getResources().getString(R.string.net_error_open));
                            listener.onReqError(error);
                            dialog.dismiss();
                        }
                        // This toast sits outside the isDestroyed check, so it appears even after
                        // the Activity is gone. The listener call and dismiss above it do not run
                        // in that case.
                        UIHelper.showMessage(context.getResources().getString(R.string.net_error_open));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("--------onSuccess - > 网络请求成功了--------");
                        try {
                            String result = response.body();
                            LogUtils.e("ReponseContent：" + result);
                            // There is no status parse, so any body that Gson can map to clz
                            // reaches onReqSuccess, even one with a non-"200" status. An empty
                            // body makes fromJson return null, so setTag throws and the catch
                            // reports a data error.
                            if (!activity.isDestroyed()) {
                                BaseBean mResponseBean = mGson.fromJson(result, clz);
                                mResponseBean.setTag(requestTag);
                                mResponseBean.setJson(result);
                                listener.onReqSuccess(mResponseBean);
                            }
                        } catch (Exception e) {
                            // Reached only by decoding failures, a null bean, or an exception from
                            // the listener, since there is no JSON status parse here.
                            LogUtils.e("--------try catch - > 数据解析异常，服务端返回数据格式错误--------");
                            if (!activity.isDestroyed()) {
                                BaseBean error = new BaseBean();
                                error.setTag(requestTag);
                                error.setDesc(context.getResources().getString(R.string.net_error));
                                listener.onReqError(error);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (!activity.isDestroyed()) {
                            if (!dialogMessage.equals("1")) {
                                if (dialogMessage.equals("-1")) {
                                    dialog.show();
                                } else {
                                    dialog.show(dialogMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a multipart upload. The current user's phone, device id and OS version are read when
     * the call is made and sent with fixed platform, function and method fields, and each map
     * entry becomes a file part named by its key. Unlike the other methods, it never shows a
     * dialog and uses no request tag.
     */
    public void uploadFile(final Context context, String url, Map<String, File> fileMap, final Class<? extends BaseBean> clz, final HttpCallBackListener listener) {
        LogUtils.e("URL:" + url);
        // This cast also requires an Activity. Here it is used only for the isDestroyed checks,
        // because no dialog is created.
        final Activity activity = (Activity) context;
        PostRequest<String> mRequest = OkGo.<String>post(url);
        // The user info is read once, now. Later changes to it do not affect this request.
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        mRequest.params("mobile", mUserInfo.getPhone());//账号
        mRequest.params("deviceID", mUserInfo.getDeviceId());//设备id
        mRequest.params("platform", "Android");//平台
        mRequest.params("osVersion", mUserInfo.getOsVersion());//os版本
        mRequest.params("function", "app_upload_face");//功能名称
        mRequest.params("method", "post");//http请求类型
        // A null or empty map is allowed and sends only the six fixed fields. Adding any File
        // parameter makes OkGo send the request as multipart.
        if (fileMap != null && !fileMap.isEmpty()) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                String mKey = entry.getKey();
                File mFile = entry.getValue();
                mRequest.params(mKey, mFile);
            }
        }
        LogUtils.e("Params:" + mRequest.getParams().toString());
        // onStart and onFinish do nothing, and uploadProgress only defers to the base class, so
        // there is no dialog or progress display for uploads.
        mRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("onSuccess response:" + response.body());
                try {
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String desc = jsonObject.getString("desc");
                    LogUtils.e("response code" + " = " + status + ";" + "response_desc" + " = " + desc);
                    if (status.equals("200")) {
                        if (!activity.isDestroyed()) {
                            // Unlike the other success paths, the decoded bean gets no tag and no
                            // raw JSON text.
                            BaseBean mResponseBean = mGson.fromJson(result, clz);
                            listener.onReqSuccess(mResponseBean);
                        }
                    } else {
                        if (!activity.isDestroyed()) {
                            BaseBean error = new BaseBean();
                            error.setStatus(status);
                            error.setDesc(desc);
                            listener.onReqError(error);
                        }
                        // The server's desc is toasted whether or not the Activity is still alive,
                        // because this call sits outside the isDestroyed check.
                        UIHelper.showMessage(desc);
                    }
                } catch (Exception e) {
                    LogUtils.e("-----------response响应:+ 返回数据错误--------------");
                    e.printStackTrace();
                    // The error bean carries only the net_error text: no status, no tag, no
                    // network flag.
                    if (!activity.isDestroyed()) {
                        BaseBean error = new BaseBean();
                        error.setDesc(context.getResources().getString(R.string.net_error));
                        listener.onReqError(error);
                    }
                    UIHelper.showMessage(context.getResources().getString(R.string.net_error));
                    e.printStackTrace();
                }
            }

            // A transport failure gives a bean with only the net_error_open desc. It has no
            // network flag, unlike the other methods, and the toast is shown even after the
            // Activity is destroyed.
            @Override
            public void onError(Response<String> response) {
                LogUtils.e("-----------onError--------------");
                if (!activity.isDestroyed()) {
                    BaseBean error = new BaseBean();
                    error.setDesc(context.getResources().getString(R.string.net_error_open));
                    listener.onReqError(error);
                }
                UIHelper.showMessage(context.getResources().getString(R.string.net_error_open));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Post请求，请求标记为0，显示默认加载提示; the reply body is handed to the listener as it came
     */
    public void doPost(Context context, String url, RequestParams request, OkResponseInterface listener) {
        // Shows the dialog and uses tag 0. The listener receives the raw body with no status check
        // and no decoding.
        doPost(context, url, request, true, 0, listener);
    }

    /**
     * Post请求 (the request object as the JSON body)
     *
     * @param showProgress 请求时是否显示加载提示
     * @param tag          请求标记, passed back with the reply
     */
    public void doPost(Context context, String url, RequestParams request, boolean showProgress, int tag, OkResponseInterface listener) {
        LogUtils.e("URL：" + url);
        LogUtils.e("Params：" + mGson.toJson(request));
        // Encodes the request the same way as doPostRequest, but the reply goes through callback,
        // which neither reads "status" nor decodes into a class.
        OkGo.<String>post(url).tag(context).upString(mGson.toJson(request)).execute(callback(context, showProgress, tag, listener));
    }

    /**
     * 参数方式Post请求，显示默认加载提示，请求标记为0
     */
    public void PostRequest(Context context, String url, Params params, OkResponseInterface listener) {
        // Shorthand that shows the dialog and uses tag 0. The Params object is turned into its
        // string now, at call time.
        doParamsPostRequest(context, url, params.getParams(), listener, true, 0);
    }

    /**
     * 参数方式Post请求
     */
    public void PostRequest(Context context, String url, Params params, OkResponseInterface listener, boolean showProgress, int tag) {
        // Passes the rendered parameter string on with the caller's progress flag and tag.
        doParamsPostRequest(context, url, params.getParams(), listener, showProgress, tag);
    }

    /**
     * 参数方式Post请求 (the parameters as JSON in the form field "params")
     *
     * @param showProgress 请求时是否显示加载提示
     * @param tag          请求标记, passed back with the reply
     */
    public void doParamsPostRequest(Context context, String url, String params, OkResponseInterface listener, boolean showProgress, int tag) {
        LogUtils.e("http_URL：" + url);
        LogUtils.e("http_Params：" + params);
        // The string goes in the "params" form field, the same field as doPostParams, so both
        // paths send the same request shape.
        OkGo.<String>post(url).tag(context).params("params", params).execute(callback(context, showProgress, tag, listener));
    }

    /**
     * The reply goes to onSuccess with the tag, a failure to onError. Nothing is passed on once
     * the Activity is destroyed.
     */
    private StringCallback callback(final Context context, final boolean showProgress, final int tag, final OkResponseInterface listener) {
        // One dialog per callback, created before the request starts. showProgress only decides
        // whether onStart shows it, and onFinish always tries to dismiss it.
        final LoadingDialog dialog = new LoadingDialog(context);
        return new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                LogUtils.e("--------onError - > 网络请求失败了--------");
                // isAlive is used instead of a cast, so this path accepts any Context. Dismiss
                // runs before the listener is told, so the dialog is already gone when the
                // listener reacts.
                if (isAlive(context)) {
                    dialog.dismiss();
                    // The failure is passed on as a plain Exception holding only the localized
                    // net_error_open text. The OkGo response and its cause are not passed on.
                    listener.onError(new Exception(context.getResources().getString(R.string.net_error_open)));
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("ReponseContent：" + response.body());
                if (isAlive(context)) {
                    // The tag is given twice, inside the HttpBean and as a separate argument.
                    // There is no status check, so an error reply from the server also arrives
                    // here as success.
                    listener.onSuccess(new HttpBean(tag, response.body()), tag);
                }
            }

            @Override
            public void onFinish() {
                // Runs after onSuccess or onError, so a shown dialog is always dismissed. When
                // showProgress was false, dismiss is still called on a dialog that was never
                // shown.
                if (isAlive(context)) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // When showProgress is false, the dialog is never shown.
                if (showProgress && isAlive(context)) {
                    dialog.show();
                }
            }
        };
    }

    /**
     * Contexts that are not Activities always count as alive. For example, an Application context
     * gives true, a running Activity gives true, and a destroyed Activity gives false.
     */
    private static boolean isAlive(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
