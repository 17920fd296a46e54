/*
 * Shows two swipeable pages, one fed NotStartedBean lists and one fed ExpiredBean lists, plus a
 * year-card button shown only when the user's is_edu_vip flag is "1". initView picks the two page
 * fragments and builds the pager, and initData asks MyCoursePresenter for the data. The presenter
 * reports back through the MyCourseContract.View methods, which forward lists or empty and error
 * states to the matching fragment. Headers and pager stay in sync both ways: tapping a header
 * moves the pager, and a swipe restyles the headers through onPageSelected.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.MyCourseContract;
import com.talravel.app.android._presenter.MyCoursePresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MyCourseBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OnClickTryAgainBtnListenter;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyCourseContract.View, OnClickTryAgainBtnListenter {
    @BindView(R.id.start_text)
    TextView mStartText;
    @BindView(R.id.start_line)
    View mStartLine;
    @BindView(R.id.finished_text)
    TextView mFinishedText;
    @BindView(R.id.finished_line)
    View mFinishedLine;
    @BindView(R.id.content_pager)
    ViewPager mContentPager;
    @BindView(R.id.year_cards_manage)
    TextView mYearCardsManage;
    private MyCoursePresenter mPresenter;
    private NotStartFragment mStartFragment;
    private FinishedFragment mFinishedFragment;
    /**
     * Set in initView and read again in onViewClicked, so it must be set before any click.
     */
    private UserInfo mInfo;

    @Override
    protected void initPresenter() {
        mPresenter = new MyCoursePresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_curriculum;
    }

    @Override
    protected void initView() {
        mInfo = AppManager.getInstance().getUserInfo();
        // TextUtils.isEmpty covers a null flag, so only the exact string "1" shows the button;
        // null, empty or any other value hides it.
        if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
            mYearCardsManage.setVisibility(View.VISIBLE);
        } else {
            mYearCardsManage.setVisibility(View.GONE);
        }
        List<Fragment> mFragmentList;
        mFragmentList = new ArrayList<>();
        mStartFragment = new NotStartFragment();
        mFinishedFragment = new FinishedFragment();
        // After recreation the pager shows the fragments restored by the fragment manager, so reuse them.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // The null check covers a manager that returns no fragment list.
        if (restored != null) {
            // If several fragments of one type were restored, the last one in the list wins.
            for (Fragment f : restored) {
                if (f instanceof NotStartFragment) {
                    mStartFragment = (NotStartFragment) f;
                } else if (f instanceof FinishedFragment) {
                    mFinishedFragment = (FinishedFragment) f;
                }
            }
        }
        // This order fixes the page index: 0 is mStartFragment and 1 is mFinishedFragment, which
        // onViewClicked and onPageSelected rely on.
        mFragmentList.add(mStartFragment);
        mFragmentList.add(mFinishedFragment);
        ContentViewPager mAdapter = new ContentViewPager(getSupportFragmentManager(), mFragmentList);
        mContentPager.setAdapter(mAdapter);
        // Registering this activity is what lets a swipe update the tab headers.
        mContentPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        Params params = Params.createParams();
        mPresenter.getCurriculumData(params.getParams());
    }

    @OnClick({R.id.back, R.id.not_start, R.id.finished, R.id.year_cards_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.not_start:
                setTitleStyle("not_start");
                mContentPager.setCurrentItem(0);
                break;
            case R.id.finished:
                setTitleStyle("finish");
                mContentPager.setCurrentItem(1);
                break;
            case R.id.year_cards_manage:
                // Rechecks the same flag as initView before opening YearsCardActivity.
                if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
                    startActivity(new Intent(MyCourseActivity.this, YearsCardActivity.class));
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 leaves the headers unchanged; the adapter has only these
        // two pages.
        if (position == 0) {
            setTitleStyle("not_start");
        } else if (position == 1) {
            setTitleStyle("finish");
        }
    }

    /**
     * Accepts only "not_start" or "finish"; any other string changes nothing.
     */
    private void setTitleStyle(String s) {
        if (s.equals("not_start")) {
            // The active tab gets color_ff3c74 and a visible underline, and the other gets
            // color_000000 with its line hidden.
            mStartText.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mStartLine.setVisibility(View.VISIBLE);
            mFinishedText.setTextColor(getResources().getColor(R.color.color_000000));
            mFinishedLine.setVisibility(View.GONE);
        } else if (s.equals("finish")) {
            mStartText.setTextColor(getResources().getColor(R.color.color_000000));
            mStartLine.setVisibility(View.GONE);
            mFinishedText.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mFinishedLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * These callbacks write into whichever instances initView chose, restored ones included, so
     * initView must run before the presenter reports.
     */
    @Override
    public void updateNotStartFragmentData(List<MyCourseBean.ResultBean.NotStartedBean> notStartedBeans) {
        mStartFragment.updateData(notStartedBeans);
    }

    @Override
    public void updateFinishedFragment(List<MyCourseBean.ResultBean.ExpiredBean> expiredBeans) {
        mFinishedFragment.updateData(expiredBeans);
    }

    /**
     * One request feeds both pages, so an error is shown on both.
     */
    @Override
    public void showNetErrorAttention() {
        mStartFragment.ShowNetErrorView();
        mFinishedFragment.ShowNetErrorView();
    }

    @Override
    public void showAllNoDataAttention() {
        mStartFragment.showNoDataView();
        mFinishedFragment.showNoDataView();
    }

    @Override
    public void showNotStartFragmentNoDataAttention() {
        mStartFragment.showNoDataView();
    }

    @Override
    public void showFinishedFragmentNoDataAttention() {
        mFinishedFragment.showNoDataView();
    }
    @Override
    public void tryAgain() {
        // Sends the same request as initData, with freshly created params.
        Params params = Params.createParams();
        mPresenter.getCurriculumData(params.getParams());
    }

    /**
     * getItem returns the list's own instances instead of creating new ones, so the activity's
     * references stay the fragments the pager shows.
     */
    public static class ContentViewPager extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList;

        public ContentViewPager(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragmentList = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
