package com.talravel.app.android._view.mine.message_center;

import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MsgPushAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.PushMessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import java.util.List;

import retrofit2.Call;

/**
 * 推送消息 tab (page 2 of MessageCenterActivity): the messages of the app message centre that were
 * pushed (is_push "1"). A tap marks the message read and opens its target.
 */
public class PushMessageFragment extends BaseMessageFragment implements StringCallBackListener<BaseResponse> {

    private static final int PAGE_INDEX = 2;
    private MsgPushAdapter mAdapter;
    private int page = 1;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        getMessageFromService(100, "加载中....");
    }

    private void getMessageFromService(int tag, String loadHintTex) {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("page", "" + page);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getMessage(params.getParams());
        ProxyRetrefit.getInstance().postParams(getActivity(), call, PushMessageBean.class, tag, loadHintTex, this);
    }

    @Override
    protected void onMessageRefresh() {
        page = 1;
        getMessageFromService(200, "1");
    }

    @Override
    protected void onMessageLoagMore() {
        page = page + 1;
        getMessageFromService(300, "1");
    }

    @Override
    protected void refreshTitleDot() {
        checkUnreadMesssage();
    }

    private void checkUnreadMesssage() {
        if (mAdapter != null && mListener != null) {
            mListener.haveUnReadMessage("" + SystemMessageFragment.unreadCount(mAdapter.getData()), PAGE_INDEX);
        }
    }

    @Override
    public void onSuccess(BaseResponse response, String message) {
        hideRefresh();
        List<PushMessageBean.ResultBean> list = SystemMessageFragment.pick(response, true);
        int tag = response.getTag();
        if (tag == 300) {
            if (list.isEmpty()) {
                showToast("没有更多消息了哦!");
            } else if (mAdapter != null) {
                mAdapter.addData(list);
            }
        } else {
            if (list.isEmpty()) {
                showStyleView(3);
                return;
            }
            showStyleView(1);
            if (mAdapter == null) {
                initRecyclerAdapter(list);
            } else {
                mAdapter.setNewData(list);
            }
        }
        checkUnreadMesssage();
    }

    private void initRecyclerAdapter(List<PushMessageBean.ResultBean> result) {
        mAdapter = new MsgPushAdapter(R.layout.msg_push_layout, result);
        mAdapter.setOnMessageItemClickedListener(new MsgPushAdapter.OnMessageItemClickedListener() {
            @Override
            public void onMessageItemClicked(PushMessageBean.ResultBean item) {
                markRead(item);
                goToMessageDetail(item.action, item.channel_id, item.column_id, item.subcoulumn_id,
                        item.subject_id, item.product_id, item.view_type, item.detail_url, item.msg_id);
            }

            @Override
            public void onMessageFinish() {
                checkUnreadMesssage();
            }
        });
        mMsgRecy.setAdapter(mAdapter);
    }

    private void markRead(PushMessageBean.ResultBean item) {
        if (!TextUtils.equals(item.is_read, "0")) {
            return;
        }
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("msg_id", item.msg_id);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).updateMsgStatus(params.getParams());
        ProxyRetrefit.getInstance().postParamsNoToast(getActivity(), call, BaseResponse.class, 101, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
            }

            @Override
            public void onNetError(int tag, String message) {
            }

            @Override
            public void onServerError(int tag, String message) {
            }
        });
    }

    @Override
    public void onNetError(int tag, String message) {
        hideRefresh();
        if (tag == 100) {
            showStyleView(2);
        } else {
            showToast(message);
        }
    }

    @Override
    public void onServerError(int tag, String message) {
        hideRefresh();
        if (tag == 100) {
            showStyleView(3);
        } else if (tag == 300) {
            showToast("没有更多消息了哦!");
        } else {
            showToast(message);
        }
    }
}
