/*
 * Binds video or subject entries to large-image RecyclerView cards with a title, a meta line and
 * an optional play icon, keyed by subject_id in non-video mode. convert loads the picture, builds
 * the meta line from date, current_column and the item's own brand, greys titles found in the scan
 * history, and shows the play icon by mode. Taps go to the listener with fields chosen by that
 * mode. Rows start in video mode because isVideo defaults to "4" until setIsVideo changes it.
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

public class InfomationBigImageShoesAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean,BaseViewHolder> {
    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * Defaults to "4", so rows are video cards until setIsVideo says otherwise.
     */
    private String isVideo="4";
    /**
     * Passed to CheckPowerUtils.checkRight on each tap to decide whether the title greys at once.
     */
    private String is_power="0";
    /**
     * The key for ScanHistoryUtils lookups, set by setIsVideo's third argument.
     */
    private String titleKey="0";


    public InfomationBigImageShoesAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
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
        // current_column is set first, so if building the richer text below throws, this plain
        // value stays shown.
        holder.setText(R.id.item_fashion_show_fen_lei,item.current_column+"");
        TextView item_fashion_show_fen_lei=(TextView)holder.getView(R.id.item_fashion_show_fen_lei);
        try {
            // Above API 21 the line joins date, an icon with pv_count, current_column and brand
            // with "  |  "; e.g. date D, count 7, column C and brand B give "D  |  <icon> 7  |  C
            // |  B". With an empty column, the brand has no separator before it.
            if(Build.VERSION.SDK_INT > 21){
                item_fashion_show_fen_lei.setText(Html.fromHtml((TextUtils.isEmpty(item.date)?"":item.date+"  |  ")+
                        (TextUtils.isEmpty(item.pv_count)?"":"<img src='" + R.mipmap.liulanliang + "'> "+item.pv_count+"  |  ")+
                        (TextUtils.isEmpty(item.current_column)?"":item.current_column)+
                        (TextUtils.isEmpty(item.brand)?"":(TextUtils.isEmpty(item.current_column)?"":"  |  ")+item.brand)
                        ,new Html.ImageGetter(){
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public Drawable getDrawable(String source) {
                                // Returns the same icon scaled to 80% of its intrinsic size,
                                // whatever the img source is. The SDK guard above keeps this API
                                // 21 call off older devices.
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.liulanliang,null);
                                drawable.setBounds(0,0,(int)(drawable.getIntrinsicWidth()*0.8),(int)(drawable.getIntrinsicHeight()*0.8));
                                return drawable;
                            }
                        },null));
            }else{
                // Older SDKs show only the date and the brand. Any exception from either branch is
                // swallowed.
                item_fashion_show_fen_lei.setText((TextUtils.isEmpty(item.date)?"":item.date)+
                        (TextUtils.isEmpty(item.brand)?"":"  |  "+item.brand));
            }
        }catch (Exception e){
        }

        // Scan history is checked by the id sent on click (video_id in video mode, else subject_id), not id. The colour is reset on each bind
        // because rows are recycled.
        if(ScanHistoryUtils.isScaned(titleKey,TextUtils.equals(isVideo,"4")?item.video_id+"":item.subject_id+"")){
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else{
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }

        LogUtils.e("InfomationBigImageAdapter --->"+isVideo);
        // The play icon depends only on the adapter mode, so all rows change together.
        if(TextUtils.equals(isVideo,"4")){
            holder.setVisible(R.id.play_video,true);
        }else{
            holder.setVisible(R.id.play_video,false);
        }

        scan_big_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkRight on is_power decides whether the title greys immediately on tap.
                if(CheckPowerUtils.checkRight(is_power)){
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if(mListener!=null){
                    if(TextUtils.equals(isVideo,"4")){
                        mListener.onInfoMationItemClicked(item.video_id+"",item.title,"4",item.fav_type,item.video,item.title_picture,holder.getLayoutPosition()+"");
                    }else{
                        // Article taps send subject_id and a type of "9" when view_type is exactly
                        // "1", otherwise "1"; e.g. view_type "2" sends "1". Video taps send
                        // video_id, "4" and the video field.
                        mListener.onInfoMationItemClicked(item.subject_id+"",item.title,(TextUtils.equals(item.view_type,"1")?9:1)+"",item.fav_type,item.share_url,item.title_picture,holder.getLayoutPosition()+"");
                    }
                }
            }
        });

    }

    /**
     * Updates the mode, the permission flag and the history key together. notifyDataSetChanged
     * then rebinds every row, so the history lookup, the play icon and the click ids follow the
     * new mode.
     */
    public void setIsVideo(String isVideo,String is_power,String fromWhichAdapter){
        this.isVideo=isVideo;
        this.is_power=is_power;
        this.titleKey=fromWhichAdapter;
        notifyDataSetChanged();

    }

}
