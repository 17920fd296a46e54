/*
 * Submits a gift exchange and reacts to the result, acting as its own network callback.
 * exchangeGift sends the caller's Params with tag 100; onSuccess handles only that tag, updates
 * the stored points total when the server returns one, announces the change on the default
 * EventBus and opens the result screen. Network errors show a fixed failure toast, server errors
 * the server's own message.
 */
package com.talravel.app.android._presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.talravel.app.android._contract.GiftExchangeContract;
import com.talravel.app.android._view.mine.sign.GiftExchangeActivity;
import com.talravel.app.android._view.mine.sign.GiftExchangeResultActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ChannelExchangeBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 *  兑换礼品
 */
public class GiftExchangePresenter extends BasePresenter<GiftExchangeActivity> implements GiftExchangeContract.Presenter, StringCallBackListener<BaseResponse> {
    public GiftExchangePresenter(GiftExchangeActivity view) {
        super(view);
    }

    /**
     * 兑换礼品
     */
    @Override
    public void exchangeGift(Params params) {
        Call<String> listCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getUserIntegralSign(params.getParams());
        // Passing this as the listener routes the response to the onSuccess, onNetError and
        // onServerError methods below.
        ProxyRetrefit.getInstance().postParams(getContext(), listCall, ChannelExchangeBean.class, 100, "-1", this);
    }

    @Override
    public void onSuccess(BaseResponse arg0, String json) {
        if (arg0.getTag() == 100) {
            Gson gson = new Gson();
            // The bean is decoded again from the raw JSON with Gson rather than cast from arg0.
            ChannelExchangeBean bean = gson.fromJson(json, ChannelExchangeBean.class);
            if (bean.getResult() != null) {
                ChannelExchangeBean.ResultBean result = bean.getResult();
                // An empty finInt skips the points update but the result screen still opens; a
                // null result opens nothing.
                if (!TextUtils.isEmpty(result.getFinInt())) {
                    UserInfo userInfo = AppManager.getInstance().getUserInfo();
                    userInfo.setApp_customer_integral(result.getFinInt());
                    AppManager.getInstance().saveUserInfo(userInfo);
                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    // Subscribers that watch for "update_integral" can refresh the points they
                    // show after this event is posted.
                    messageBean.messageType = "update_integral";
                    EventBus.getDefault().post(messageBean);
                }
                Intent intent = new Intent(getContext(), GiftExchangeResultActivity.class);
                getContext().startActivity(intent);
            }

        }
    }

    @Override
    public void onNetError(int errCode, String errmsg) {
        ToastUtils.showShort("兑换失败~");
    }

    @Override
    public void onServerError(int errCode, String errmsg) {
        ToastUtils.showShort(errmsg);
    }
}
