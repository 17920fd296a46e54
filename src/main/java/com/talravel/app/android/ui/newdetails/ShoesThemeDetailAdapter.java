/*
 * Binds each picture item to a grid cell that shows a cover image sized to half the usable screen
 * width, plus a size label when the item has one. Tapping a cover opens PicScanActivityNew with
 * the tapped position, the ids, the current page, the total count and the whole list in a Bundle.
 * The list is the activity's own instance, which it edits and then notifies; curPage and picCount
 * are pushed in by the activity through updataPage and setPicCount.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class ShoesThemeDetailAdapter extends RecyclerView.Adapter<ShoesThemeDetailAdapter.MyViewHolder> {

    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> sublist;
    private Context context;
    private String ChannelId;
    private String ColumnId;
    private String ThemeId;
    private String SubColumnID;
    private int curPage;
    private int picCount;

    public ShoesThemeDetailAdapter(Context context, List<ShoeRelativeBean.ResultBean.PicturesInfoBean> sublist, String ChannelId, String ColumnId, String ThemeId, String SubColumnID, int curPage) {
        this.context = context;
        this.sublist = sublist;
        this.ChannelId = ChannelId;
        this.ColumnId = ColumnId;
        this.ThemeId = ThemeId;
        this.SubColumnID = SubColumnID;
        this.curPage = curPage;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoes_theme,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ShoeRelativeBean.ResultBean.PicturesInfoBean item = sublist.get(position);
        // Target width is (screen width − 30dp) / 2, e.g. 1080px wide at density 3 gives (1080 −
        // 90) / 2 = 495px.
        ImageLoadUtils.setControllerListener(holder.cover, item.getMin_src(),
                (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("curPage = " + curPage);
                Intent intent = new Intent(context, PicScanActivityNew.class);
                // Position is captured at bind time and sent as a string, like the page; the count
                // goes as an int.
                intent.putExtra("pic_position", "" + position);
                intent.putExtra("entrance", 7);
                intent.putExtra("", 2);

                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("details_tids", ThemeId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                intent.putExtra("details_current_page", "" + curPage);
                intent.putExtra("pic_count", picCount);

                Bundle mBundle = new Bundle();
                // The cast succeeds because the activity passes an ArrayList.
                mBundle.putSerializable("ShoeRelativeLsit", (Serializable) sublist);
                intent.putExtras(mBundle);
                context.startActivity(intent);

            }
        });
        // Both branches set visibility because recycled holders keep the previous item's state.
        if (!TextUtils.isEmpty(item.getPhysical_size())) {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(item.getPhysical_size());
        } else {
            holder.size.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return sublist != null ? sublist.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover; //封面图
        TextView size;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);
            size = (TextView) itemView.findViewById(R.id.size);
        }
    }

    /**
     * The stored page is sent as details_current_page when a picture is opened.
     */
    public void updataPage(int page) {
        this.curPage = page;
    }

    public void setPicCount(int pic_count) {
        this.picCount = pic_count;
    }
}
