/*
 * Binds system-message rows over the same PushMessageBean.ResultBean type and in the same way as
 * MsgPushAdapter: title, content, send time, and a read or unread drawable at the title's start
 * chosen by is_read. A row tap acts only when a listener is set. The listener then gets the item,
 * a "0" flag becomes "1" locally with a full redraw, and onMessagefinish runs last.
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

public class MsgSysytemAdapter extends BaseQuickAdapter<PushMessageBean.ResultBean, BaseViewHolder> {

    public MsgSysytemAdapter(int layoutResId, @Nullable List<PushMessageBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PushMessageBean.ResultBean item) {

        TextViewDrawable title = (TextViewDrawable) helper.getView(R.id.sys_title);
        final LinearLayout itemView = (LinearLayout) helper.getView(R.id.sys_item_view);
        TextViewDrawable desc = (TextViewDrawable) helper.getView(R.id.sys_desc);
        TextViewDrawable time = (TextViewDrawable) helper.getView(R.id.sys_time);
        // Exactly "1" picks the read drawable; null or any other value picks the unread one.
        if (TextUtils.equals("1", item.is_read)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.message_read_bg_shpe);
            // Bounds must be set by hand because setCompoundDrawablesRelative uses the drawable's
            // existing bounds; here they match its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawablesRelative(drawable, null, null, null);
            title.requestLayout();
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.message_unread_bg_shape);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawablesRelative(drawable, null, null, null);
            title.requestLayout();
        }


        // Null fields show as the text "null" because of the string concatenation.
        title.setText("" + item.title);
        desc.setText(item.content + "");
        time.setText(item.send_time + "");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap without a listener, including the read flag change.
                if (mListener != null) {
                    mListener.onMessageItemClicked(item);

                    // The listener was called first with the old flag. Only "0" is changed, and
                    // the full redraw swaps the title drawable.
                    if (TextUtils.equals(item.is_read, "0")) {
                        item.is_read = "1";
                        notifyDataSetChanged();
                    }

                    mListener.onMessagefinish();
                }
            }
        });

    }

    /**
     * Same shape as the MsgPushAdapter listener, but the finish method is spelled onMessagefinish,
     * so the two interfaces cannot share one implementation method.
     */
    public interface OnMessageItemClickedListener {
        void onMessageItemClicked(PushMessageBean.ResultBean resultBean);

        void onMessagefinish();
    }

    private OnMessageItemClickedListener mListener;

    public void setOnMessageItemClickedListener(OnMessageItemClickedListener mListener) {
        this.mListener = mListener;
    }
}
