/*
 * Binds comment-reply messages. Each row shows the replier's avatar and name, the comment time,
 * the reply text, the original content and an unread marker. Tapping a row first opens the
 * comment-position screen with the circle id, message id and page. It then notifies an optional
 * listener with the id and the old read flag, flips a "0" flag to "1" locally and redraws, and
 * finally calls the listener's finish hook. Without a listener, only the navigation and the local
 * flag update happen.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.MessageCenterCommentPositionActivity;
import com.talravel.app.android.entity.CommentMsgBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MsgCommentAdapter extends BaseQuickAdapter<CommentMsgBean.ResultBean, BaseViewHolder> {


    public MsgCommentAdapter(int layoutResId, @Nullable List<CommentMsgBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentMsgBean.ResultBean item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.comment_header);
        View root = helper.getView(R.id.msg_root);
        TextView createName = (TextView) helper.getView(R.id.comment_create);
        TextView publishTime = (TextView) helper.getView(R.id.comment_publish_time);
        TextView comment = (TextView) helper.getView(R.id.comment_repeat);
        TextView desc = (TextView) helper.getView(R.id.comment_desc);
        TextView read = (TextView) helper.getView(R.id.message_read);

        // The header text and time are built by string concatenation, so a null username or
        // comment_time shows as the text "null" rather than an empty view.
        ImageLoadUtils.loadImage(simpleDraweeView, item.avatar);
        createName.setText(item.username + " 回复了您的评论:");
        publishTime.setText(item.comment_time + "");
        // The reply text is set when a reply object is present and cleared otherwise.
        if (item.replayComment != null) {
            comment.setText(item.replayComment.recontent + "");
        } else {
            comment.setText("");
        }
        // Only the exact string "1" hides the unread marker; "0", null or any other value shows
        // it.
        if (TextUtils.equals("1", item.is_read)) {
            read.setVisibility(View.GONE);
        } else{
            read.setVisibility(View.VISIBLE);
        }
        desc.setText(item.content);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageCenterCommentPositionActivity.class);
                // Ids are turned into strings by concatenation before they go into the intent, so
                // the receiving screen always gets String extras.
                intent.putExtra("comment_id",""+item.circle_id);
                intent.putExtra("position_id",""+item.id);
                intent.putExtra("page",item.page);
                mContext.startActivity(intent);
                // The listener receives is_read before the local change below, so it sees the old
                // value, for example "0" for a message opened for the first time.
                if (listener != null) {
                    listener.onItemEnterReaded(item.id, item.is_read);

                }
                // Only "0" is flipped. Any other value stays as it is, and notifyDataSetChanged
                // rebinds every row so the marker disappears.
                if (TextUtils.equals(item.is_read, "0")) {
                    item.is_read = "1";
                    notifyDataSetChanged();
                }

                // Runs after navigation and the flag update, so it is the last step of each tap.
                if (listener!=null){
                    listener.onMessageFinish();
                }
            }
        });

    }


    /**
     * Optional callback; both places that use it check for null first.
     */
    private OnItemEnterReadListener listener;

    public void setOnItemEnterReadListener(OnItemEnterReadListener listener) {
        this.listener = listener;
    }

    /**
     * Called in order on a row tap: onItemEnterReaded first, then onMessageFinish after the local
     * read flag has been updated.
     */
    public interface OnItemEnterReadListener {
        void onItemEnterReaded(String id, String is_read);
        void onMessageFinish();
    }
}
