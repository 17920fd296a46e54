/*
 * Binds the picture entries of a shoe result to cover-only cards built from item_books_subject and
 * opens PicScanActivityTWO on a tap. The constructor stores the list, the display width and the
 * channel, column, theme, subcolumn and page values that the click listener later forwards as
 * extras. Each cover is read from min_src and loaded at half the display width, and the tap sends
 * entrance code 7 along with the tapped position.
 */
package com.talravel.app.android.ui.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.PicScanActivityTWO;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShoeRelativeRecyclerAdapter extends RecyclerView.Adapter<ShoeRelativeRecyclerAdapter.MyViewHolder> {


    List<ShoeRelativeBean.ResultBean.PicturesInfoBean> sublist;
    Context context;
    int width;
    private String ChannelId;
    private String ColumnId;
    private String ThemeId;
    private String SubColumnID;
    private int curPage;


    /**
     * context must be an Activity, since the constructor casts it to read the display width; any
     * other Context throws ClassCastException.
     */
    public ShoeRelativeRecyclerAdapter(Context context, List<ShoeRelativeBean.ResultBean.PicturesInfoBean> sublist, String ChannelId, String ColumnId, String ThemeId, String SubColumnID, int curPage) {
        this.context = context;
        this.sublist = sublist;
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.ChannelId = ChannelId;
        this.ColumnId = ColumnId;
        this.ThemeId = ThemeId;
        this.SubColumnID = SubColumnID;
        this.curPage= curPage;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_books_subject, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // No empty or null check is done; getItemCount returns zero for a null list, so binding is
        // not requested then.
        ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = sublist.get(position);
        // Half the display width, for example 540 on a 1080-pixel-wide screen, is passed with the
        // entry's min_src value.
        ImageLoadUtils.setControllerListener(holder.cover, resultBean.getMin_src(), width / 2);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PicScanActivityTWO.class);
                // position is the adapter position captured when this holder was bound, sent as a
                // string, as curPage is below.
                intent.putExtra("pic_position", "" + position);
                // Entrance 7 is this adapter's code; the related-theme adapter opens the same
                // activity with 3.
                intent.putExtra("entrance", 7);
                intent.putExtra("", 2);
                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("details_tids", ThemeId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                intent.putExtra("details_current_page", "" + curPage);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sublist != null ? sublist.size() : 0;
    }


    /**
     * Keeps only the cover view, looked up once per inflated item by the bookimg id.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;


        public MyViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);

        }
    }

}
