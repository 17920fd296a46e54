/*
 * Lists the expired courses of the yearly-card result as the third page of YearsCardActivity's
 * pager. initData copies the expired list from the "data" argument into mDataList and builds the
 * adapter over that same list. updateAdapter later refills mDataList in place from a newer result.
 * Tapping a row opens SignUpDetailActivity for that course with is_end set to true.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.YearsCardEndSignAdapter;
import com.talravel.app.android.beans.YearsCardBean;

import java.util.ArrayList;
import java.util.List;

public class YearsCardEndSignFragment extends BaseYearsCardFragment {
    private YearsCardBean.ResultBean mBean;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced.
     */
    List<YearsCardBean.ResultBean.YearlyCardCourseBean.ExpiredBean> mDataList = new ArrayList<>();
    private YearsCardEndSignAdapter mAdapter;

    /**
     * Reads the result stored under "data", which is null when the first load failed, and copies
     * its expired courses if there are any. Any exception is only printed.
     */
    @Override
    public void initData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mBean = (YearsCardBean.ResultBean) bundle.get("data");
            }
            if (mBean != null && mBean.getYearlyCardCourse() != null && mBean.getYearlyCardCourse().getExpired() != null && mBean.getYearlyCardCourse().getExpired().size() > 0) {
                mDataList.addAll(mBean.getYearlyCardCourse().getExpired());
            }
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The adapter is made once and attached to the inherited mRecyclerView. A later call just
        // hands the same list back through setNewData.
        if (mAdapter == null) {
            mAdapter = new YearsCardEndSignAdapter(R.layout.years_card_end_adapter_item, mDataList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), SignUpDetailActivity.class);
                    // The position indexes mDataList directly, which is the adapter's own list.
                    intent.putExtra("article_id", mDataList.get(position).getArticle_id());
                    intent.putExtra("course_id", mDataList.get(position).getId());
                    intent.putExtra("is_end", true);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setNewData(mDataList);
        }
    }

    /**
     * Expects the result's yearly-card-course part to be non-null and the adapter to exist, which
     * means initData has run. A null expired list leaves the page empty.
     */
    public void updateAdapter(YearsCardBean.ResultBean result) {
        mDataList.clear();
        if (result.getYearlyCardCourse().getExpired() != null) {
            mDataList.addAll(result.getYearlyCardCourse().getExpired());
        }
        mAdapter.setNewData(mDataList);
    }
}
