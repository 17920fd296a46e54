/*
 * Shows a first course list from the presenter, plus a keyword box that opens the search result
 * screen. initData asks the presenter for data, which comes back through setView. The search
 * button checks the trimmed keyword and passes it on in the keyword extra, which
 * EduSearchResultListActivity reads.
 */
package com.talravel.app.android._view.edu;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.EduCourseSearchContract;
import com.talravel.app.android._presenter.EduCourseSearchPresenter;
import com.talravel.app.android.adapter.EduCourseListAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;

/**
 * 学院课程搜索
 */
public class EduCourseSearchActivity extends BaseActivity implements EduCourseSearchContract.View {
    @BindView(R.id.search_tv)
    EditText mSearchTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private EduCourseSearchPresenter mPresenter;

    @Override
    protected void initPresenter() {
        // The presenter is given this view so it can deliver results through setView.
        mPresenter = new EduCourseSearchPresenter(this);
    }

    /**
     * Nothing to set up here; the list is set up in setView once data arrives.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_edu_course_search;
    }

    @Override
    protected String setActivityPageName() {
        return "学院搜索";
    }

    @Override
    public void setView(EducationCourseBean.ResultBean result) {
        // The layout manager, spacing and adapter are all set on each setView call, and the
        // adapter takes the result's getResult items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
        EduCourseListAdapter mAdapter = new EduCourseListAdapter(R.layout.item_education_course_list, result.getResult());
        mRecyclerView.setAdapter(mAdapter);
        // An exception from turning off nested scrolling is only printed, so the list still shows.
        try {
            mRecyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                // Spaces around the text are cut off, so a blank entry counts as empty.
                String keyword = mSearchTv.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // An empty keyword shows a toast asking for one, and no screen is opened.
                    ToastUtils.showShort("请输入关键词");
                } else {
                    Intent intent = new Intent(this, EduSearchResultListActivity.class);
                    // This key must match the keyword extra read in
                    // EduSearchResultListActivity.initView.
                    intent.putExtra("keyword",keyword);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * item分割线
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Same offsets as the list screens: top = space and bottom = space + dp2px(5).
            outRect.bottom = space + SizeUtils.dp2px(5);
            outRect.top = space;
        }
    }
}
