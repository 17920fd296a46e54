/*
 * Binds article or video entries to large-image RecyclerView cards with a title, a meta line and
 * an optional play icon. convert loads the mid-size picture, builds the meta line (as HTML with an
 * inline view-count icon on newer SDKs), greys titles found in the scan history, and forwards taps
 * to the listener. setIsVideo changes the mode, the permission flag and the history key together,
 * then rebinds every row, so it decides which id is checked and sent. Rows start in article mode
 * because isVideo stays empty until setIsVideo is called.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.InfomationClothesListDataBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InfomationBigImageAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean,BaseViewHolder> {
    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * Mode flag: "4" selects video mode, and any other value selects article mode.
     */
    private String isVideo="";
    /**
     * Passed to CheckPowerUtils.checkRight on each tap to decide whether the title greys at once.
     */
    private String is_power="0";
    /**
     * The key under which ScanHistoryUtils is queried; it is set by setIsVideo's third argument.
     */
    private String titleKey="0";

    public InfomationBigImageAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InfomationClothesListDataBean.ResultBean item) {
        SimpleDraweeView imageView=(SimpleDraweeView) holder.getView(R.id.item_fashion_show_image);

        LinearLayout scan_big_root=(LinearLayout)holder.getView(R.id.scan_big_root);
        RecyclerView.LayoutParams tempParams=(RecyclerView.LayoutParams)scan_big_root.getLayoutParams();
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


        // The target width is the screen width minus 20 dp; e.g. 1080 px with dp2px(20)=60 gives
        // 1020 px.
        ImageLoadUtils.setControllerListener(imageView,item.mid_picture, ScreenUtils.getScreenWidth()-SizeUtils.dp2px(20));

        holder.setText(R.id.item_fashion_show_title,item.title+"");
        TextView item_fashion_show_fen_lei=(TextView)holder.getView(R.id.item_fashion_show_fen_lei);
        // Any exception while building the meta text is swallowed, and the TextView then keeps
        // whatever text the recycled row last showed.
        try {
            // Above API 21 the line joins publish time, an icon with pv_count, subcolumn and brand
            // with "  |  "; e.g. time T, count 12, subcolumn S and brand B give "T  |  <icon> 12
            // |  S  |  B". With an empty subcolumn, the brand follows with no separator of its
            // own.
            if(Build.VERSION.SDK_INT > 21){
                item_fashion_show_fen_lei.setText(Html.fromHtml((TextUtils.isEmpty(item.publish_time)?"":item.publish_time+"  |  ")+
                        (TextUtils.isEmpty(item.pv_count)?"":"<img src='" + R.mipmap.liulanliang + "'> "+item.pv_count+"  |  ")+
                        (item.attr==null||TextUtils.isEmpty(item.attr.subcolumn)?"":item.attr.subcolumn)+
                        (item.attr==null?"":TextUtils.isEmpty(item.attr.brand)?"":(TextUtils.isEmpty(item.attr.subcolumn)?"":"  |  ")+item.attr.brand)
                        ,new Html.ImageGetter(){
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public Drawable getDrawable(String source) {
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.liulanliang,null);
                                drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.8),(int)(drawable.getIntrinsicHeight()*0.8));
                                return drawable;
                            }
                        },null));
            }else{
                // Older SDKs show only the publish time and the brand, with no view count or
                // subcolumn.
                item_fashion_show_fen_lei.setText((TextUtils.isEmpty(item.publish_time)?"":item.publish_time)+
                        (item.attr==null?"":TextUtils.isEmpty(item.attr.brand)?"":"  |  "+item.attr.brand));
            }
        }catch (Exception e){
        }

        LogUtils.e("InfomationBigImageAdapter --->"+isVideo);
        // The play icon follows the adapter-wide mode, not the item, so all rows show or hide it
        // together.
        if(TextUtils.equals("4",isVideo)){
            holder.setVisible(R.id.play_video,true);
        }else{
            holder.setVisible(R.id.play_video,false);
        }

        // Titles already in the scan history under titleKey and the id sent on click (video_id in video mode) show grey, others
        // black. The colour is set on every bind so recycled rows do not keep the last item's
        // colour.
        if(ScanHistoryUtils.isScaned(titleKey,TextUtils.equals(isVideo,"4")?item.video_id+"":item.id+"")){
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else{
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }


        scan_big_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title greys at once when checkRight accepts is_power. Nothing here writes
                // the scan history.
                if(CheckPowerUtils.checkRight(is_power)){
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if(mListener!=null){
                    // Video mode sends video_id, type "4", fav_type and the video field. Article
                    // mode sends id, type "1", view_type and share_url. The position is read at
                    // tap time.
                    if(TextUtils.equals(isVideo,"4")){
                        mListener.onInfoMationItemClicked(item.video_id,item.title,"4",item.fav_type,item.video,item.title_picture,holder.getLayoutPosition()+"");
                    }else{
                        mListener.onInfoMationItemClicked(item.id,item.title,"1",item.view_type,item.share_url,item.title_picture,holder.getLayoutPosition()+"");
                    }
                }
            }
        });

    }
    /**
     * Sets the mode, the permission flag and the history key in one call. notifyDataSetChanged
     * then rebinds all rows, so play icons, title colours and click targets switch together.
     */
    public void setIsVideo(String isVideo,String is_power,String fromWhichAdapter){
        this.isVideo=isVideo;
        this.is_power=is_power;
        this.titleKey=fromWhichAdapter;
        notifyDataSetChanged();
    }

}
