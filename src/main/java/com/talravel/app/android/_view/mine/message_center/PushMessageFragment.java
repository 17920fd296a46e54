package com.talravel.app.android._view.mine.message_center;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MsgPushAdapter;
import com.talravel.app.android.entity.PushMessageBean;

import java.util.List;

/**
 * 推送消息 tab (page 2 of MessageCenterActivity): the messages of the app message centre that were
 * pushed (is_push "1"), in SystemMessageFragment's list with the push adapter. A tap marks the message
 * read and opens its target.
 */
public class PushMessageFragment extends SystemMessageFragment {

    public PushMessageFragment() {
        super(2, true);
    }

    @Override
    BaseQuickAdapter<PushMessageBean.ResultBean, BaseViewHolder> newAdapter(List<PushMessageBean.ResultBean> result) {
        MsgPushAdapter adapter = new MsgPushAdapter(R.layout.msg_push_layout, result);
        adapter.setOnMessageItemClickedListener(new MsgPushAdapter.OnMessageItemClickedListener() {
            @Override
            public void onMessageItemClicked(PushMessageBean.ResultBean item) {
                open(item);
            }

            @Override
            public void onMessageFinish() {
                checkUnreadMesssage();
            }
        });
        return adapter;
    }
}
