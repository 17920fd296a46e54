/*
 * Binds a gallery list whose cells are sized from the screen width. The first two positions get a
 * larger top margin than the rest, and each image is a square smaller than its cell. A tap
 * requires login. A logged-in user may open the gallery detail screen only with blogger rights or
 * as the gallery's owner; otherwise a membership toast appears. A null item hides its cell
 * entirely.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.blogger.GalleryDetailsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyGalleryAdapter extends BaseQuickAdapter<MyGalleryBean.ResultBean, BaseViewHolder> {

    public MyGalleryAdapter(int layoutResId, @Nullable List<MyGalleryBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyGalleryBean.ResultBean item) {

        SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.gallery_image);
        LinearLayout galleryRoot = (LinearLayout) helper.getView(R.id.gallery_root);
        TextView title = (TextView) helper.getView(R.id.gallery_title);

        // A null item skips all sizing and click setup and goes to the hidden branch below.
        if (item != null) {
            galleryRoot.setVisibility(View.VISIBLE);
            title.setText("" + item.title);
            // The cast assumes the item root is the RecyclerView's direct child. This object is
            // the same one read again below for the size, so margins and size end up on one set of
            // params.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) galleryRoot.getLayoutParams();
            // Positions 0 and 1 get 10dp top margin. From position 2 on, every side gets 5dp,
            // whether the position is even or odd.
            if (helper.getLayoutPosition() == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else if (helper.getLayoutPosition() == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else if (helper.getLayoutPosition() % 2 == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            }
            ViewGroup.LayoutParams params = galleryRoot.getLayoutParams();
            // With a 1080px screen at density 3, 30dp is 90px, so the width is (1080 - 90) / 2 =
            // 495px and the height is 495 + 90 = 585px, leaving room under the image for the
            // title.
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2 + SizeUtils.dp2px(30);
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            title.getLayoutParams().width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            // On the same 1080px, density 3 screen, 80dp is 240px, so the image is a (1080 - 240)
            // / 2 = 420px square, narrower than the 495px cell.
            imageParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 2;
            imageParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 2;
            ImageLoadUtils.loadImage(image, item.img_url_thumbnail);

            galleryRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked before rights, so a logged-out user gets the login dialog
                    // rather than the membership toast.
                    if (AppManager.getInstance().getUserInfo().isLogin()) {
                        // blogger members and the gallery owner may open it
                        if (AppManager.getInstance().getUserInfo().isHasBloggerRight() || TextUtils.equals(item.userid, AppManager.getInstance().getUserInfo().getCustomer_id()) ) {
                            // Both the gallery id and the owner id are passed to the detail
                            // screen.
                            Intent intent = new Intent(mContext,GalleryDetailsActivity.class);
                            intent.putExtra("gallery_id",item.id);
                            intent.putExtra("gallery_own_id",item.userid);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShort("开通会员即可浏览~");
                        }
                    } else {
                        CheckPowerUtils.showCheckLoginDialog(mContext);
                    }
                }
            });
        } else {
            // GONE removes the cell from layout entirely, so a null entry takes no space in the
            // list.
            galleryRoot.setVisibility(View.GONE);
        }
    }
}
