/*
 * Renders each top-level tag group as a tag layout view and forwards any child tag the user picks
 * to one adapter-wide listener. The hosting screen therefore registers only once, through
 * setOnItemSelectedListener.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.view.BloggerTagLayoutView;

import java.util.List;

public class BloggerAllTagAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {

    private OnItemSelectedListener listener;

    public BloggerAllTagAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloggerTagBean.ResultBean item) {
        BloggerTagLayoutView layoutView = helper.getView(R.id.blogger_attention_tag_view);

        // A new listener is attached on every bind, so a recycled view always reports through the
        // current field. Setting the listener after binding still works because the field is read
        // at tap time.
        layoutView.setOnTagSelectedListener(new BloggerTagLayoutView.OnTagSelectedListener() {
            @Override
            public void onTagSelected(BloggerTagBean.ResultBean.SonListBean typesBean) {
                if (listener != null) {
                    listener.onItemSelected(typesBean);
                }
            }
        });
        // Groups whose child list is null or empty are hidden rather than shown blank.
        if (item.sonlist != null && item.sonlist.size() > 0) {
            layoutView.setVisibility(View.VISIBLE);
            layoutView.setAdapterData(item.sonlist, item.tag_name);
        } else {
            layoutView.setVisibility(View.GONE);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BloggerTagBean.ResultBean.SonListBean typesBean);
    }
}
