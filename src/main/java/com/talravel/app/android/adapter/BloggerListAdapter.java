/*
 * Binds blogger pictures into a two-column grid of square thumbnails. Per-position margins give
 * outer edges 10dp and inner gutters 5dp, and taps are reported to a listener with the item id and
 * its data index. mBloggerType chooses between two margin schemes; the non-1101 scheme shifts by
 * one when a header row is present. The update methods change collection and follow state on list
 * items in place without notifying, so refreshing is left to the caller.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BloggerListAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {
    /**
     * Receives item taps; when null, taps do nothing.
     */
    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * Chooses the margin scheme in convert. Only 1101 is tested, and every other value takes the
     * header-aware branch.
     */
    private int mBloggerType = 1011;


    public BloggerListAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.inspirtion_materier);
        RelativeLayout rootView = helper.getView(R.id.datu_root_blog);
        // This branch ignores headers. Even positions form the left column (10dp left) and odd
        // positions the right (10dp right). Positions 0 and 1 get a 10dp top margin as the first
        // row.
        if (mBloggerType == 1101) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            if (helper.getLayoutPosition() == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else if (helper.getLayoutPosition() == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            } else if (helper.getLayoutPosition() % 2 == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            }
        } else {
            RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            // With a header, layout position 0 is the header and data starts at 1, so the parity
            // flips: odd positions are left cells and even positions are right cells. For example,
            // position 3 is data index 2, a left cell.
            if (getHeaderLayoutCount() > 0) {
                if (helper.getLayoutPosition() == 0) {
                    // header row keeps its margins
                } else if (helper.getLayoutPosition() == 1) {
                    layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));

                } else if (helper.getLayoutPosition() == 2) {
                    layoutParams2.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));

                } else if (helper.getLayoutPosition() % 2 == 1) {
                    layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));

                } else {
                    layoutParams2.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));

                }
            } else {
                if (helper.getLayoutPosition() == 0) {
                    layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else if (helper.getLayoutPosition() == 1) {
                    layoutParams2.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                } else if (helper.getLayoutPosition() % 2 == 0) {
                    layoutParams2.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else {
                    layoutParams2.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                }
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The name view is always made visible before its text is set.
        helper.setGone(R.id.blogger_name, true);
        helper.setText(R.id.blogger_name, "" + item.blogger_id);

        // Half the screen less 30dp, with the thumbnail requested at half that size. On a 1080px
        // screen where 30dp is 90px, 495px cells load a 247x247 thumbnail.
        int widther = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        layoutParams.width = widther;
        layoutParams.height = widther;
        imageView.setLayoutParams(layoutParams);
        ImageLoadUtils.showThumb(imageView, "" + item.img_url_thumbnail, widther / 2, widther / 2);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The last argument is the data index as a string: layout position minus one
                    // when a header exists, so it matches the item's place in the data list.
                    mListener.onInfoMationItemClicked(item.id, "", "0", "", "", "", "" + (getHeaderLayoutCount() > 0 ? helper.getLayoutPosition() - 1 : helper.getLayoutPosition()));
                }
            }
        });
    }
    public void setBloggerType(int bloggerType) {
        mBloggerType = bloggerType;
    }

    /**
     * Matches by img_id rather than blogger id, sets pic_follow and moves collection_number up or
     * down by one. The count is written back as a double string such as "13.0". An unparsable
     * count is left unchanged while the flag still changes.
     */
    public void updateCollction( String getUuid, boolean b) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.img_id, getUuid)) {
                if (b) {
                    resultBean.pic_follow = "1";
                } else {
                    resultBean.pic_follow = "0";
                }
                try {
                    Double d = Double.parseDouble(resultBean.collection_number);
                    if (b) {
                        resultBean.collection_number = "" + (d + 1);
                    } else {
                        resultBean.collection_number = "" + (d - 1);
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Every item with the matching blogger_id gets blogger_follow "1" when followed and "0"
     * otherwise.
     */
    public void updateFocus(String bloggerId, boolean isAttent){
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.blogger_id, bloggerId)) {
                if (isAttent) {
                    resultBean.blogger_follow = "1";
                } else {
                    resultBean.blogger_follow = "0";
                }
            }
        }
    }
}
