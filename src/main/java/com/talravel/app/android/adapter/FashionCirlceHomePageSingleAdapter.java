/*
 * Renders the circle home page as a vertical list of sections. Each section has a title bar, a
 * More link and a horizontal RecyclerView whose item adapter depends on the section's show_type.
 * Every bind builds a new horizontal layout manager and a new inner adapter for the row's nested
 * list. More opens one of two list activities and passes the column id and name as extras.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.circle.FashionCircleMoreListActivity;
import com.talravel.app.android._view.circle.FashionCircleVideoMoreListActivity;
import com.talravel.app.android.entity.CircleHomePageBean;

import java.util.ArrayList;
import java.util.List;

public class FashionCirlceHomePageSingleAdapter extends BaseQuickAdapter<CircleHomePageBean.ResultBean.ListBean,BaseViewHolder> {
    public FashionCirlceHomePageSingleAdapter(int layoutResId, @Nullable List<CircleHomePageBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final CircleHomePageBean.ResultBean.ListBean item) {
        TextView title = helper.getView(R.id.title);
        LinearLayout titileContainer=helper.getView(R.id.title_container);
        TextView more = helper.getView(R.id.more);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        title.setText(item.column_name);

        // Type 5 sections hide the title bar; every other type shows it.
        if (item.show_type==5){
            titileContainer.setVisibility(View.GONE);
        }else{
            titileContainer.setVisibility(View.VISIBLE);
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The video list opens when the column name equals the video label 视频 or show_type
                // is 4; all other sections open the general list.
                if (TextUtils.equals(item.column_name,"视频")||TextUtils.equals(""+item.show_type,"4")){
                    intent.setClass(mContext, FashionCircleVideoMoreListActivity.class);

                }else {
                    intent.setClass(mContext, FashionCircleMoreListActivity.class);
                }
                intent.putExtra("column",item.column_id);
                intent.putExtra("title",item.column_name);
                mContext.startActivity(intent);
            }
        });
        // show_type maps to the inner adapters out of numeric order: 1 to One, 3 to Two, 2 to
        // Three and 4 to Four. Type 5 wraps the section itself in a one-element list, so its
        // adapter binds the section rather than the section's children. Any other value sets no
        // adapter in this bind.
        if (item.show_type==1){
            CirclePageAdapterOne adapterOne=new CirclePageAdapterOne(R.layout.item_circle_type_one,item.list);
            recyclerView.setAdapter(adapterOne);
        }else if (item.show_type==3){
            CirclePageAdapterTwo adapterTwo=new CirclePageAdapterTwo(R.layout.item_circle_type_two,item.list);
            recyclerView.setAdapter(adapterTwo);
        }else if (item.show_type==2){
            CirclePageAdapterThree adapterThree=new CirclePageAdapterThree(R.layout.item_circle_type_three,item.list);
            recyclerView.setAdapter(adapterThree);
        }else if (item.show_type==4){
            CirclePageAdapterFour adapterFour=new CirclePageAdapterFour(R.layout.item_circle_type_four,item.list);
            recyclerView.setAdapter(adapterFour);
        }else if (item.show_type==5){
            List<CircleHomePageBean.ResultBean.ListBean>list=new ArrayList<>();
            list.add(item);
            CirclePageAdapterFivew adapterFivew=new CirclePageAdapterFivew(R.layout.item_circle_type_five,list);
            recyclerView.setAdapter(adapterFivew);
        }
    }


/**
 * Inner item decoration that pads each child left and right by space pixels and leaves top and
 * bottom untouched. As a non-static inner class, it needs an enclosing adapter instance to be
 * constructed.
 */
public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpaceBaseItemDecoration(int space){
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}


}
