/*
 * Shows followed bloggers as avatar cells five across. Sentinel items whose blogger_id is a fixed
 * label act as an add button or an expand/collapse toggle. The isShowFirstline flag is shared by
 * convert, the click handler and getItemCount. The sentinels must already sit in the data list,
 * because the adapter never inserts them.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.blogger.BloggerDetailsActivityNew746;
import com.talravel.app.android._view.blogger.BloggerSearchActivity;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BloggerFocusTitleAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {

    /**
     * True means collapsed to the first five items; false means every item is counted.
     */
    private boolean isShowFirstline = true;

    public BloggerFocusTitleAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        SimpleDraweeView headImage = helper.getView(R.id.blogger_user_head_pic);
        ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
        // The avatar leaves 100dp across five cells, while the cell itself is a fifth of the full
        // screen. On a 1080px screen where 100dp is 300px, the avatar is 156px inside a 216px
        // cell.
        int widther = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100)) / 5;
        layoutParams.height = widther;
        layoutParams.width = widther;

        View rootView = helper.getView(R.id.root_view);
        RecyclerView.LayoutParams rootViewParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        rootViewParams.width = ScreenUtils.getScreenWidth() / 5;

        if (TextUtils.equals(item.blogger_id, "添加")) {
            ImageLoadUtils.loadImage(headImage, "res://com.talravel.app.android/" + R.mipmap.blogger_add);
            helper.setText(R.id.blogger_name_focus, "" + item.blogger_id);
            helper.setTextColor(R.id.blogger_name_focus, mContext.getResources().getColor(R.color.color_ff3c74));

        } else if (TextUtils.equals(item.blogger_id, "全部") || TextUtils.equals(item.blogger_id, "收起")) {
            // expand / collapse toggle item
            if (isShowFirstline) {
                // The toggle item's blogger_id is rewritten to match the state: 全部 when collapsed
                // and 收起 when expanded. Later binds and clicks still recognise it by either value.
                ImageLoadUtils.loadImage(headImage, "res://com.talravel.app.android/" + R.mipmap.blogger_all);
                item.blogger_id = "全部";
            } else {
                ImageLoadUtils.loadImage(headImage, "res://com.talravel.app.android/" + R.mipmap.blogger_fold);
                item.blogger_id = "收起";
            }
            helper.setText(R.id.blogger_name_focus, "" + item.blogger_id);
            helper.setTextColor(R.id.blogger_name_focus, mContext.getResources().getColor(R.color.color_ff3c74));

        } else {
            helper.setTextColor(R.id.blogger_name_focus, mContext.getResources().getColor(R.color.color_000000));
            ImageLoadUtils.loadImage(headImage, item.profile_pic_url_hd);
            helper.setText(R.id.blogger_name_focus, "" + item.blogger_id);

        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.blogger_id, "全部") || TextUtils.equals(item.blogger_id, "收起")) {
                    // With five or fewer items nothing is hidden, so the toggle only shows a toast
                    // and keeps its state.
                    if (mData.size() <= 5) {
                        ToastUtils.showShort("没有更多的关注博主了!");
                        return;
                    }
                    if (isShowFirstline) {
                        isShowFirstline = false;
                    } else {
                        isShowFirstline = true;
                    }
                    // A full refresh is needed because getItemCount depends on the flag and the
                    // toggle label must be rebound.
                    notifyDataSetChanged();
                } else if (TextUtils.equals(item.blogger_id, "添加")) {
                    // open the blogger search page
                    Intent intent = new Intent(mContext, BloggerSearchActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BloggerDetailsActivityNew746.class);
                    intent.putExtra("blogger_id", item.blogger_id);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (!isShowFirstline) {
            // Expanded: the library's usual count of header, data, footer and load-more views, or
            // 1 while the empty view shows.
            return getEmptyViewCount() == 1 ? 1 : getHeaderLayoutCount() + getData().size() + getFooterLayoutCount() + getLoadMoreViewCount();
        } else {
            // Collapsed: the data size capped at five, ignoring headers and footers. For example,
            // 3 items give 3 and 12 items give 5.
            if (isShowFirstline && mData.size() < 5) {
                return mData.size();
            } else {
                return 5;
            }
        }
    }
}
