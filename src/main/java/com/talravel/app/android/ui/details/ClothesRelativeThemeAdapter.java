/*
 * Shows related-theme pictures as a grid of thumbnails and opens PicScanActivityNew when one is
 * tapped. The constructor fixes the list and the channel, column, theme and subcolumn ids.
 * updataPage, setPicCount, setIsTry and setIsPower change fields that the click handler reads only
 * at the moment of the tap, so calls made after binding still reach the launched screen. Each tap
 * passes the tapped position and the whole list, serialized, as extras.
 */
package com.talravel.app.android.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class ClothesRelativeThemeAdapter extends RecyclerView.Adapter<ClothesRelativeThemeAdapter.MyViewHolder>{
    private Context context;
    /**
     * Held by reference, not copied. getItemCount treats a null list as empty.
     */
    private List<RelativeThemeBean.ResultBean> sublist;
    private String ChannelId;
    private String ColumnId;
    private String ThemeId;
    private String SubColumnID;
    private int picCount;
    private String isTry = "";
    private int isPower = 0;
    private int curPage;

    public ClothesRelativeThemeAdapter(Context context, List<RelativeThemeBean.ResultBean> sublist, String ChannelId, String ColumnId, String ThemeId, String SubColumnID, int curPage) {
        this.context = context;
        this.sublist = sublist;
        this.ChannelId = ChannelId;
        this.ColumnId = ColumnId;
        this.ThemeId = ThemeId;
        this.SubColumnID = SubColumnID;
        this.curPage = curPage;
        LogUtils.e("---------ClothesRelativeThemeAdapter----------");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_books_subject, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        RelativeThemeBean.ResultBean item = sublist.get(position);
        // The target width is half of the screen less 30dp. For example, a 1080 px screen at
        // density 3 gives (1080 - 90) / 2 = 495 px.
        ImageLoadUtils.setControllerListener(holder.cover, item.getMin_picture(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F)) / 2);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("page = " + curPage);
                Intent intent = new Intent(context, PicScanActivityNew.class);
                // The position is captured at bind time and sent as text. The detail activities in
                // this package read the same key names, such as pic_position and
                // detials_subcolumn_id, so a rename must change both sides.
                intent.putExtra("pic_position", "" + position);
                intent.putExtra("", 1);
                intent.putExtra("entrance", 3);
                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("details_tids", ThemeId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                // The page is read when the tap happens, so an updataPage call made after binding
                // is still sent.
                intent.putExtra("details_current_page", ""+curPage);
                intent.putExtra("pic_count", picCount);
                intent.putExtra("isTry", isTry);
                intent.putExtra("isPower", isPower);

                Bundle mBundle = new Bundle();
                // The cast needs the list's runtime type to be serializable, such as ArrayList, or
                // the click throws ClassCastException.
                mBundle.putSerializable("RelativeList", (Serializable) sublist);
                intent.putExtras(mBundle);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sublist != null ? sublist.size() : 0;
    }

    public void updataPage(int page){
        curPage = page;
    }

    public void setPicCount(int count){
        picCount = count;
    }

    public void setIsTry(String isTry){
        this.isTry = isTry;
    }

    public void setIsPower(int isPower){
        this.isPower = isPower;
    }

    /**
     * Holds only the cover image view, found in item_books_subject by id bookimg.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;

        public MyViewHolder(View v) {
            super(v);
            cover = (SimpleDraweeView) v.findViewById(R.id.bookimg);

        }

    }
}
