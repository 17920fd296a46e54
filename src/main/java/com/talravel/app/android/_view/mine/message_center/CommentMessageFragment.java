package com.talravel.app.android._view.mine.message_center;

import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MsgCommentAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CommentMsgBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import java.util.List;

import retrofit2.Call;

public class CommentMessageFragment extends BaseMessageFragment implements StringCallBackListener<BaseResponse> {

    private MsgCommentAdapter mAdapter;
    private int page = 1;

    @Override
    protected void initData() {
        getMessageFromService(100, "加载中....");
    }

    // tag 100: first load, 200: refresh, 300: load more
    private void getMessageFromService(int tag, String loadHintTex) {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("detail", "1");
        params.add("page", "" + page);
        Call<String> commentMsg = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getCommentMsg(params.getParams());
        ProxyRetrefit.getInstance().postParams(getActivity(), commentMsg, CommentMsgBean.class, tag, loadHintTex, this);
    }

    @Override
    protected void refreshTitleDot() {
        checkUnreadMesssage();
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
    public void onSuccess(BaseResponse response, String message) {
        hideRefresh();
        showStyleView(1);
        int tag = response.getTag();
        switch (tag) {
            case 100:
                CommentMsgBean msgBean = (CommentMsgBean) response;
                if (msgBean == null || msgBean.result == null || msgBean.result.size() < 1) {
                    return;
                } else {
                    initRecyclerAdapter(msgBean.result);
                    checkUnreadMesssage();
                }
                break;
            case 200:
                CommentMsgBean refreshBean = (CommentMsgBean) response;
                if (refreshBean == null || refreshBean.result == null || refreshBean.result.size() < 1) {
                    return;
                } else {
                    if (mAdapter == null) {
                        initRecyclerAdapter(refreshBean.result);
                    } else {
                        mAdapter.setNewData(refreshBean.result);
                    }
                    checkUnreadMesssage();
                }
                break;
            case 300:
                CommentMsgBean loadMoreBean = (CommentMsgBean) response;
                if (loadMoreBean == null || loadMoreBean.result == null || loadMoreBean.result.size() < 1) {
                    return;
                } else {
                    if (mAdapter == null) {
                        initRecyclerAdapter(loadMoreBean.result);
                    } else {
                        mAdapter.addData(loadMoreBean.result);
                    }
                    checkUnreadMesssage();
                }
                break;
        }
    }

    private void checkUnreadMesssage() {
        if (mAdapter != null) {
            int count = 0;
            List<CommentMsgBean.ResultBean> datas = mAdapter.getData();
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    CommentMsgBean.ResultBean resultBean = datas.get(i);
                    if (resultBean == null) {
                        continue;
                    }
                    if (TextUtils.equals(resultBean.is_read, "0")) {
                        count = count + 1;
                    }
                }
            }
            if (mListener != null) {
                mListener.haveUnReadMessage("" + count, 1);
            }
        }
    }

    private void initRecyclerAdapter(List<CommentMsgBean.ResultBean> result) {
        mAdapter = new MsgCommentAdapter(R.layout.msg_comment_layout, result);
        mAdapter.setOnItemEnterReadListener(new MsgCommentAdapter.OnItemEnterReadListener() {
            @Override
            public void onItemEnterReaded(String noticeId, String is_read) {
                if (TextUtils.equals(is_read, "1")) {
                    return;
                }
                Params params = Params.createParams();
                params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                params.add("id", noticeId);
                Call<String> increaseSaleNum = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).updateNewCommentCount(params.getParams());
                ProxyRetrefit.getInstance().postParams(getActivity(), increaseSaleNum, CommentMsgBean.class, 101, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response, String message) {
                        getMessageFromService(100, "1");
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
            public void onMessageFinish() {
                checkUnreadMesssage();
            }
        });
        mMsgRecy.setAdapter(mAdapter);
    }

    @Override
    public void onNetError(int tag, String message) {
        hideRefresh();
        switch (tag) {
            case 100:
                showStyleView(2);
                break;
            case 200:
                showToast(message);
                break;
            case 300:
                showToast(message);
                break;
        }
    }

    @Override
    public void onServerError(int tag, String message) {
        hideRefresh();
        switch (tag) {
            case 100:
                showStyleView(3);
                break;
            case 200:
                showToast(message);
                break;
            case 300:
                showToast("没有更多评论了哦!");
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }
}
