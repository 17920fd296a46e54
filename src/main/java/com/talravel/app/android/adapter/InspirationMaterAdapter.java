/*
 * Shows a two-column grid of image tiles, one per result item, and reports taps to the listener
 * given at construction. For each row, convert resizes the tile's root and image view, then hands
 * the item's small-picture address and the computed width to ImageLoadUtils. Tapping a tile
 * forwards the item's id, share address and current row position.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description：放大图adapter
 */

public class InspirationMaterAdapter extends BaseQuickAdapter<DtDetailBean.ResultBean,BaseViewHolder> {

    //item子项点击监听

    private OnInfoMationAdapterItemClickListener mListener;

    /**
     * The listener may be null; taps are then ignored in the click handler.
     */
    public InspirationMaterAdapter(int layoutResId,@Nullable List<DtDetailBean.ResultBean> data,OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.mListener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DtDetailBean.ResultBean item) {
        SimpleDraweeView mSrc=helper.getView(R.id.inspirtion_materier);
        LinearLayout linearLayout=helper.getView(R.id.datu_root);
        // The cast requires the layout's root view with id datu_root to be the direct child of the
        // RecyclerView; otherwise it throws ClassCastException.
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // All four branches set the same 5 dp margin on every side, so rows 0, 1, even and odd
        // rows get identical spacing.
        if (helper.getLayoutPosition()==0){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }else if (helper.getLayoutPosition()==1){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }else if ((helper.getLayoutPosition())%2==0){
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }else {
            layoutParams.setMargins(SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f),SizeUtils.dp2px(5.0f));
        }
        LogUtils.e("位置-----》"+helper.getLayoutPosition()+"  "+helper.getLayoutPosition()%2+"  "+layoutParams.leftMargin+"  "+layoutParams.topMargin+"  "+layoutParams.rightMargin+"  "+layoutParams.bottomMargin);
        linearLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) mSrc.getLayoutParams();
        // Half the screen width minus 30 dp. For example, with a 1080 px screen and dp2px(30)
        // returning 90, the width is (1080-90)/2 = 495 px.
        layoutParams1.width= (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30.0f))/2;
        mSrc.setLayoutParams(layoutParams1);
        // String concatenation turns a null min_picture into the text "null", never a null
        // reference.
        ImageLoadUtils.setControllerListener(mSrc,item.min_picture+"",layoutParams1.width);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // matches the row's place at that moment.
                if (mListener!=null)
                    mListener.onInfoMationItemClicked(item.id,"","0","",item.share_url,"",helper.getLayoutPosition()+"");
            }
        });
    }
}
