/*
 * Lists the enrolled courses of the yearly card and opens their detail page on tap. initData takes
 * the ResultBean from the "data" argument, copies already_enrolment into mDataList and creates the
 * adapter once. updateAdapter, called by the activity on refresh, refills that same list and so
 * needs initData to have created mAdapter first. Taps pass the article id and course id to
 * SignUpDetailActivity without is_end.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.YearsCardHaveSignAdapter;
import com.talravel.app.android.entity.YearsCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经签到
 */
public class YearsCardHaveSignFragment extends BaseYearsCardFragment {
    private YearsCardHaveSignAdapter mAdapter;
    /**
     * The adapter holds this list by reference, so the click handler's position matches the row
     * tapped.
     */
    List<YearsCardBean.ResultBean.YearlyCardCourseBean.AlreadyEnrolmentBean> mDataList = new ArrayList<>();
    private YearsCardBean.ResultBean mBean;

    @Override
    public void initData() {
        // A failure such as a bad argument cast is only printed, and the page then shows an empty
        // list.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mBean = (YearsCardBean.ResultBean) arguments.get("data");
            }
            // A null YearlyCardCourse is skipped and leaves the list empty.
            if (mBean != null && mBean.YearlyCardCourse != null && mBean.YearlyCardCourse.already_enrolment != null && mBean.YearlyCardCourse.already_enrolment.size() > 0) {
                mDataList.addAll(mBean.YearlyCardCourse.already_enrolment);
            }
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载adapter
     */
    private void initAdapter() {
        // The setup runs once; a later call reuses the adapter and passes it the same list.
        if (mAdapter == null) {
            mAdapter = new YearsCardHaveSignAdapter(R.layout.years_card_have_adapter_item, mDataList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), SignUpDetailActivity.class);
                    intent.putExtra("article_id", mDataList.get(position).article_id);
                    intent.putExtra("course_id",  mDataList.get(position).id);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setNewData(mDataList);
        }
    }


    /**
     * 已经签到
     */
    public void updateAdapter(YearsCardBean.ResultBean bean) {
        // The list is cleared in place before the refill, so an absent already_enrolment leaves
        // the page empty rather than stale.
        mDataList.clear();
        if (bean.YearlyCardCourse.already_enrolment != null) {
            mDataList.addAll(bean.YearlyCardCourse.already_enrolment);
        }
        // setNewData gets the same list object, so the adapter's and the click handler's positions
        // stay aligned.
        mAdapter.setNewData(mDataList);
    }

}
