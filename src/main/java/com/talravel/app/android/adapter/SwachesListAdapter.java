/*
 * Drag-enabled list of colour boards. Each row shows a square cover image sized from the screen
 * width, a vertical strip of coloured bars built from color_group, a title, and a status or owner
 * line. Tapping a row opens a details screen. The mIsMineColor flag, set through setIsMineColor,
 * chooses between status labels and the owner's nickname, and between two detail activities.
 * getIdString exports the ids in the current mData order, which is the order after any drag moves
 * made through the draggable base adapter.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.home.ColorBordDetailsActivity;
import com.talravel.app.android._view.home.MyColorBordDetailsActivity;
import com.talravel.app.android.entity.SwatcheListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwachesListAdapter extends BaseItemDraggableAdapter<SwatcheListBean.ResultBean, BaseViewHolder> {

    private RecyclerView mRecyclerView;
    /**
     * coverWidth and colorWidth split the usable row width 67/33. They are fixed once in the
     * constructor and are not recomputed on rotation or rebinding.
     */
    private final double coverWidth;
    private final double colorWidth;
    private boolean mIsMineColor = true;


    public SwachesListAdapter(int layoutResId, @Nullable List<SwatcheListBean.ResultBean> data) {
        super(layoutResId, data);
        // Usable width is the screen width minus 20dp. For example, a 1080px screen at density 3
        // gives 1080 - 60 = 1020, so coverWidth is 683.4 and colorWidth is 336.6.
        double width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        coverWidth = width * 0.67;
        colorWidth = width * 0.33;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SwatcheListBean.ResultBean item) {
        SimpleDraweeView swache_cover = helper.getView(R.id.swache_cover);
        ViewGroup.LayoutParams params = swache_cover.getLayoutParams();
        // The cover is forced square at coverWidth truncated to int (683.4 becomes 683). The bar
        // strip gets the same height so both columns line up.
        params.width = (int) coverWidth;
        params.height = (int) coverWidth;
        LinearLayout rootView = helper.getView(R.id.root_swaches);
        LinearLayout swaches_bile = helper.getView(R.id.swaches_bile);
        ViewGroup.LayoutParams biles = swaches_bile.getLayoutParams();
        biles.height = (int) coverWidth;
        // Bars added in a previous bind are removed first; without this, a recycled row would
        // stack new bars on top of the old ones.
        swaches_bile.removeAllViews();
        if (item.color_group != null && item.color_group.size() > 0) {
            for (int i = 0; i < item.color_group.size(); i++) {
                SwatcheListBean.ResultBean.ColorGroup colorGroup = item.color_group.get(i);
                View bileView = new View(mContext);
                // The background shape depends on the bar's position. A lone bar rounds both right
                // corners. The first bar rounds top-right, the last rounds bottom-right, and
                // middle bars have no corners, so together they form one rounded block on the
                // right edge.
                if (item.color_group.size() == 1) {
                    bileView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_5dp_radius_ffffff_bg_top_righ_and_bottom_right));
                } else {
                    if (i == 0) {
                        bileView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_5dp_radius_ffffff_bg_top_right));
                    } else if (i == item.color_group.size() - 1) {
                        bileView.setBackground(mContext.getResources().getDrawable(R.drawable.corner_3dp_radius_ffffff_bg_bottom_right));
                    } else {
                        bileView.setBackground(mContext.getResources().getDrawable(R.drawable.no_corner_bg));
                    }
                }
                try {
                    // col is parsed with Color.parseColor and tints the drawable with SRC_ATOP,
                    // keeping its corner shape. Each bar gets height 0 and weight wid, so heights
                    // split in proportion to the weights. For example, weights 1 and 3 over 683px
                    // give about 171 and 512. If the colour or weight fails to parse, the
                    // exception skips addView, so that bar is left out and the error is only
                    // printed.
                    bileView.getBackground().setColorFilter(Color.parseColor(colorGroup.col), PorterDuff.Mode.SRC_ATOP);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Float.valueOf(colorGroup.wid));
                    swaches_bile.addView(bileView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ImageLoadUtils.loadImage(swache_cover, item.cover);
        helper.setText(R.id.swache_title, item.title + "");
        // For the user's own boards, status codes "1" to "4" map to fixed labels and colour
        // resources. Any other code clears the text.
        if (mIsMineColor) {
            if (TextUtils.equals(item.status, "1")) {//公开
                helper.setText(R.id.swache_condition, "公开");
                helper.setTextColor(R.id.swache_condition,mContext.getResources().getColor(R.color.color_19870A));
            } else if (TextUtils.equals(item.status, "2")) {//非公开
                helper.setTextColor(R.id.swache_condition,mContext.getResources().getColor(R.color.color_ff3c74));
                helper.setText(R.id.swache_condition, "非公开");
            } else if (TextUtils.equals(item.status, "3")) {//已禁用
                helper.setTextColor(R.id.swache_condition,mContext.getResources().getColor(R.color.color_ff3c74));
                helper.setText(R.id.swache_condition, "已禁用");
            } else if (TextUtils.equals(item.status, "4")) {//申请解禁状态
                helper.setTextColor(R.id.swache_condition,mContext.getResources().getColor(R.color.color_ff3c74));
                helper.setText(R.id.swache_condition, "申请解禁状态");
            } else {
                helper.setText(R.id.swache_condition, "");
            }
        } else {
            // For other users' boards, the same view shows the owner's nickname in the
            // color_000000 resource instead of a status.
            helper.setTextColor(R.id.swache_condition,mContext.getResources().getColor(R.color.color_000000));
            helper.setText(R.id.swache_condition, item.nickname);
        }
        try {
            // Copies the root layout's height onto the item. Any exception is swallowed so binding
            // carries on.
            item.height = rootView.getLayoutParams().height;
        } catch (Exception e) {
        }
        // The listener captures this row's item and reads mIsMineColor when clicked, not when
        // bound. The chosen activity receives the board id as a string extra "palette_id" and the
        // mode as the boolean extra "mIsMineColor".
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (mIsMineColor) {
                    intent.setClass(mContext, MyColorBordDetailsActivity.class);
                } else {
                    intent.setClass(mContext, ColorBordDetailsActivity.class);
                }
                intent.putExtra("palette_id", item.id + "");
                intent.putExtra("mIsMineColor", mIsMineColor);
                mContext.startActivity(intent);
            }
        });
    }

    public void setIsMineColor(boolean isMineColor) {
        // Only the flag changes here. Rows already on screen keep their old status or nickname
        // text until they are bound again.
        mIsMineColor = isMineColor;
    }

    //获取ID 集合集合
    public List<Map<String, Object>> getIdString() {
        // Builds one single-key map {"id": id} per item, in mData order. An empty data list yields
        // an empty result.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mData.get(i).id);
            list.add(map);
        }
        return list;
    }
}
