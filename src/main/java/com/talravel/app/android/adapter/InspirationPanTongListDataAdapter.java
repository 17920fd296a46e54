/*
 * Shows colour swatches in a two-column grid. Each swatch is a rounded view filled with the item's
 * rgb colour, with a white title and a "name  rgb" description. convert sets margins and sizes,
 * first the swatch from the screen width, then the root to the swatch's size. Tapping a swatch
 * calls the listener set through setOnPTItemClickedListener with the row position and the item's
 * fields.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.MLoadRoundView;

import java.util.List;

public class InspirationPanTongListDataAdapter extends BaseQuickAdapter<PanTongColorBean.ResultBean,BaseViewHolder> {
    public InspirationPanTongListDataAdapter(int layoutResId, @Nullable List<PanTongColorBean.ResultBean> data) {
        super(layoutResId, data);
    }
    /**
     * Set after construction; until then, taps do nothing.
     */
    private OnPTItemClickedListener listener;
    /**
     * Starts as "" and is replaced only through setColorId.
     */
    private String mColor_id="";

    @Override
    protected void convert(final BaseViewHolder holder, final PanTongColorBean.ResultBean item) {
        RelativeLayout mRoot=holder.getView(R.id.spirationg_pangtong_listdata_root);
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        // Rows 0 and 1 get no right margin, while later rows get 5 dp on all sides. For example,
        // position 0 gets (5,5,0,5) and position 4 gets (5,5,5,5).
        if (holder.getLayoutPosition()==0){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(0.0f),SizeUtils.dp2px(5.0f));
        }else if (holder.getLayoutPosition()==1){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(0.0f),SizeUtils.dp2px(5.0f));
        }else if (holder.getLayoutPosition()%2==0){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }else {
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }
        MLoadRoundView main_color=holder.getView(R.id.color_img);
        main_color.setMaskType(MLoadRoundView.MaskType.ROUNDRECTANGLE);
        ViewGroup.LayoutParams layoutParams1=main_color.getLayoutParams();
        // Half the screen width minus 30 dp, as in the picture grids. For example, a 1080 px
        // screen with a 90 px dp2px(30) gives 495.
        layoutParams1.width= (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30.0f))/2;
        main_color.setLayoutParams(layoutParams1);
        holder.setText(R.id.pant_tong_color_title,""+item.getTitle());
        holder.setText(R.id.pan_tong_color_desc,item.getName()+"  "+item.getRgb());
        try {
            holder.setTextColor(R.id.pant_tong_color_title,Color.parseColor("#ffffff"));//文字颜色
            holder.setTextColor(R.id.pan_tong_color_desc,Color.parseColor("#ffffff"));//文字颜色
        } catch (Exception e) {

        }
        // An empty or null rgb skips the fill, so a recycled swatch keeps its earlier drawable. A
        // non-empty value must be a format Color.parseColor accepts, or the call throws.
        if (!TextUtils.isEmpty(item.getRgb())){
            main_color.setImageDrawable(new ColorDrawable(Color.parseColor(item.getRgb())));
        }
        // The root takes the swatch's layout height and width, so the clickable area matches the
        // colour block.
        layoutParams.height=layoutParams1.height;
        layoutParams.width=layoutParams1.width;
        mRoot.setLayoutParams(layoutParams);

        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.OnItemClicked(holder.getLayoutPosition(),item.getName(),item.getRgb(),item.getTitle(),item.getId(),item.getTitle());
            }
        });

    }
    /**
     * Stores the id and rebinds every row through notifyDataSetChanged.
     */
    public void setColorId(String id){
       this.mColor_id=id;
        this.notifyDataSetChanged();
    }
    public void setOnPTItemClickedListener(OnPTItemClickedListener listener){
        this.listener = listener;
    }
    /**
     * The parameter tag receives the adapter position of the tapped swatch.
     */
    public interface OnPTItemClickedListener {
        void OnItemClicked(int tag,String name, String rgb,String lab,String id,String title);
    }
}
