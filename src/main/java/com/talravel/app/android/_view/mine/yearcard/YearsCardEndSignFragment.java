/*
 * Lists the expired courses of the yearly card and opens their detail page on tap. initData reads
 * the ResultBean from the "data" argument, copies its expired list into mDataList and creates the
 * adapter once. The activity later calls updateAdapter to replace the list in place on refresh,
 * which relies on initData having already created mAdapter. Taps launch SignUpDetailActivity with
 * the article id, the course id and is_end set to true.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.YearsCardEndSignAdapter;
import com.talravel.app.android.entity.YearsCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 年卡过期
 */
public class YearsCardEndSignFragment extends BaseYearsCardFragment {
    private YearsCardEndSignAdapter mAdapter;
    /**
     * Passed to the adapter by reference, so the click handler's position lookup matches what the
     * adapter shows.
     */
    List<YearsCardBean.ResultBean.YearlyCardCourseBean.ExpiredBean> mDataList = new ArrayList<>();
    private YearsCardBean.ResultBean mBean;

    @Override
    public void initData() {
        // Any exception here, such as a failed cast of the argument, is printed and leaves the
        // list empty.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mBean = (YearsCardBean.ResultBean) arguments.get("data");
            }
            // A null YearlyCardCourse is skipped and leaves the list empty.
            if (mBean != null && mBean.YearlyCardCourse != null && mBean.YearlyCardCourse.expired != null && mBean.YearlyCardCourse.expired.size() > 0) {
                mDataList.addAll(mBean.YearlyCardCourse.expired);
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
        // The adapter and click listener are set up once; a repeat call only hands the same list
        // back to the adapter.
        if (mAdapter == null) {
            mAdapter = new YearsCardEndSignAdapter(R.layout.years_card_end_adapter_item, mDataList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), SignUpDetailActivity.class);
                    intent.putExtra("article_id", mDataList.get(position).article_id);
                    intent.putExtra("course_id", mDataList.get(position).id);
                    // Only this fragment sends is_end; the enrolled and not-enrolled lists leave
                    // it out.
                    intent.putExtra("is_end", true);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setNewData(mDataList);
        }
    }


    /**
     * 刷新过期列表
     */
    public void updateAdapter(YearsCardBean.ResultBean bean) {
        // The shared list is cleared and refilled rather than replaced, so the adapter and click
        // handler keep seeing the same object.
        mDataList.clear();
        if (bean.YearlyCardCourse.expired != null) {
            mDataList.addAll(bean.YearlyCardCourse.expired);
        }
        mAdapter.setNewData(mDataList);
    }

}
