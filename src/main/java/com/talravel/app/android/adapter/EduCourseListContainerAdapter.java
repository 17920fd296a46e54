/*
 * Binds one course section: its title in the section's own font color, a nested vertical
 * RecyclerView that lists the section's courses through EduCourseListAdapter, and a "more" link.
 * The link opens EduCourseListActivity with the section id and title. Spacing in the nested list
 * comes from ItemSpace, which is kept in the nested view's tag so that a rebind can remove the old
 * decoration before adding a new one.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.edu.EduCourseListActivity;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.SizeUtils;

import java.util.List;

public class EduCourseListContainerAdapter extends BaseQuickAdapter<EducationCourseBean.ResultBean, BaseViewHolder> {

    public EduCourseListContainerAdapter(int layoutResId, @Nullable List<EducationCourseBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EducationCourseBean.ResultBean item) {
        TextView title = helper.getView(R.id.title);
        RelativeLayout titleContainer = helper.getView(R.id.title_container);
        TextView more = helper.getView(R.id.more);
        RecyclerView recyclerView = helper.getView(com.luck.picture.lib.R.id.recyclerView);
        try {
            // Nested scrolling is switched off for the inner list; a failure here is printed and
            // binding carries on.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        title.setText(item.getTitle());
        title.setTextColor(ColorUtils.parseColor(item.getFont_color()));
        titleContainer.setVisibility(View.VISIBLE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Decorations add up on a reused view, so the one from the previous bind is removed first;
        // without this the gaps would grow each time the row is rebound.
        Object oldSpace = recyclerView.getTag();
        if (oldSpace instanceof ItemSpace) {
            recyclerView.removeItemDecoration((ItemSpace) oldSpace);
        }
        // item.getList() must not be null here, and its size fixes which child gets the shorter
        // bottom gap.
        ItemSpace itemSpace = new ItemSpace(SizeUtils.dp2px(5), item.getList().size());
        recyclerView.addItemDecoration(itemSpace);
        recyclerView.setTag(itemSpace);
        // A new inner adapter is made on every bind with the section's own list.
        recyclerView.setAdapter(new EduCourseListAdapter(R.layout.item_education_course_list, item.getList()));

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EduCourseListActivity.class);
                intent.putExtra("column_id", item.getId());
                intent.putExtra("title", item.getTitle());
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * With space at 5dp, each course gets 5dp at top, left and right. Every course but the last
     * gets 10dp at the bottom, so neighbours sit 15dp apart, and the last one gets 5dp.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration{
        private int space;
        private int size;
        private ItemSpace(int space, int size){
            this.space = space;
            this.size = size;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // size is the list length at bind time, so if the list changes later without a rebind,
            // the old last index is still used.
            if (parent.getChildPosition(view) == size - 1){
                outRect.bottom = space;
            }else{
                outRect.bottom = space + SizeUtils.dp2px(5);
            }
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
