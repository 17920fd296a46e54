package com.talravel.app.android._view.mine.message_center;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MsgSysytemAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.PushMessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 系统消息 tab (page 0 of MessageCenterActivity): the messages of the app message centre that are
 * not push messages (is_push other than "1"). A tap marks the message read and opens its target.
 * PushMessageFragment is the same list for the push messages.
 */
public class SystemMessageFragment extends BaseMessageFragment implements StringCallBackListener<BaseResponse> {

    private final int pageIndex;
    private final boolean push;
    private BaseQuickAdapter<PushMessageBean.ResultBean, BaseViewHolder> mAdapter;
    private int page = 1;

    public SystemMessageFragment() {
        this(0, false);
    }

    SystemMessageFragment(int pageIndex, boolean push) {
        this.pageIndex = pageIndex;
        this.push = push;
    }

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

    /** The messages of a response: the push ones (is_push "1") or the others. */
    private static List<PushMessageBean.ResultBean> pick(BaseResponse response, boolean push) {
        List<PushMessageBean.ResultBean> list = new ArrayList<>();
        PushMessageBean bean = (PushMessageBean) response;
        if (bean != null && bean.result != null) {
            for (PushMessageBean.ResultBean item : bean.result) {
                if (item != null && TextUtils.equals(item.is_push, "1") == push) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static int unreadCount(List<PushMessageBean.ResultBean> data) {
        int count = 0;
        if (data != null) {
            for (PushMessageBean.ResultBean item : data) {
                if (item != null && TextUtils.equals(item.is_read, "0")) {
                    count++;
                }
            }
        }
        return count;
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

    void checkUnreadMesssage() {
        if (mAdapter != null && mListener != null) {
            mListener.haveUnReadMessage("" + unreadCount(mAdapter.getData()), pageIndex);
        }
    }

    @Override
    public void onSuccess(BaseResponse response, String message) {
        hideRefresh();
        List<PushMessageBean.ResultBean> list = pick(response, push);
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
                mAdapter = newAdapter(list);
                mMsgRecy.setAdapter(mAdapter);
            } else {
                mAdapter.setNewData(list);
            }
        }
        checkUnreadMesssage();
    }

    BaseQuickAdapter<PushMessageBean.ResultBean, BaseViewHolder> newAdapter(List<PushMessageBean.ResultBean> result) {
        MsgSysytemAdapter adapter = new MsgSysytemAdapter(R.layout.msg_system_layout, result);
        adapter.setOnMessageItemClickedListener(new MsgSysytemAdapter.OnMessageItemClickedListener() {
            @Override
            public void onMessageItemClicked(PushMessageBean.ResultBean item) {
                open(item);
            }

            @Override
            public void onMessagefinish() {
                checkUnreadMesssage();
            }
        });
        return adapter;
    }

    /** Marks the message read and opens its target. */
    void open(PushMessageBean.ResultBean item) {
        markRead(item);
        goToMessageDetail(item.action, item.channel_id, item.column_id, item.subcoulumn_id,
                item.subject_id, item.product_id, item.view_type, item.detail_url, item.msg_id);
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
