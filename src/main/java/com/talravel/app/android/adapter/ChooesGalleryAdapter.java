/*
 * Shows gallery cards and lets the user tick several of them. The picks are kept as string atlas
 * ids in the public galleryId list. Each bind sizes the card, title and image from the screen
 * width, sets margins by position, loads the thumbnail, and draws the tick from whether the id is
 * in that list. A card click toggles its id and rebinds all rows, so every tick mark is redrawn
 * from the same list.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChooesGalleryAdapter extends BaseQuickAdapter<MyGalleryBean.ResultBean, BaseViewHolder> {
    /**
     * Ids are stored as strings in click order, with no duplicates, because an id is added only
     * when absent and removed when present. It is read directly by whoever needs the selection.
     */
    public List<String> galleryId;

    public ChooesGalleryAdapter(int layoutResId, @Nullable List<MyGalleryBean.ResultBean> data) {
        super(layoutResId, data);
        galleryId = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyGalleryBean.ResultBean item) {
        SimpleDraweeView ivImage = helper.getView(R.id.gallery_image);
        LinearLayout llRoot = helper.getView(R.id.gallery_root);
        TextView tvTitle = helper.getView(R.id.gallery_title);
        tvTitle.setText("" + item.title);

        RecyclerView.LayoutParams margins = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        // Positions 0 and 1 get a 10dp top margin; every other position gets 5dp on all sides, so
        // the odd and even branches currently set the same margins.
        if (helper.getLayoutPosition() == 0) {
            margins.setMargins(SizeUtils.dp2px(5),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5));
        } else if (helper.getLayoutPosition() == 1) {
            margins.setMargins(SizeUtils.dp2px(5),
                    SizeUtils.dp2px(10) ,
                    SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5));
        } else if(helper.getLayoutPosition() % 2 == 0){
            margins.setMargins(SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5) ,
                    SizeUtils.dp2px(5));
        }else{
            margins.setMargins(SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5),
                    SizeUtils.dp2px(5) ,
                    SizeUtils.dp2px(5));
        }

        ViewGroup.LayoutParams params = llRoot.getLayoutParams();
        // Card width is half of the screen minus 30dp, and its height adds 30dp for the title. For
        // example, a 1080px screen at 3x density gives 30dp = 90px, so width (1080 - 90) / 2 = 495
        // and height 585.
        params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2 + SizeUtils.dp2px(30);
        params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;

        ViewGroup.LayoutParams params1 = tvTitle.getLayoutParams();
        params1.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;

        ViewGroup.LayoutParams params2 = ivImage.getLayoutParams();
        // The image is a square, half of the screen minus 80dp; on the same 1080px, 3x screen that
        // is (1080 - 240) / 2 = 420px per side.
        params2.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 2;
        params2.height =  (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 2;

        ImageLoadUtils.loadImage(ivImage, item.img_url_thumbnail);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as strings built with "" +, so the same atlas_id always maps to
                // the same entry. A second click on a card removes it.
                if (!galleryId.contains("" + item.atlas_id)) {
                    galleryId.add("" + item.atlas_id);
                } else {
                    galleryId.remove("" + item.atlas_id);
                }
                // A full refresh is used because the tick image is set only in convert, so only a
                // rebind redraws it.
                ChooesGalleryAdapter.this.notifyDataSetChanged();
            }
        });
        ImageView ivChoose = helper.getView(R.id.gallery_chooes);
        // The tick is drawn from galleryId on every bind, which keeps recycled views correct after
        // scrolling.
        if (galleryId.contains("" + item.atlas_id)) {
            ivChoose.setImageResource(R.mipmap.red_circle_checked);
        } else {
            ivChoose.setImageResource(R.mipmap.dark_circle_unchecked);
        }
    }
}
