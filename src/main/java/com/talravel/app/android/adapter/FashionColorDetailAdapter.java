/*
 * Binds cards for colour entries, each showing a thumbnail sized to half the screen width, the
 * season, the title and a horizontal bar split into coloured segments weighted by each colour's
 * share. Tapping a card sends its id, title, the fixed type "7", an empty string, the share link,
 * the thumbnail and its current position to the listener passed to the constructor.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionColorDetailAdapter extends BaseQuickAdapter<DtDetailBean.ResultBean, BaseViewHolder> {
    private OnInfoMationAdapterItemClickListener mListener;
    public FashionColorDetailAdapter(int layoutResId, @Nullable List<DtDetailBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.mListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DtDetailBean.ResultBean item) {
        RelativeLayout relativeLayout = holder.getView(R.id.fashion_color_filter_root);

        // Positions 0 and 1, the top row in a two-column layout, get a 4dp top margin and every
        // other card gets 5dp. The even and odd branches set identical values.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
            if (holder.getLayoutPosition() == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(4), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else if (holder.getLayoutPosition() == 1) {
                layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(4), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            } else {
                if (holder.getLayoutPosition() % 2 == 0) {
                    layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                } else {
                    layoutParams.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                }
            }
            SimpleDraweeView imageView = holder.getView(R.id.color_img);
            if (!TextUtils.isEmpty(item.min_picture)) {
                // The target width is (screen width − 30dp) / 2. For example, on a 1080px screen
                // at density 3, 30dp is 90px, giving (1080 − 90) / 2 = 495px.
                ImageLoadUtils.setControllerListener(imageView, item.min_picture, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2);
            } else {
                // Clears the image so a recycled view does not keep showing the previous card's
                // picture.
                imageView.setImageURI((android.net.Uri) null);
            }
            if (item.attr != null) {
                holder.setText(R.id.attr, item.attr.season);
            } else {
                holder.setText(R.id.attr, "");
            }
            LinearLayout linearLayout = holder.getView(R.id.color_distr);
        holder.setText(R.id.color,item.title+" ");
            if (item.color_list != null) {
                linearLayout.setVisibility(View.VISIBLE);
                // Removes the old segments first, because a recycled holder would otherwise add
                // new ones after those of an earlier item.
                linearLayout.removeAllViews();
                for (int a = 0; a < item.color_list.size(); a++) {
                    TextView textView = new TextView(mContext);
                    try{
                        // `parseColor` throws `IllegalArgumentException` for an unparseable rgb
                        // string. The segment then keeps the default background but still takes
                        // its share of width.
                        textView.setBackgroundColor(Color.parseColor(item.color_list.get(a).rgb));
                    }catch (IllegalArgumentException e){
                        Log.e("colorParseError","");
                    }

                    // A width of 0 with a weight makes `LinearLayout` split the width in
                    // proportion to the weights. For example, `per` values "30" and "70" give 30%
                    // and 70% of the bar. `per` must be text that `Float.valueOf` can parse.
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(200,200);
                    params.width = 0;
                    params.height =  LinearLayout.LayoutParams.MATCH_PARENT;
                    params.weight = Float.valueOf(item.color_list.get(a).per);
                    textView.setLayoutParams(params);
                    linearLayout.addView(textView);
                }
            } else {

                linearLayout.setVisibility(View.GONE);
            }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // The position is read at click time with `getLayoutPosition`, so it reflects
                    // where the card sits now rather than where it was bound.
                    mListener.onInfoMationItemClicked(item.id,item.title,"7","",item.share_url,item.min_picture,holder.getLayoutPosition()+"");
                }
            }
        });
    }
}
