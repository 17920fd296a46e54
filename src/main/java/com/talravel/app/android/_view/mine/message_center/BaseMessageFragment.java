package com.talravel.app.android._view.mine.message_center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMessageFragment extends BaseFragment {

    @BindView(R.id.msg_recy)
    protected RecyclerView mMsgRecy;
    @BindView(R.id.msg_refresh)
    SmartRefreshLayout mMsgRefresh;
    @BindView(R.id.data_view_container)
    RelativeLayout mDataViewContainer;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.no_message)
    LinearLayout mNoMessage;
    protected HaveUnReadMessageListener mListener;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_msg_layout;
    }

    @Override
    protected void initView() {
        mMsgRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMsgRecy.setHasFixedSize(true);
        mMsgRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });

        mMsgRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onMessageLoagMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onMessageRefresh();
            }
        });

    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    protected abstract void onMessageRefresh();

    protected abstract void onMessageLoagMore();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsgDot(MessageBean bean) {
        if (TextUtils.equals(bean.messageType, "refresh_msg_dot")) {
            refreshTitleDot();
        }
    }

    protected abstract void refreshTitleDot();

    @OnClick(R.id.to_top)
    public void onViewClicked() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMsgRecy.computeVerticalScrollOffset() > 0) {
                    mMsgRecy.scrollToPosition(0);
                }
            }
        }, 200);
        mMsgRecy.smoothScrollToPosition(0);
    }

    // 1: data, 2: nothing, 3: empty hint
    protected void showStyleView(int style) {
        if (style == 1) {
            mDataViewContainer.setVisibility(View.VISIBLE);
            mNoMessage.setVisibility(View.GONE);
        } else if (style == 2) {
            mNoMessage.setVisibility(View.GONE);
            mDataViewContainer.setVisibility(View.GONE);
        } else if (style == 3) {
            mNoMessage.setVisibility(View.VISIBLE);
            mDataViewContainer.setVisibility(View.GONE);
        }
    }

    protected void hideRefresh() {
        if (mMsgRefresh != null) {
            mMsgRefresh.finishRefresh();
            mMsgRefresh.finishLoadMore();
        }
    }

    protected void goToMessageDetail(String action, String channel, String coulumn, String subcolumn, String subjectId, String productId, String viewType, String url, String message_id) {
        LogUtils.e("action = " + action + "  channel =" + channel + "  coulumn=" + coulumn + "   subcolumn=" + subcolumn + "   subject_id=" + subjectId + "    product_id=" + productId + "    view_type=" + viewType + "   url=" + url);
        if (TextUtils.equals(action, "3")) {
            Intent intent = new Intent();
            intent.putExtra("channel", channel);
            intent.putExtra("column", coulumn);
            if (!TextUtils.equals(subcolumn, "-1")) {
                intent.putExtra("subcolumn", subcolumn);
            }
            intent.putExtra("page", "1");
            intent.putExtra("tid", subjectId);
            intent.putExtra("is_from_push", true);
            if (TextUtils.equals(productId, "2")) {
                intent.putExtra("is_from_clothes", false);
            } else if (productId.equals("5")) {
            }
        } else if (TextUtils.equals(action, "2")) {
        }
    }

    public void setOnHaveUnReadMessageListener(HaveUnReadMessageListener listener) {
        this.mListener = listener;
    }

    public interface HaveUnReadMessageListener {
        void haveUnReadMessage(String unread_count, int page);
    }
}
