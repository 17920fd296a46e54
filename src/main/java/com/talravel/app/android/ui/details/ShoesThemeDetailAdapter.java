/*
 * Binds each picture of the activity's shared list into a grid cell: a cover image sized to half
 * the screen width less a margin, and a size label hidden when empty. Tapping a cover opens the
 * picture viewer with the theme ids, tapped position, current page, permission values and the
 * whole loaded list. The activity keeps curPage, picCount, isTry and isPower current through the
 * setters after each load.
 */
package com.talravel.app.android.ui.details;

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
    /**
     * Held by reference, so the activity's in-place changes appear after notifyDataSetChanged.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> sublist;
    private Context context;
    private String ChannelId, ColumnId, ThemeId, SubColumnID;
    /**
     * Page the list last loaded, sent to the viewer as text.
     */
    private int curPage;
    private String isTry;
    private int isPower;
    private int picCount;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView size;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);
            size = (TextView) itemView.findViewById(R.id.size);
        }
    }

    /**
     * curPage starts at the activity's page, which is 1 at construction.
     */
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoes_theme, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ShoeRelativeBean.ResultBean.PicturesInfoBean item = sublist.get(position);

        // Target width is half of the screen width less 30dp; e.g. a 1080 px screen where 30dp is
        // 90 px gives (1080 - 90) / 2 = 495 px.
        ImageLoadUtils.setControllerListener(holder.cover, item.getMin_src(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
        // The listener reads curPage, isTry, isPower and picCount when tapped, so it sends the
        // values current at the tap, not at bind time.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("curPage = " + curPage);
                Intent intent = new Intent(context, PicScanActivityNew.class);
                // position is fixed at bind time and sent as text, while pic_count stays an int.
                intent.putExtra("pic_position", "" + position);
                intent.putExtra("entrance", 7);
                intent.putExtra("", 2);
                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("details_tids", ThemeId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                intent.putExtra("details_current_page", curPage + "");
                intent.putExtra("isTry", isTry);
                intent.putExtra("isPower", isPower);
                intent.putExtra("pic_count", picCount);
                Bundle mBundle = new Bundle();
                // The cast relies on the list being serializable; the activity passes an
                // ArrayList.
                mBundle.putSerializable("ShoeRelativeLsit", (Serializable) sublist);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
        // The size label is shown only when the picture has a physical size, otherwise removed
        // from the layout.
        if (!TextUtils.isEmpty(item.getPhysical_size())) {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(item.getPhysical_size());
        } else {
            holder.size.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return sublist != null ? sublist.size() : 0;
    }

    /**
     * Called by the activity on every page change, including rollbacks after a failed load-more.
     */
    public void updataPage(int page) {
        this.curPage = page;
    }

    public void setPicCount(int count) {
        this.picCount = count;
    }

    public void setIsTry(String isTry) {
        this.isTry = isTry;
    }

    public void setIsPower(int isPower) {
        this.isPower = isPower;
    }

}
