/*
 * Binds color-share items into fixed-size cells. Each cell holds a colored bar whose height is
 * item.getY() percent of the cell. The cell size comes from the screen size minus the indicator
 * and filter heights saved in shared preferences, so all cells share one size. The constructor
 * sums the getCount values of the initial items into mTotalCount, and updataAdapter appends more
 * items. Clicks report the item with kind 5.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsDp2px;

import java.util.List;

/*
  流行色分析的 adapter
 */

public class FashionColorAnalyzeAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {
    /**
     * Sum of getCount over the items given to the constructor; updataAdapter does not update it.
     */
    private int mTotalCount = 0;
    public FashionColorAnalyzeAdapter(Context ctx, List<WClothesTypeOne.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
        mTotalCount = getCount(list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_fashion_color_analyze;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position,final WClothesTypeOne.ResultBean item) {
        LinearLayout mColorContainer = (LinearLayout) holder.findViewById(R.id.color_analyze_container);
        ViewGroup.LayoutParams layoutParams = mColorContainer.getLayoutParams();
        // The two saved heights are read as ints and widened to float for the height formula.
        float incatorHeight = SharedPrefsUtils.getInt("indicator_height");
        float tabHeight = SharedPrefsUtils.getInt("filter_height");
        // Width is (screen width - 100dp) / 5. For example, 1080 px with 100dp = 300 px gives 780
        // / 5 = 156.
        layoutParams.width =  (ScreenUtils.getScreenWidth(mContext)- UtilsDp2px.dp2px(mContext,100))/5;
        // Height is (screen height - indicator - filter - 50dp) / 3, truncated. For example, 1920
        // - 150 - 120 - 150 = 1500 gives 500.
        layoutParams.height =(int)( (ScreenUtils.getScreenHeight(mContext)-incatorHeight - tabHeight - UtilsDp2px.dp2px(mContext,50)) / 3);
        mColorContainer.setLayoutParams(layoutParams);

        holder.setText(R.id.color_name,item.getName());
        TextView mBackTextView = (TextView) holder.findViewById(R.id.show_color_percent_height_bf);
        ViewGroup.LayoutParams layoutParams1 = mBackTextView.getLayoutParams();
        // 色块高度按百分比计算
        layoutParams1.height = (int) (layoutParams.height*item.getY()*0.01);
        mBackTextView.setLayoutParams(layoutParams1);
        if(!TextUtils.isEmpty(item.getRgb())){
            // Only the exact string "#FFFFFF" is replaced by "#FFF6E7". Any other value goes to
            // Color.parseColor as given; one it does not accept leaves the block transparent.
            if(item.getRgb().equals("#FFFFFF")){
                mBackTextView.setBackgroundColor(Color.parseColor("#FFF6E7"));
            }else{
                try {
                    mBackTextView.setBackgroundColor(Color.parseColor(item.getRgb()));
                } catch (IllegalArgumentException e) {
                    mBackTextView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }else{
            mBackTextView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The label shows the same y value as the bar, followed by a percent sign.
        holder.setText(R.id.show_color_percent,item.getY()+"%");
        mColorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kind 5 marks a color cell, and the item's name is sent in the name slot.
                mListener.onListDataItemClick(item.getName(), item.getId(), 5, position, item.getFav_type(), item.getView_type(),item.getTitle_picture(),item.getShare_url());
            }
        });
    }

    /**
     * Adds up the count of every item; an empty list gives 0, and a null list throws
     * NullPointerException on size().
     */
    private int getCount(List<WClothesTypeOne.ResultBean> list){
        int totalCount =0;
        for (int i = 0; i <list.size(); i++) {
            totalCount += list.get(i).getCount();
        }
        return totalCount;
    }


    /**
     * New items are appended, but mTotalCount keeps the total of the initial list.
     */
    public void updataAdapter(List<WClothesTypeOne.ResultBean> resultNewNorl) {
        mDatas.addAll(resultNewNorl);
        notifyDataSetChanged();
        LogUtils.e("LoadMore--流行色分析更新了-- "+mDatas.size());
    }
}
