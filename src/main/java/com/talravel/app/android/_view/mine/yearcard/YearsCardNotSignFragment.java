/*
 * Lists the not-yet-enrolled courses of the yearly card and opens their detail page on tap.
 * initData takes the ResultBean from the "data" argument, copies not_enrolment into mDataList and
 * builds the adapter once. On refresh the activity calls updateAdapter, which refills the same
 * list and needs mAdapter already created by initData. Taps hand the article id and course id to
 * SignUpDetailActivity.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.YearsCardNotSignAdapter;
import com.talravel.app.android.entity.YearsCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 未签到
 */
public class YearsCardNotSignFragment extends BaseYearsCardFragment {
    private YearsCardNotSignAdapter mAdapter;
    /**
     * The adapter shares this list, and the click handler indexes it with the adapter's position.
     */
    List<YearsCardBean.ResultBean.YearlyCardCourseBean.NotEnrolmentBean> mDataList = new ArrayList<>();
    private YearsCardBean.ResultBean mBean;

    @Override
    public void initData() {
        // A failure such as a bad argument cast is printed, and the list stays empty.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mBean = (YearsCardBean.ResultBean) arguments.get("data");
            }
            // A null YearlyCardCourse is skipped and leaves the list empty.
            if (mBean != null && mBean.YearlyCardCourse != null && mBean.YearlyCardCourse.not_enrolment != null && mBean.YearlyCardCourse.not_enrolment.size() > 0) {
                mDataList.addAll(mBean.YearlyCardCourse.not_enrolment);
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
        // The adapter is built once; later calls only give it the same list again.
        if (mAdapter == null) {
            mAdapter = new YearsCardNotSignAdapter(R.layout.years_card_not_adapter_item, mDataList);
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
     * 刷新未签到列表
     */
    public void updateAdapter(YearsCardBean.ResultBean bean) {
        // Clearing in place means a missing not_enrolment empties the page instead of keeping old
        // rows.
        mDataList.clear();
        if (bean.YearlyCardCourse.not_enrolment != null) {
            mDataList.addAll(bean.YearlyCardCourse.not_enrolment);
        }
        // The adapter receives the very list the click handler reads, so their positions line up.
        mAdapter.setNewData(mDataList);
    }

}
