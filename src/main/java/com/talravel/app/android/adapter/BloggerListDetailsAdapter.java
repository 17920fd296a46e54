/*
 * Binds cells of a two-column grid of blogger images. Margins are chosen from the cell's position
 * so outer edges get 10dp and the gap between columns 5dp + 5dp. The image and an overlay layout
 * are sized to the same square. The overlay shows when the current user lacks the blogger right. A
 * tap reports the item id and its data index to the listener. setBloggerType picks the margin
 * scheme used by later binds. updateCollction and updateFocus edit fields of the beans in mData in
 * place and call no notify method.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 博主列表详情
 */
public class BloggerListDetailsAdapter extends BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder> {

    private OnInfoMationAdapterItemClickListener mListener;
    private int width;
    /**
     * Defaults to 1011; only the value 1101 selects the headerless margin scheme in convert, and
     * any other value uses the header-aware scheme.
     */
    private int mBloggerType = 1011;
    private static final int mBloggerType_No_Jusrisdiction = 1101;


    public BloggerListDetailsAdapter(int layoutResId, @Nullable List<BloggerTagBean.ResultBean> data, OnInfoMationAdapterItemClickListener l) {
        super(layoutResId, data);
        mListener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerTagBean.ResultBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.inspirtion_materier);
        RelativeLayout rootView = helper.getView(R.id.datu_root_blog);
        LinearLayout layout = helper.getView(R.id.realLockLayout);
        // In this mode positions count from 0 with no header offset: positions 0 and 1 are the
        // first row with a 10dp top margin, and later even positions are the left column and odd
        // ones the right.
        if (mBloggerType == mBloggerType_No_Jusrisdiction) {
            RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            if (helper.getLayoutPosition() == 0) {//第一个
                rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else {
                if (helper.getLayoutPosition() == 1) {
                    rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                } else {
                    if (helper.getLayoutPosition() % 2 == 0) {//第二行左图
                        rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    } else {//右图
                        rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    }
                }
            }
        } else {
            RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            // A header sits at layout position 0 and gets no margin change, so items start at 1
            // and the column parity flips: position 3 gives 3 % 2 == 1, the left column, with
            // margins 10, 5, 5, 5 dp.
            if (getHeaderLayoutCount() > 0) {//首推图片
                if (helper.getLayoutPosition() != 0) {//排除header
                    if (helper.getLayoutPosition() == 1) {
                        rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    } else if (helper.getLayoutPosition() == 2) {//第一行右图
                        rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    } else {
                        if (helper.getLayoutPosition() % 2 == 1) {//第二行左图
                            rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                        } else {//右图
                            rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                        }
                    }
                }
            } else {//无首推图片
                if (helper.getLayoutPosition() == 0) {//第一行左图
                    rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else if (helper.getLayoutPosition() == 1) {//第一行右图
                    rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                } else {
                    if (helper.getLayoutPosition() % 2 == 0) {//第二行左图
                        rootParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    } else {//右图
                        rootParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    }
                }
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        // In this adapter library setGone with true makes the view visible, so the blogger name is
        // shown.
        helper.setGone(R.id.blogger_name, true);//博主名字

        helper.setText(R.id.blogger_name, item.blogger_id + "");//博主名字
        // Two columns plus margins of 10 + 5 + 5 + 10 dp take 30dp; on a 1080px screen at density
        // 3 that is (1080 - 90) / 2 = 495px per side.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        layoutParams.width = width;
        layoutParams.height = width;
        imageView.setLayoutParams(layoutParams);
        String img_url_spiration_details = item.img_url_thumbnail + "";
        // The thumbnail is requested at half the shown size, 247 x 247 for a 495px cell.
        ImageLoadUtils.showThumb(imageView, img_url_spiration_details, width / 2, width / 2);
        // The overlay gets the same square size so it covers the whole image.
        ViewGroup.LayoutParams layoutParams_ = layout.getLayoutParams();
        layoutParams_.height = width;
        layoutParams_.width = width;
        layout.setLayoutParams(layoutParams_);
        // The overlay shows only for users without the blogger right and is hidden otherwise, so a
        // recycled cell always gets one of the two states.
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    // With a header the layout position is one ahead of the data index, so layout
                    // position 3 is sent as "2"; without a header it is sent as is.
                    mListener.onInfoMationItemClicked(item.id, "", "0", "", "", "", (getHeaderLayoutCount() > 0) ? (helper.getLayoutPosition() - 1) + "" : helper.getLayoutPosition() + "");
                }

            }
        });
    }

    /**
     * 设置不同博主类型
     *
     * @param bloggerType
     */
    public void setBloggerType(int bloggerType) {
        // Only cells bound after this call use the new margin scheme.
        mBloggerType = bloggerType;
    }

    /**
     * For every item whose img_id equals imgId (TextUtils.equals also treats two nulls as equal),
     * sets pic_follow to "1" or "0" and moves collection_number up or down by one.
     */
    public void updateCollction(String imgId, boolean flag) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.img_id, imgId)) {
                if (flag) {
                    resultBean.pic_follow = "1";
                } else {
                    resultBean.pic_follow = "0";
                }
                try {
                    // The count is parsed as a double, so "12" becomes "13.0"; a null or
                    // non-numeric count throws and is caught, leaving the count unchanged while
                    // pic_follow has already been updated.
                    Double integer = Double.parseDouble(resultBean.collection_number);
                    if (flag) {
                        resultBean.collection_number = (integer + 1) + "";

                    } else {
                        resultBean.collection_number = (integer - 1) + "";

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Several images can carry the same blogger_id, so the loop sets blogger_follow on each match
     * rather than stopping at the first.
     */
    public void updateFocus(String bloggerId, boolean flag) {
        for (int i = 0; i < mData.size(); i++) {
            BloggerTagBean.ResultBean resultBean = mData.get(i);
            if (TextUtils.equals(resultBean.blogger_id, bloggerId)) {
                if (flag) {
                    resultBean.blogger_follow = "1";
                } else {
                    resultBean.blogger_follow = "0";
                }
            }
        }
    }
}
