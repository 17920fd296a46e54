/*
 * Binds each colour-analysis result to a fixed-size RecyclerView cell that holds a title, a
 * coloured bar and a percentage. convert sizes the cell from the screen, scales the bar by the
 * item's y value, colours the bar from rgb, and wires a click that forwards the item's fields to
 * the listener given at construction.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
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
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.InfomationClothesListDataBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;

import java.util.List;

public class InfoFashionColorListAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean,BaseViewHolder> {
    /**
     * Set in the constructor and may be null; clicks on a cell then do nothing.
     */
    private OnInfoMationAdapterItemClickListener mListener;

    public InfoFashionColorListAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InfomationClothesListDataBean.ResultBean item) {
        LinearLayout liu_xing_root=(LinearLayout)holder.getView(R.id.liu_xing_root);
        RecyclerView.LayoutParams tempParams=(RecyclerView.LayoutParams)liu_xing_root.getLayoutParams();
        // Both branches set a 5 dp margin on every side. The cast requires the row root to be a
        // direct child of a RecyclerView.
        if(holder.getLayoutPosition()==0){
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }else{
            int paddingLeft= SizeUtils.dp2px(5);
            int paddingRight=SizeUtils.dp2px(5);
            int paddingTop=SizeUtils.dp2px(5);
            int paddingBottom=SizeUtils.dp2px(5);
            tempParams.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

        LinearLayout root_ll= (LinearLayout) holder.getView(R.id.color_analyze_container);
        ViewGroup.LayoutParams layoutParams=root_ll.getLayoutParams();
        // The container is a third of the screen height less 120 dp and a fifth of the width less
        // 50 dp; e.g. 1080 px width with dp2px(50)=150 gives 930/5 = 186 px.
        layoutParams.height=(ScreenUtils.getScreenHeight()- SizeUtils.dp2px(120))/3;
        layoutParams.width=((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50))/5);
        root_ll.setLayoutParams(layoutParams);
        holder.setText(R.id.item_fashion_show_title,item.name);

        TextView showColorPercent=(TextView)holder.getView(R.id.show_color_percent_height_bf);
        ViewGroup.LayoutParams layoutParams1=showColorPercent.getLayoutParams();
        // Bar height is y percent of the container height above, truncated to int; e.g. container
        // 400 px and y 25 gives 100 px.
        layoutParams1.height=(int)(layoutParams.height * item.y * 0.01);
        showColorPercent.setLayoutParams(layoutParams1);
        if(!TextUtils.isEmpty(item.rgb)){
            // Only an rgb of exactly "#FFFFFF" is swapped for a fixed colour. Any other non-empty
            // value goes to Color.parseColor, which throws IllegalArgumentException if it is
            // malformed.
            if(item.rgb.equals("#FFFFFF")){
                showColorPercent.setBackgroundColor(Color.parseColor("#FFF6E7"));
            }else{
                showColorPercent.setBackgroundColor(Color.parseColor(item.rgb));
            }
        }else{
            showColorPercent.setBackgroundColor(Color.TRANSPARENT);
        }
        // Rows are recycled, so with an empty rgb the bar's colour is cleared.
        holder.setText(R.id.show_color_percent,item.y+"%");

        // The listener gets the type string "5", and the position is read when the click happens
        // rather than at bind time.
        liu_xing_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onInfoMationItemClicked(item.id,item.title,"5",item.fav_type,item.share_url,item.title_picture,holder.getLayoutPosition()+"");
                }
            }
        });

    }
}
