/*
 * Binds each fashion color result into a RecyclerView row showing a thumbnail, a title, a season
 * and a horizontal strip of color bars whose widths follow each color's share. The base adapter
 * inflates item_fashion_color_filter and calls bindData for each row. A tap hands the item's
 * fields to the SubColumnListDataInteface listener given to the constructor, and updataList adds
 * further pages to the same data list.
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
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionColorAnalyzeFilterAdapter extends BaseRecyclerAdapter<WClothesTypeOne.ResultBean> {


    public FashionColorAnalyzeFilterAdapter(Context mContext, List<WClothesTypeOne.ResultBean> mDatas, SubColumnListDataInteface mListener) {
        super(mContext, mDatas, mListener);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_fashion_color_filter;
    }

    @Override
    protected void bindData(RecyclerViewHolder viewHolder, final int position, final WClothesTypeOne.ResultBean model) {
        SimpleDraweeView image = (SimpleDraweeView) viewHolder.findViewById(R.id.fashion_color_filter_img);
        TextView mTitleText = (TextView) viewHolder.findViewById(R.id.fashion_color_filter_text_title);
        TextView mSeasonText = (TextView) viewHolder.findViewById(R.id.fashion_color_filter_text_season);
        LinearLayout viewContainer = (LinearLayout) viewHolder.findViewById(R.id.fashion_color_filter_listcontainer);
        mTitleText.setText(model.getTitle());
        if (model.getAttr() != null) {
            // When attr is null the season view is not touched.
            mSeasonText.setText(model.getAttr().getSeason());
        }
        if (!TextUtils.isEmpty(model.getMin_picture())) {
            // The image is requested at half the screen width; with no small picture the image
            // view is left as it was.
            ImageLoadUtils.setControllerListener(image, model.getMin_picture(),ScreenUtils.getScreenWidth(mContext)/2);
        }
        List<WClothesTypeOne.ResultBean.ColorListBean> color_list = model.getColor_list();
        View view = viewHolder.getItemView();
        // Rows are recycled, so without this clear the bars of an earlier item would stay beside
        // the new ones.
        viewContainer.removeAllViews();
        if (color_list!=null && color_list.size() >0) {
            for (int i =0;i<color_list.size();i++){
                TextView textView = new TextView(mContext);
                if (!TextUtils.isEmpty(color_list.get(i).getRgb())){
                    // The literal "transparent" is mapped to a fully clear color, and any other
                    // value goes to Color.parseColor. An empty rgb leaves the bar with no
                    // background, but it still takes its share of the width.
                    if (color_list.get(i).getRgb().equals("transparent")){
                        textView.setBackgroundColor(Color.parseColor("#00000000"));
                    }else{
                        textView.setBackgroundColor(Color.parseColor(model.getColor_list().get(i).getRgb()));
                    }
                }
                // A child added without params gets the LinearLayout's default LayoutParams. That
                // is why the cast below works, and why the params are read only after addView.
                viewContainer.addView(textView);
                LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)textView.getLayoutParams();
                // Zero width plus weight splits the container by per: shares of 3 and 1 give bars
                // of 75% and 25% of the width.
                params.width = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.weight = model.getColor_list().get(i).getPer();
                textView.setLayoutParams(params);

            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 110 is passed unchanged as the third argument, along with the item's fields and
                // the bound position.
                mListener.onListDataItemClick(model.getTitle(),model.getId(), 110,position,model.getFav_type(),model.getView_type(),model.getMin_picture(),model.getShare_url());
            }
        });
    }

    /*增加数据*/

    public void updataList(List<WClothesTypeOne.ResultBean> result) {
        // Appends rather than replaces, then redraws every row.
        mDatas.addAll(result);
        notifyDataSetChanged();
    }



}
