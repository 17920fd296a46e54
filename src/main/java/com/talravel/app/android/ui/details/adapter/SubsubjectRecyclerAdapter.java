/*
 * Shows subsubject pictures from a list of SubsubjectBean.ResultBean, with an optional header view
 * at adapter position 0. When a header is set, every data row sits one position later, so binding
 * and the viewer intent subtract one to reach the list index. A list with exactly one item loads
 * its full-width app picture. Longer lists load min pictures at half-width for two columns. Under
 * a StaggeredGridLayoutManager, the header is made to span the full row when it is attached to the
 * window. updateData and setHeaderView change what the rows show and notify the RecyclerView.
 */
package com.talravel.app.android.ui.details.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class SubsubjectRecyclerAdapter extends RecyclerView.Adapter<SubsubjectRecyclerAdapter.MyViewHolder> {




    /**
     * These are the view-type codes returned by getItemViewType. TYPE_HEADER is used only for
     * position 0, and only while a header is set.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header的
    private View mHeaderView;
    /**
     * Holds the first RecyclerView this adapter is attached to.
     */
    private RecyclerView mRecyclerView;
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView cover;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.bookimg);
        }

    }

    List<SubsubjectBean.ResultBean> sublist;
    Context context;
    int width;
    private String mIs_try;
    private int mIsPower;
    private String mChannelId;
    private String mColumnId;
    public SubsubjectRecyclerAdapter(Context context, List<SubsubjectBean.ResultBean> sublist, String is_try,int isPower, String channelid, String columnid)
    {
        this.context = context;
        this.sublist=sublist;
        // The width comes from ScreenUtils, so unlike the other adapters this one does not cast
        // context to Activity.
        width = ScreenUtils.getScreenWidth(context);
        mIs_try = is_try;
        mIsPower = isPower;
        mChannelId = channelid;
        mColumnId = columnid;
    }
    /**
     * With isClear, the current list (if any, and if not list itself) is emptied and then
     * replaced by list itself. Otherwise list
     * is appended. Both paths redraw every row.
     */
    public void updateData(boolean isClear,List<SubsubjectBean.ResultBean> list ){
        if(isClear){
            if (sublist != null && sublist != list) {
                sublist.clear();
            }
            sublist=list;
            notifyDataSetChanged();
        }else {
            // The append path needs sublist to be non-null, or addAll throws NullPointerException.
            sublist.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * headerView must be non-null. Its layout params are forced to full width and wrapped height
     * before it is stored.
     */
    public void setHeaderView(View headerView) {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        mHeaderView = headerView;
        // Announcing an insert at 0 keeps the RecyclerView in step with getItemCount, which now
        // counts one more row.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a data row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyViewHolder holder=null;
        if(viewType == TYPE_HEADER) {
            // The single stored header view is wrapped directly. Its cover stays null if it has no
            // R.id.bookimg view, but onBindViewHolder never touches the header row.
            holder=new MyViewHolder(mHeaderView);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_books_subject, parent, false);
            holder = new MyViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // The header row at position 0 gets no binding and keeps whatever the header view already
        // shows.
        if(haveHeaderView()){
            if(!isHeaderView(position)){
                // Adapter positions are shifted by the header. For example, position 3 reads list
                // index 2.
                final SubsubjectBean.ResultBean resultBeans=sublist.get(position-1);
                // A lone item loads its app picture at the full screen width. Otherwise the min
                // picture is loaded at (width - 30dp) / 2, which is 495 on a 1080 px screen if 30
                // dp is 90 px.
                if(sublist.size()==1){
                    ImageLoadUtils.setControllerListener(holder.cover,resultBeans.getApp_picture(),width);
                }else {
                    ImageLoadUtils.setControllerListener(holder.cover,resultBeans.getMin_picture(),(width-UtilsDp2px.dp2px(context,30)) / 2);
                }

                holder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("mChannelId:" + mChannelId + "  mColumnId:" + mColumnId);
                        Intent intent=new Intent(context, PicScanActivityNew.class);
                        // The viewer receives the list index, not the adapter position. With a
                        // header, tapping position 3 sends "2".
                        intent.putExtra("pic_position", ""+(position-1));
                        intent.putExtra("",1);
                        intent.putExtra("entrance", 1);
                        intent.putExtra("details_channel_id", mChannelId);
                        intent.putExtra("details_column_id", mColumnId);
                        intent.putExtra("isTry",mIs_try);
                        intent.putExtra("isPower",mIsPower);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SubList", (Serializable)sublist);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            // With no header, the adapter position and the list index are the same.
            final SubsubjectBean.ResultBean resultBeans=sublist.get(position);

            if(sublist.size()==1){
                ImageLoadUtils.setControllerListener(holder.cover,resultBeans.getApp_picture(),width);
            }else {
                ImageLoadUtils.setControllerListener(holder.cover,resultBeans.getMin_picture(),(width-UtilsDp2px.dp2px(context,30)) / 2);
            }
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PicScanActivityNew.class);
                    intent.putExtra("pic_position", ""+position);
                    intent.putExtra("",1);
                    intent.putExtra("entrance", 1);
                    intent.putExtra("details_channel_id", mChannelId);
                    intent.putExtra("details_column_id", mColumnId);
                    intent.putExtra("isTry",mIs_try);
                    intent.putExtra("isPower",mIsPower);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SubList", (Serializable)sublist);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows even when a header is set, so the header is then not
        // shown.
        int count = 0;
        if (sublist != null) {
            count = sublist.size();
            if (haveHeaderView())
                count++;
        }
        return count;
    }
    private boolean haveHeaderView() {
        return mHeaderView != null;
    }
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // This stores the RecyclerView only when none is stored yet. Later attachments leave
            // the stored one unchanged.
            if (null == mRecyclerView && mRecyclerView != recyclerView)
                mRecyclerView = recyclerView;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        /**
         * StaggeredGridLayoutManager下让header占满整行
         */
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params support full span, so other layout managers leave
        // items untouched. Data rows are set back to single span explicitly.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            int mType = holder.getItemViewType();
            if (mType == TYPE_HEADER) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

}
