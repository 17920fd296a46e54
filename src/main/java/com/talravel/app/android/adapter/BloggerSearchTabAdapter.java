/*
 * Binds a row of tag labels whose selected state comes from each bean's isSelected flag. Tapping
 * an unselected tag marks it as the only selected bean, redraws the list and passes the tag id to
 * the listener. With type 1 each label gets a fixed width of a quarter of the screen minus 92dp.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;

import java.util.List;

public class BloggerSearchTabAdapter extends BaseQuickAdapter<BloggerTagsBean.ResultBean, BaseViewHolder> {

    /**
     * Stays 0 until setType is called; only the value 1 changes the label width.
     */
    private int mType;
    private BloggerSearchContract.OnItemOnClickListener mListener;

    public BloggerSearchTabAdapter(int layoutResId, @Nullable List<BloggerTagsBean.ResultBean> data, BloggerSearchContract.OnItemOnClickListener l) {
        super(layoutResId, data);
        mListener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, BloggerTagsBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTag_name());
        TextView tvTag = helper.getView(R.id.tv_title);

        if (item.isSelected()){
            tvTag.setSelected(true);
        }else {
            tvTag.setSelected(false);
        }

        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) tvTag.getLayoutParams();
        if (mType == 1) {
            // On a 1080px screen at density 3, 92dp is 276px, so each label is (1080 - 276) / 4 =
            // 201px wide; other types keep the layout's width.
            lp.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(92)) / 4;
        }
        tvTag.setLayoutParams(lp);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is used straight as the index into mData.
                int i = helper.getLayoutPosition();

                // A tap on the already selected tag does nothing and does not call the listener
                // again.
                if (mData.get(i).isSelected()){//如果是选中状态则不刷新Ui
                    return;
                }
                for (int i1 = 0; i1 < mData.size(); i1++) {
                    if (i1 == i) {
                        mData.get(i1).setSelected(true);
                    } else {
                        mData.get(i1).setSelected(false);
                    }
                }
                // The flags are updated first so the redraw shows only the tapped tag as selected.
                notifyDataSetChanged();
                mListener.OnItemOnClick(item.getId());
            }
        });

    }

    public void setType(int type) {
        mType = type;
    }
}
