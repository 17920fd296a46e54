/*
 * Shows attachment thumbnails from a list of AttachListBean.ResultBean, loading each at half the
 * display width. Tapping one opens PicScanActivityNew. The intent carries the tapped position, the
 * channel, column, theme and subcolumn ids, the page, the picture count and the try/power flags.
 * It also carries the whole list as a serializable extra. The constructor casts its context to
 * Activity to read the display width. updateData either swaps in a new list or appends to the
 * current one, and then redraws every row.
 */
package com.talravel.app.android.ui.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class AttachRecyclerViewAdapter extends RecyclerView.Adapter<AttachRecyclerViewAdapter.MyViewHolder> {

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView cover;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.color_img);
        }

    }

    /**
     * These ids start as empty strings and are replaced in the constructor. They are only read
     * when building the viewer intent.
     */
    private String ChannelId="",ColumnId="",ThemeId="",SubColumnId="";
    private int curPage=1;
    /**
     * The count is passed in by the caller rather than taken from the list size, and is sent as
     * "pic_count".
     */
    private int picCount = 0;
    private List<AttachListBean.ResultBean> colorresults;
    private Context context;
    /**
     * Full display width in pixels. Thumbnails are requested at half of it, so a 1080 px display
     * gives 540.
     */
    int width;
    private String mIs_try;
    private int mIsPower;

    public AttachRecyclerViewAdapter(List<AttachListBean.ResultBean> colorresult, Context context, String channelid, String columnid, String subcolumnid, String tid, int page, int count , String is_try,int isPower)
    {
        this.colorresults=colorresult;
        this.context = context;
        ChannelId=channelid;
        ColumnId=columnid;
        SubColumnId=subcolumnid;
        ThemeId=tid;
        curPage=page;
        picCount = count;
        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here.
        width = (((Activity) context).getWindowManager()).getDefaultDisplay().getWidth();
        mIs_try = is_try;
        mIsPower = isPower;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_attach_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * With isClear, the list held so far is emptied, which also empties it for anyone else holding
     * that object. The adapter then keeps a reference to the given list itself. Otherwise the
     * given items are appended to the current list.
     */
    public void updateData(boolean isClear,List<AttachListBean.ResultBean> list ){
        if(isClear){
            colorresults.clear();
            colorresults=list;
            notifyDataSetChanged();
        }else {
            // The append path needs a non-null current list, or addAll throws
            // NullPointerException.
            colorresults.addAll(list);
            notifyDataSetChanged();
        }

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Rows with no data return without binding. A null bean or an empty thumbnail URL clears
        // the image and click listener before returning.
        if (colorresults == null || colorresults.size() <= 0) return;
        final AttachListBean.ResultBean resultBean = colorresults.get(position);
        if (resultBean == null || TextUtils.isEmpty(resultBean.getMin_picture())) {
            // Holders are recycled, so without this reset a row with no picture would keep the
            // image and click target of the row it last showed.
            holder.cover.setImageURI((Uri) null);
            holder.cover.setOnClickListener(null);
            return;
        }
            ImageLoadUtils.setControllerListener(holder.cover, resultBean.getMin_picture(),width/2);
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PicScanActivityNew.class);
                    intent.putExtra("pic_position", ""+position);
                    intent.putExtra("entrance", 6);
                    intent.putExtra("", 1);
                    intent.putExtra("details_channel_id", ChannelId);
                    intent.putExtra("details_column_id", ColumnId);
                    intent.putExtra("details_tids", ThemeId);
                    intent.putExtra("detials_subcolumn_id", SubColumnId);
                    intent.putExtra("details_current_page", "" + curPage);
                    intent.putExtra("pic_count", picCount);
                    intent.putExtra("isTry",mIs_try);
                    intent.putExtra("isPower",mIsPower);
                    Bundle bundle = new Bundle();
                    // The whole list is handed over so the viewer can page through every item. The
                    // cast needs the runtime list to implement Serializable.
                    bundle.putSerializable("AttachLsit", (Serializable)colorresults);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so onBindViewHolder is not reached for it.
        return colorresults!=null?colorresults.size():0;
    }

}
