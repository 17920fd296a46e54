/*
 * Binds result items to an image. Unless the type is 1, it also adds a horizontal strip of colour
 * bars and a "|"-joined list of colour names. The type is stored in mType and read on every bind.
 * setType does not refresh, so callers set it before data is shown or call notify afterwards.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ColorCorrelationAdapter extends BaseQuickAdapter<DtDetailBean.ResultBean,BaseViewHolder> {

    /**
     * Defaults to -1, so the colour strip and names are shown until setType(1) is called.
     */
    private int mType  = -1;

    public ColorCorrelationAdapter(int layoutResId, @Nullable List<DtDetailBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DtDetailBean.ResultBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.imageView);
        LinearLayout line = helper.getView(R.id.layout);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Passes a target width of half the screen width minus 30dp, the same figure
        // DtDetailAdapter uses.
        ImageLoadUtils.setControllerListener(imageView,item.min_picture, (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30))/2);

        if (mType ==1){
            line.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            List<DtDetailBean.ResultBean.ColorListBean> colorList = item.color_list;
            StringBuffer sb = new StringBuffer();
            sb.setLength(0);
            // Recycled holders keep their old bars, so the strip is cleared before it is rebuilt.
            line.removeAllViews();
            for (int i = 0; i < colorList.size(); i++) {
                DtDetailBean.ResultBean.ColorListBean colorListBean = colorList.get(i);
                // Names are joined with "|", so colours "red" then "blue" give "red|blue".
                if (i ==0){
                    sb.append(colorListBean.colorname);
                }else {
                    sb.append("|").append(colorListBean.colorname);
                }
                View view = new View(mContext);
                // Each bar has width 0 and weight per, so the bars split the strip in proportion
                // to per, and 0.6 and 0.4 give 60% and 40%. If a colour's rgb or per fails to
                // parse, the error is printed and no bar is added, but its name has already gone
                // into the text.
                try{
                    view.setBackgroundColor(Color.parseColor(colorListBean.rgb));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,Float.valueOf(colorListBean.per));
                    line.addView(view, layoutParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            tvTitle.setText(sb.toString());

            // BaseViewHolder.setGone shows the view when passed true. The title is hidden only
            // when the name list is empty, and the strip only when no bar was added.
            if (TextUtils.isEmpty(sb.toString())){
                helper.setGone(R.id.tv_title,false);
            }else {
                helper.setGone(R.id.tv_title,true);
            }
            if (line.getChildCount() ==0){
                helper.setGone(R.id.layout,false);
            }else {
                helper.setGone(R.id.layout,true);
            }
            LogUtils.e("判断:" + line.getChildCount() + " " + sb.toString());
        }

    }

    public void setType(int type){
        mType = type;
    }
}
