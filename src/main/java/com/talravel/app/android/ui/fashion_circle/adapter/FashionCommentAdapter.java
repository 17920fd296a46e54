/*
 * Binds comment results to item_fahion_circle_comment rows in a RecyclerView. Each row shows the
 * avatar, username, comment time, the raw give_up count and the content. It also shows a like icon
 * chosen by give_status and an optional reply line. updataList only ever appends, and there is no
 * path that replaces the list.
 */
package com.talravel.app.android.ui.fashion_circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.BaseRecyclerAdapter;
import com.talravel.app.android.base.adapter.RecyclerViewHolder;
import com.talravel.app.android.beans.CommentBean;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FashionCommentAdapter extends BaseRecyclerAdapter<CommentBean.ResultBean> {


    public FashionCommentAdapter(Context ctx, List<CommentBean.ResultBean> list, SubColumnListDataInteface listener) {
        super(ctx, list, listener);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_fahion_circle_comment;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, CommentBean.ResultBean item) {
        SimpleDraweeView headerImage = (SimpleDraweeView) holder.findViewById(R.id.comment_header);
        // Concatenating with "" turns a null avatar into the string "null" before it is passed to
        // the loader.
        ImageLoadUtils.loadImage(headerImage, "" + item.getAvatar());
        holder.setText(R.id.comment_create, "" + item.getUsername());
        holder.setText(R.id.comment_publish_time, "" + item.getComment_time());
        // Only give_up is shown here, not the net of likes minus dislikes.
        holder.setText(R.id.comment_number, "" + item.getGive_up());
        holder.setText(R.id.comment_desc, "" + item.getContent());
        holder.findViewById(R.id.comment_share);
        ImageView priseIcon = (ImageView) holder.findViewById(R.id.comment_number_img);

        // Only status 1 gets the selected icon, and every other value gets the default. Both
        // branches are set because rows are recycled.
        if (item.getGive_status() == 1){
            priseIcon.setImageResource(R.mipmap.icon_dianzhang_sel);
        }else {
            priseIcon.setImageResource(R.mipmap.icon_dianzhang_def);
        }
        TextView repeat = (TextView) holder.findViewById(R.id.comment_repeat);
        // 判断是否有回复
        if (item.getReplayComment() != null && !TextUtils.isEmpty(item.getReplayComment().getRecontent())) {
            repeat.setVisibility(View.VISIBLE);
            repeat.setText(item.getReplayComment().getRetitle() + item.getReplayComment().getRecontent());
        } else {
            repeat.setVisibility(View.GONE);
        }
    }

    /**
     * New results are appended to the existing list, and notifyDataSetChanged then rebinds every
     * row.
     */
    public void updataList(List<CommentBean.ResultBean> result) {
        mDatas.addAll(result);
        notifyDataSetChanged();
    }
}
