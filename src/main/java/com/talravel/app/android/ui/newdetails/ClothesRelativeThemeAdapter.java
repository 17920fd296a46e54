/*
 * Shows related-theme items as cover images in a RecyclerView and opens PicScanActivityNew when a
 * cover is tapped. The constructor stores the list and the channel, column, tids, subcolumn and
 * page values. onBindViewHolder loads each cover and attaches a click handler. That handler packs
 * those values, the tapped position and the picture count into the Intent, and adds the whole list
 * as a serializable extra. updataPage and setPicCount change fields that the handler reads only
 * when a click happens, so calls made after binding still reach the next launch.
 */
package com.talravel.app.android.ui.newdetails;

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

public class ClothesRelativeThemeAdapter extends RecyclerView.Adapter<ClothesRelativeThemeAdapter.MyViewHolder> {
    private Context context;
    private List<RelativeThemeBean.ResultBean> sublist;
    private String mChannelId;
    /**
     * Stays 0 until setPicCount is called; it is sent as the int extra pic_count.
     */
    private int picCount;
    private String mColumnId;
    private String mSubColumn;
    private String mTids;
    private int curPage;

    public ClothesRelativeThemeAdapter(Context context, List<RelativeThemeBean.ResultBean> sublist, String mChannelId, String mColumnId,
                                       String mTids, String mSubColumn, int curPage) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show up here and in the
        // list sent on click.
        this.sublist = sublist;
        this.mChannelId = mChannelId;
        this.mColumnId = mColumnId;
        this.mTids = mTids;
        this.mSubColumn = mSubColumn;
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
        final RelativeThemeBean.ResultBean item = sublist.get(position);
        // Target width is half of the screen width minus 30dp, e.g. a 1080 px screen at density 3
        // gives (1080 - 90) / 2 = 495 px.
        ImageLoadUtils.setControllerListener(holder.cover, item.getMin_picture(), (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage is read here at click time, so a page set through updataPage after
                // binding is the one sent.
                LogUtils.e("page = " + curPage);
                Intent intent = new Intent(context, PicScanActivityNew.class);
                // Position and current page go as Strings, while entrance and pic_count are ints,
                // so the receiver must read each with the matching getter type.
                intent.putExtra("pic_position", "" + position);
                intent.putExtra("", 1);
                intent.putExtra("entrance", 3);
                intent.putExtra("details_channel_id", mChannelId);
                intent.putExtra("details_column_id", mColumnId);
                intent.putExtra("details_tids", mTids);
                intent.putExtra("detials_subcolumn_id", mSubColumn);
                intent.putExtra("details_current_page", "" + curPage);
                intent.putExtra("pic_count", picCount);
                Bundle mBundle = new Bundle();
                // The cast throws ClassCastException if the list's implementation is not
                // Serializable.
                mBundle.putSerializable("RelativeList", (Serializable) sublist);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items instead of failing.
        return sublist != null ? sublist.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a SimpleDraweeView with id bookimg, or the cast fails.
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);
        }
    }

    public void updataPage(int page) {
        this.curPage = page;
    }
    public void setPicCount(int count) {
        this.picCount = count;
    }
}
