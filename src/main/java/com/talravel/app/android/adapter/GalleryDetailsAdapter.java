/*
 * Binds gallery image items into a two-column grid of square thumbnails, and keeps the items'
 * follow and collection state in step with actions taken elsewhere. convert picks outer and inner
 * margins from each row's layout position, allowing for an optional header. It then sizes the
 * image from the screen width and forwards taps with the item's index among the data rows.
 * getPhotoData converts the loaded items into another bean type, and the two update methods change
 * matching items in place.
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
import com.talravel.app.android.entity.GalleryDetailsBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailsAdapter extends BaseQuickAdapter<GalleryDetailsBean.ResultBean.ImgResBean, BaseViewHolder> {

    /**
     * Receives tap events; when it is null, taps are ignored.
     */
    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * Selects which of the two margin schemes convert applies.
     */
    private int mBloggerType = 1011;

    public GalleryDetailsAdapter(int layoutResId, @Nullable List<GalleryDetailsBean.ResultBean.ImgResBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GalleryDetailsBean.ResultBean.ImgResBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.inspirtion_materier);
        RelativeLayout dRoot = helper.getView(R.id.datu_root_blog);
        // In this scheme positions 1 and 2 get no top margin and 5dp on both sides. Later even
        // positions take a 10dp left margin and odd ones a 10dp right margin, while position 0
        // keeps whatever margins it already has.
        if (mBloggerType == 1101) {
            // The margin object is changed in place, so a recycled row keeps its old margins in
            // any branch that sets none.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) dRoot.getLayoutParams();
            if (helper.getLayoutPosition() == 0) {
            } else if (helper.getLayoutPosition() == 2) {
                params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else if (helper.getLayoutPosition() == 1) {
                params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else {
                if (helper.getLayoutPosition() % 2 == 0) {
                    params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else {
                    params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                }
            }
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) dRoot.getLayoutParams();
            // With a header at position 0, data rows start at 1. Odd positions form the left
            // column (10dp left, 5dp right) and even ones the right column (5dp left, 10dp right),
            // and the first data row gets no top margin.
            if (getHeaderLayoutCount() > 0) {
                if (helper.getLayoutPosition() == 0) {

                } else if (helper.getLayoutPosition() == 1) {
                    params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else if (helper.getLayoutPosition() == 2) {
                    params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                } else {
                    if (helper.getLayoutPosition() % 2 == 1) {
                        params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    } else {
                        params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    }
                }
            } else {
                // Without a header, position 0 opens the left column and position 1 the right,
                // both with a 10dp top margin. From then on even positions sit left and odd ones
                // right, giving 10dp outer edges and a 5dp + 5dp gap between the columns.
                if (helper.getLayoutPosition() == 0) {
                    params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else if (helper.getLayoutPosition() == 1) {
                    params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                } else {
                    if (helper.getLayoutPosition() % 2 == 0) {
                        params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                    } else {
                        params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
                    }
                }
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        helper.setGone(R.id.blogger_name, false);
        // The two columns use 10dp + 5dp + 5dp + 10dp = 30dp of horizontal margin, so each square
        // gets half of what remains; e.g. a 1080px screen at 3x density gives (1080 - 90) / 2 =
        // 495px.
        int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        imageView.setLayoutParams(layoutParams);
        // Requests the thumbnail at half the displayed size, e.g. 247px for a 495px cell.
        ImageLoadUtils.showThumb(imageView, item.getImg_url(), imageWidth / 2, imageWidth / 2);
        dRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The last argument is the item's index in the data list. With a header the
                    // layout position is one ahead, so position 3 reports "2"; the other arguments
                    // are fixed values.
                    mListener.onInfoMationItemClicked(item.getImg_id(), "", "0", "", "", "", (getHeaderLayoutCount() > 0 ? helper.getLayoutPosition() - 1 : helper.getLayoutPosition()) + "");
                }
            }
        });
    }

    /**
     * Builds a new list with one BloggerTagBean.ResultBean per loaded item, in the same order,
     * copying the fields listed; an empty data set gives an empty list.
     */
    public List<BloggerTagBean.ResultBean> getPhotoData() {
        List<BloggerTagBean.ResultBean> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            GalleryDetailsBean.ResultBean.ImgResBean bean = mData.get(i);
            BloggerTagBean.ResultBean temp = new BloggerTagBean.ResultBean();
            temp.pic_follow = bean.pic_follow;
            temp.blogger_follow = bean.blogger_follow;
            temp.add_time = bean.add_time;
            temp.release_time = bean.release_time;
            temp.collection_number = bean.collection_number;
            temp.img_id = bean.getImg_id();
            temp.img_url_resources = bean.img_url_resources;
            temp.img_text = bean.img_text;
            temp.like_count = bean.like_count;
            temp.release_time = bean.release_time;
            temp.is_publish = bean.is_publish;
            temp.order_id = bean.order_id;
            temp.report = bean.report;
            temp.file_path = bean.file_path;
            temp.img_url = bean.getImg_url();
            temp.profile_pic_url_hd = bean.profile_pic_url_hd;
            temp.blogger_id = bean.blogger_id;
            temp.img_url_thumbnail = bean.img_url_thumbnail;
            // picsdy_url is copied only when it holds text, so a null or empty value leaves the
            // new bean's default in place.
            if (bean.picsdy_url != null && !bean.picsdy_url.isEmpty()) {
                temp.picsdy_url = bean.picsdy_url;
            }
            temp.id = bean.id;
            list.add(temp);
        }
        return list;
    }

    /**
     * Marks every item whose image id equals id as collected or not, and moves its collection
     * count by one. It only changes the data, so rows show the change once the adapter is next
     * notified.
     */
    public void updateCollction(String id, boolean isCollect) {
        for (int i = 0; i < mData.size(); i++) {
            GalleryDetailsBean.ResultBean.ImgResBean blob = mData.get(i);
            if (TextUtils.equals(blob.getImg_id(), id)) {
                if (isCollect) {
                    blob.pic_follow = "1";
                } else {
                    blob.pic_follow = "0";
                }
                try {
                    // The count goes through a double, so "12" becomes "13.0". If the count is
                    // null or not a number the parse throws and the count is left as it was, but
                    // the follow flag set above still stands.
                    Double ss = Double.parseDouble(blob.collection_number);
                    if (isCollect) {
                        blob.collection_number = (ss + 1) + "";
                    } else {
                        blob.collection_number = (ss - 1) + "";
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Sets the blogger follow flag on every item of the given blogger, since several images can
     * share one blogger id; like updateCollction it does not refresh the rows.
     */
    public void updateFocus(String id, boolean isFocus) {
        for (int i = 0; i < mData.size(); i++) {
            GalleryDetailsBean.ResultBean.ImgResBean blob = mData.get(i);
            if (TextUtils.equals(blob.blogger_id, id)) {
                if (isFocus) {
                    blob.blogger_follow = "1";
                } else {
                    blob.blogger_follow = "0";
                }
            }
        }
    }
}
