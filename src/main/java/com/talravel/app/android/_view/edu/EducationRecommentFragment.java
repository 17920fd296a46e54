/*
 * Shows the courses recommended for a course in a vertical list. They are read from the
 * "recommendBean" argument, and a no-data image is shown instead when there are none. Taps on a
 * course are passed to the listener set through setOnCourseItemClickedListener, if one is set.
 */
package com.talravel.app.android._view.edu;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.EduCourseListAdapterCopy;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.EducationDetailsBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.List;

/**
 * 推荐课程
 */
public class EducationRecommentFragment extends BaseFragment {

    @BindView(R.id.recycler_details)
    RecyclerView mRecyclerDetails;
    @BindView(R.id.no_data)
    ImageView noData;
    private OnCourseItemClickedListener listener;


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Missing arguments, a null bean and an empty or absent relations list all lead to the
        // same result: noData is shown and the list is hidden.
        Bundle arguments = getArguments();
        if (arguments == null) {
            noData.setVisibility(View.VISIBLE);
            mRecyclerDetails.setVisibility(View.GONE);
            return;
        }
        // The argument must be an EducationDetailsBean.ResultBean, or this cast throws.
        EducationDetailsBean.ResultBean recommendBean = (EducationDetailsBean.ResultBean) arguments.get("recommendBean");
        if (recommendBean == null||recommendBean.relations == null||recommendBean.relations.size()<1){
            noData.setVisibility(View.VISIBLE);
            mRecyclerDetails.setVisibility(View.GONE);
            return;
        }
        noData.setVisibility(View.GONE);
        mRecyclerDetails.setVisibility(View.VISIBLE);
        List<EducationDetailsBean.ResultBean.RelationsBean> relations = recommendBean.relations;
        mRecyclerDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        EduCourseListAdapterCopy eduCourseListAdapter = new EduCourseListAdapterCopy(R.layout.item_education_course_list, relations);
        eduCourseListAdapter.setOnItemClickedListener(new EduCourseListAdapterCopy.OnItemClickedListener() {
            @Override
            public void onItemClicked(String courseId, String courseDesc, String courseShareUrl) {
                // The listener is read when a tap happens, so it may be set after initView. If
                // none is set, the tap is ignored.
                if (listener!=null){
                    listener.onCourseItemClicked(courseId,courseDesc,courseShareUrl);
                }
            }
        });
        // dp2px(10) becomes space, so each item gets that amount below it and half of it above.
        mRecyclerDetails.addItemDecoration(new ItemSpace(SizeUtils.dp2px(10)));
        mRecyclerDetails.setAdapter(eduCourseListAdapter);



    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_education_recomment_layout;
    }

    /**
     * Adds the full space below each item and space / 2 above it. Integer division rounds the top
     * value down.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space / 2;
        }
    }

    public void setOnCourseItemClickedListener(OnCourseItemClickedListener listener){
        this.listener = listener;
    }

    public interface OnCourseItemClickedListener{
        /**
         * initView passes the course id, the description and the share URL in that order, whatever
         * the parameter names say.
         */
        public void onCourseItemClicked(String course_hrf,String title,String pic_url);
    }
}
