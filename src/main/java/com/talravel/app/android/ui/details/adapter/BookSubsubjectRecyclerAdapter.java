/*
 * Shows book-subject pictures from a list of BooksSubjectBean.ResultBean in two columns. Tapping
 * one opens PicScanActivityNew with the position, entrance value 2, the channel and column ids,
 * the try/power flags and the full list under "BookList". The list is fixed by the constructor,
 * because no method here replaces or extends it. Binding does not check for null items or empty
 * URLs, unlike the attachment adapter.
 */
package com.talravel.app.android.ui.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class BookSubsubjectRecyclerAdapter extends RecyclerView.Adapter<BookSubsubjectRecyclerAdapter.MyViewHolder> {



    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView cover;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);
        }

    }
    private String mIsTry;
    private int mIsPower;
    private String mChannelId;
    private String mColumnId;

    List<BooksSubjectBean.ResultBean> sublist;
    Context context;
    int width;
    public BookSubsubjectRecyclerAdapter(Context context, List<BooksSubjectBean.ResultBean> sublist,String is_try,int isPower, String channelid, String columnid)
    {
        this.context = context;
        this.sublist=sublist;
        // Casting the context requires it to be an Activity, or a ClassCastException is thrown.
        width = (((Activity) context).getWindowManager()).getDefaultDisplay().getWidth();
        mIsTry = is_try;
        mIsPower = isPower;
        mChannelId = channelid;
        mColumnId = columnid;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_books_subject, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // The list and each of its items must be non-null here. getItemCount returns 0 for a null
        // list, so binding only happens when the list exists.
        final BooksSubjectBean.ResultBean resultBeans=sublist.get(position);
        // The decode width is half of the screen width minus 30dp. If dp2px gives 90 px for 30 dp,
        // a 1080 px screen yields (1080 - 90) / 2 = 495.
        ImageLoadUtils.setControllerListener(holder.cover,resultBeans.getMin_picture(),(ScreenUtils.getScreenWidth(context)-UtilsDp2px.dp2px(context,30)) / 2);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PicScanActivityNew.class);
                intent.putExtra("",1);
                // The position goes out as a string. The entrance value is 2 here, while the other
                // two adapters send 6 and 1.
                intent.putExtra("pic_position", ""+position);
                intent.putExtra("entrance", 2);
                intent.putExtra("details_channel_id", mChannelId);
                intent.putExtra("details_column_id", mColumnId);
                intent.putExtra("isTry",mIsTry);
                intent.putExtra("isPower",mIsPower);
                Bundle bundle = new Bundle();
                // The cast needs the runtime list to implement Serializable.
                bundle.putSerializable("BookList", (Serializable)sublist);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return sublist!=null?sublist.size():0;
    }
}
