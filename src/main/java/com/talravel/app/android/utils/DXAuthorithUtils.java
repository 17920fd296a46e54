/*
 * Runs the device-binding check and, if the user agrees, the binding request. doAuthority stops
 * early when the user is not logged in, when less than ten minutes have passed since the last
 * declined prompt, or when neither the clothes nor the shoes/bags power is "-3". Otherwise it
 * shows a dialog whose confirm button calls doRequest with a type code. doRequest posts the
 * request and, on success, marks the bound powers "888", logs the user out and saves the user
 * info. Each path that ends the check, including dialog cancel and request failure, sends event 21
 * when isComeFromSplashAct is true.
 */
package com.talravel.app.android.utils;

import android.content.Context;

import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class DXAuthorithUtils {

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance
     * handed out.
     */
    private static DXAuthorithUtils mInstance;

    /**
     * The outer null test skips locking once the instance exists; the inner test, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static DXAuthorithUtils getInstance() {
        if (mInstance == null) {
            synchronized (DXAuthorithUtils.class) {
                if (mInstance == null) {
                    mInstance = new DXAuthorithUtils();
                }
            }
        }
        return mInstance;
    }

    private DXAuthorithUtils() {

    }

    /**
     * 授权会员逻辑
     *
     * @param isComeFromSplashAct 是否来自闪屏页，为true时验证结束后发送消息21
     * @param isFirstCheck        是否首次检测，为true时不读取上次提醒时间
     */
    public void doAuthority(Context context, boolean isComeFromSplashAct, boolean isFirstCheck) {
        /**
         * 验证用户是否需要绑定设备
         *
         * 验证过程：
         *      1、判断登陆 -》如果未登陆，直接结束验证
         *      2、判断等待时间 -》如果小于设定的时间，直接结束验证
         *      3、判断用户会员 -》服装或鞋包会员为-3时弹窗提示，让用户授权，否则直接结束验证
         *      4、用户确认后发送授权请求，并根据结果更新本地用户信息或提示错误
         */
        try {
            // 注意，直接返回之前需要发消息回去，告知当前验证结束
            // 第一步判断登陆
            boolean isLogin = AppManager.getInstance().getUserInfo().isLogin();

            // Not logged in ends the check at once, still sending the end message to a splash
            // caller.
            if (!isLogin) {
                LogUtils.e("----未登录 > 授权终止----");
                if (isComeFromSplashAct) {
                    EventTools.getInstance().sendEventMessage(21);
                }
                return;
            }
            // 第二步判断等待时间
            long eEndTime = System.currentTimeMillis();// 结束时间
            long mStartTime;
            // start_time holds the moment the user last declined binding (written in onCancel),
            // with 0 if it was never stored. On a first check it is not read, so diffTime equals
            // the current epoch millis and always passes the ten-minute gate.
            if (!isFirstCheck) {
                mStartTime = SharedPrefsUtils.getLong("start_time", 0);
            } else {
                mStartTime = 0;// 第一次监测则直接改为0
            }
            long diffTime = eEndTime - mStartTime;// 相差毫秒数
            LogUtils.e("当前时差 = " + diffTime + ";mStartTime = " + mStartTime + ";eEndTime = " + eEndTime);

            // 距上次提醒不少于十分钟才继续授权
            if (diffTime >= 10 * 60 * 1000) {
                LogUtils.e("----大于设定时间----授权会员开始--------");
                // 执行后续代码
            } else {
                LogUtils.e("----小于设定时间----");
                if (isComeFromSplashAct) {
                    EventTools.getInstance().sendEventMessage(21);
                }
                return;
            }

            // 第三步判断用户会员，读取本地保存的用户信息决定弹窗类型
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            // Both powers are compared as strings, with "-3" as the value that triggers the
            // prompt. equals is called on them, so a null power throws, and the outer catch turns
            // that into the failure exit.
            String mClothesPower = userInfo.getClothesPower();
            String mShoesBagPower = userInfo.getShoesBagPower();
            LogUtils.e("mClothesPower = " + mClothesPower + ";mShoesBagPower = " + mShoesBagPower);
            // Four cases: only clothes at -3 gives type "1", only shoes/bags at -3 gives type "2",
            // both give type "3" via doCommonRequest, and neither shows no dialog. The three
            // dialogs share text and buttons; only the confirm action differs.
            if (mClothesPower.equals("-3") && !mShoesBagPower.equals("-3")) {
                // ClothesPower - 服装
                final long finalEEndTime = eEndTime;
                DialogUtils.showDialogCanSetOptions(context, "您的账号可以绑定1台设备，是否绑定本设备？",
                        "为保障账号安全，绑定手机设备后方可以正常使用示例APP套餐。绑定后如需更换请联系客服0000-00000000转0000", false, false , "", "暂不绑定", "立即绑定", new DialogOnClickListener() {
                            @Override
                            public void onCancel() {
                                // Storing the time of this check restarts the ten-minute wait
                                // before the next prompt.
                                SharedPrefsUtils.setLong("start_time", finalEEndTime);
                                LogUtils.e("----------------设为下次提醒---------------");
                                if (isComeFromSplashAct) {
                                    EventTools.getInstance().sendEventMessage(21);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                // Confirm sends no event itself; doRequest sends event 21 on each
                                // of its outcomes.
                                doRequest(context, "1", isComeFromSplashAct);
                            }
                        });

            } else if (!mClothesPower.equals("-3") && mShoesBagPower.equals("-3")) {
                // ShoesBagPower - 鞋包

                        final long finalEEndTime1 = eEndTime;
                DialogUtils.showDialogCanSetOptions(context, "您的账号可以绑定1台设备，是否绑定本设备？",
                        "为保障账号安全，绑定手机设备后方可以正常使用示例APP套餐。绑定后如需更换请联系客服0000-00000000转0000", false, false , "", "暂不绑定", "立即绑定", new DialogOnClickListener() {
                            @Override
                            public void onCancel() {
                                SharedPrefsUtils.setLong("start_time", finalEEndTime1);
                                LogUtils.e("----------------设为下次提醒---------------");
                                if (isComeFromSplashAct) {
                                    EventTools.getInstance().sendEventMessage(21);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                doRequest(context, "2", isComeFromSplashAct);
                            }
                        });
            } else if (mClothesPower.equals("-3") && mShoesBagPower.equals("-3")) {
                // ClothesPower - 服装 ShoesBagPower - 鞋包
                final long finalEEndTime2 = eEndTime;
                final long finalEEndTime3 = eEndTime;
                DialogUtils.showDialogCanSetOptions(context, "您的账号可以绑定1台设备，是否绑定本设备？",
                        "为保障账号安全，绑定手机设备后方可以正常使用示例APP套餐。绑定后如需更换请联系客服0000-00000000转0000", false, false , "", "暂不绑定", "立即绑定", new DialogOnClickListener() {
                            @Override
                            public void onCancel() {
                                SharedPrefsUtils.setLong("start_time", finalEEndTime2);
                                LogUtils.e("----------------设为下次提醒---------------");
                                if (isComeFromSplashAct) {
                                    EventTools.getInstance().sendEventMessage(21);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                doCommonRequest(context, isComeFromSplashAct, finalEEndTime3);
                            }
                        });
            } else {
                LogUtils.e("----没有购买相关会员----");
                if (isComeFromSplashAct) {
                    EventTools.getInstance().sendEventMessage(21);
                }
            }
        } catch (Exception e) {
            // Any exception from the checks above, such as a null user info or power value, ends
            // the check the same way as the other exits. Exceptions thrown later inside the dialog
            // callbacks are not caught here.
            e.printStackTrace();
            LogUtils.e("----授权出现异常 > 授权终止----");
            if (isComeFromSplashAct) {
                EventTools.getInstance().sendEventMessage(21);
            }
        }
    }

    /**
     * Both-category case; it delegates with type "3", which makes onSuccess set both powers.
     */
    private void doCommonRequest(Context context, boolean isComeFromSplashAct, long eEndTime) {
        doRequest(context, "3", isComeFromSplashAct);
    }

    /**
     * Posts the UserCenter/autoAuth request as a JSON body. type is not put into params; it only
     * chooses which local powers to update and which failure line to log.
     */
    private void doRequest(Context context, String type, boolean isComeFromSplashAct) {
        // Read before the call; the success callback edits and saves this same object.
        UserInfo mInfo = AppManager.getInstance().getUserInfo();
        ReqParams params = new ReqParams();
        params.controller = "UserCenter";
        params.func = "autoAuth";
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiService apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = apiService.getInfoMationV7ShoesBase(body);

        // BaseResponse is given as the result class. Each of the three callbacks sends event 21 to
        // a splash caller, so the splash flow gets its end message after a confirmed dialog too.
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, BaseResponse.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity, String from) {
                // Announces success over EventBus with messageType do_authrity_success0202, then
                // clears login so the user must sign in again.
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "do_authrity_success0202";
                EventBus.getDefault().post(messageBean);

                ToastUtils.showShort("您已成功绑定设备,请重新登录！");
                mInfo.setLogin(false);
                // "888" replaces the -3 value for the bound categories; any type other than "1" or
                // "2" sets both.
                if (type.equals("1")) {
                    mInfo.setClothesPower("888");
                    mInfo.setLogin(false);
                    AppManager.getInstance().saveUserInfo(mInfo);
                    if (isComeFromSplashAct) {
                        EventTools.getInstance().sendEventMessage(21);
                    }
                } else if (type.equals("2")) {
                    mInfo.setShoesBagPower("888");
                    AppManager.getInstance().saveUserInfo(mInfo);
                    if (isComeFromSplashAct) {
                        EventTools.getInstance().sendEventMessage(21);
                    }
                } else {
                    mInfo.setShoesBagPower("888");
                    mInfo.setClothesPower("888");
                    AppManager.getInstance().saveUserInfo(mInfo);
                    if (isComeFromSplashAct) {
                        EventTools.getInstance().sendEventMessage(21);
                    }
                }
            }

            @Override
            public void onNetError(int code, String msg) {
                // Only types "1" and "2" log a category line; type "3" logs nothing but still gets
                // the event and the toast.
                if (type.equals("1")) {
                    LogUtils.e("----授权服装趋势会员请求失败 > 授权终止----");
                } else if (type.equals("2")) {
                    LogUtils.e("----授权鞋包趋势会员请求失败 > 授权终止----");
                }
                if (isComeFromSplashAct) {
                    EventTools.getInstance().sendEventMessage(21);
                }
                ToastUtils.showShort("授权失败，请稍后重试");
            }

            @Override
            public void onServerError(int code, String msg) {
                // Handled the same way as a network error.
                if (type.equals("1")) {
                    LogUtils.e("----授权服装趋势会员请求失败 > 授权终止----");
                } else if (type.equals("2")) {
                    LogUtils.e("----授权鞋包趋势会员请求失败 > 授权终止----");
                }
                if (isComeFromSplashAct) {
                    EventTools.getInstance().sendEventMessage(21);
                }
                ToastUtils.showShort("授权失败，请稍后重试");
            }
        });
    }
}
