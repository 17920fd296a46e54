/*
 * Binds push-notification rows showing title, content and send time, with a read or unread
 * drawable placed at the start of the title according to is_read. A row tap does nothing unless a
 * listener is set. With a listener, the listener gets the item, a "0" read flag is changed to "1"
 * locally with a full redraw, and then the finish hook runs.
 */
package com.talravel.app.android.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PushMessageBean;
import com.talravel.app.android.view.TextViewDrawable;

import java.util.List;

public class MsgPushAdapter extends BaseQuickAdapter<PushMessageBean.ResultBean, BaseViewHolder> {

    public MsgPushAdapter(int layoutResId, @Nullable List<PushMessageBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PushMessageBean.ResultBean item) {
        LinearLayout itemView = (LinearLayout) helper.getView(R.id.sys_item_view);
        TextViewDrawable title = (TextViewDrawable) helper.getView(R.id.sys_title);
        TextViewDrawable desc = (TextViewDrawable) helper.getView(R.id.sys_desc);
        TextViewDrawable time = (TextViewDrawable) helper.getView(R.id.sys_time);

        // Exactly "1" selects the read drawable; any other value, including null, falls through to
        // the unread one.
        if (TextUtils.equals("1", item.is_read)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.message_read_bg_shpe);
            // setCompoundDrawablesRelative draws with the bounds already set on the drawable, so
            // these bounds come from its minimum size; without them the drawable would not show at
            // its own size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawablesRelative(drawable, null, null, null);
            title.requestLayout();
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.message_unread_bg_shape);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawablesRelative(drawable, null, null, null);
           title.requestLayout();

        }


        // Concatenation with an empty string makes a null field render as the text "null".
        title.setText("" + item.title);
        desc.setText(item.content + "");
        time.setText(item.send_time + "");


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag update sits inside this null check, so without a listener a tapped
                // row stays unread.
                if (mListener != null) {
                    mListener.onMessageItemClicked(item);


                    // The listener has already received the item with its old flag.
                    // notifyDataSetChanged rebinds every row so the title switches to the read
                    // drawable.
                    if (TextUtils.equals(item.is_read, "0")) {
                        item.is_read = "1";
                        notifyDataSetChanged();
                    }
                    // Called after the local flag change, so the listener sees the item already
                    // marked read at this point.
                    mListener.onMessageFinish();
                }
            }
        });
    }

    public interface OnMessageItemClickedListener {
        void onMessageItemClicked(PushMessageBean.ResultBean resultBean);
        void onMessageFinish();
    }

    private OnMessageItemClickedListener mListener;

    public void setOnMessageItemClickedListener(OnMessageItemClickedListener mListener) {
        this.mListener = mListener;
    }
}
