/*
 * Shows the user's courses in two swipeable tabs, not started and finished, and shows a year-card
 * management entry only to users whose is_edu_vip flag is exactly "1". initView creates the two
 * fragments, or reuses restored ones, and attaches them to a ViewPager. initData asks
 * MyCoursePresenter for the course data. The presenter answers through the MyCourseContract.View
 * callbacks, which pass lists, empty states or network errors on to the fragments. setTitleStyle
 * keeps the tab header in step with both header clicks and swipes, and tryAgain repeats the same
 * request.
 */
package com.talravel.app.android.z_oldver_code;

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
import com.talravel.app.android._view.mine.yearcard.FinishedFragment;
import com.talravel.app.android._view.mine.yearcard.NotStartFragment;
import com.talravel.app.android._view.mine.yearcard.YearsCardActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MyCourseBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OnClickTryAgainBtnListenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pager's page listener, the presenter's view and the try-again listener for the
 * fragments' error views.
 */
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
    /**
     * Created in initPresenter and used by both initData and tryAgain to send the course request.
     */
    private MyCoursePresenter mPresenter;
    @BindView(R.id.year_cards_manage)
    TextView mYearCardsManage;
    /**
     * Read in initView and read again on a year-card click, so both use the same snapshot of the
     * user.
     */
    private UserInfo mInfo;
    /**
     * Shared by the pager and the presenter callbacks, so updates reach the exact instances the
     * pager displays.
     */
    private NotStartFragment mStartFragment;
    private FinishedFragment mFinishedFragment;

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
        /**
         * 获取用户信息
         */
        mInfo = AppManager.getInstance().getUserInfo();
        /**
         * 判断是否是会员
         */
        if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
            // Reached only when is_edu_vip is exactly "1"; the isEmpty check rules out null and ""
            // before equals runs.
            mYearCardsManage.setVisibility(View.VISIBLE);
        } else {
            // Any other value, such as "0", "true", null or empty, hides the entry.
            mYearCardsManage.setVisibility(View.GONE);
        }
        List<Fragment> list = new ArrayList<>();
        // After the activity is recreated, the FragmentManager can already hold the fragments
        // restored from saved state. Reusing them keeps the fields pointing at the fragments
        // actually on screen, so presenter updates are not sent to detached copies. The null check
        // covers a manager that returns no list.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof NotStartFragment) {
                    mStartFragment = (NotStartFragment) f;
                } else if (f instanceof FinishedFragment) {
                    mFinishedFragment = (FinishedFragment) f;
                }
            }
        }
        // New instances are made only when nothing was restored.
        if (mStartFragment == null) {
            mStartFragment = new NotStartFragment();
        }
        if (mFinishedFragment == null) {
            mFinishedFragment = new FinishedFragment();
        }
        // Order fixes the page indexes: 0 is not started and 1 is finished, matching
        // setCurrentItem in onViewClicked and the positions in onPageSelected.
        list.add(mStartFragment);
        list.add(mFinishedFragment);
        ContentViewPager adapter = new ContentViewPager(getSupportFragmentManager(), list);
        mContentPager.setAdapter(adapter);
        mContentPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // Builds request parameters and starts loading; results arrive later through the update
        // and attention callbacks.
        Params params = Params.createParams();
        mPresenter.getCurriculumData(params.getParams());
    }

    /**
     * ViewPager适配器
     */
    public static class ContentViewPager extends FragmentStatePagerAdapter {

        /**
         * The prebuilt fragments are served by position, so getItem returns the same instances
         * instead of creating new ones, and getCount is the list size, 2 here.
         */
        private List<Fragment> mFragmentList;

        public ContentViewPager(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }


    @OnClick({R.id.back, R.id.not_start, R.id.finished, R.id.year_cards_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.not_start:
                // Styles the header at once, then moves the pager. If the page changes,
                // onPageSelected applies the same style again.
                setTitleStyle("not_start");
                mContentPager.setCurrentItem(0);
                break;
            case R.id.finished:
                setTitleStyle("finish");
                mContentPager.setCurrentItem(1);
                break;
            case R.id.year_cards_manage:
                // Repeats the membership test from initView, so a non-member never opens
                // YearsCardActivity.
                if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
                    startActivity(new Intent(this, YearsCardActivity.class));
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist with two pages; any other position leaves the header
        // unchanged.
        if (position == 0) {
            setTitleStyle("not_start");
        } else if (position == 1) {
            setTitleStyle("finish");
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 设置标题头部样式
     */
    private void setTitleStyle(String item) {
        // The chosen tab gets color_ff3c74 and a visible underline, and the other gets
        // color_000000 and no underline. Any string other than "not_start" or "finish" changes
        // nothing.
        if (item.equals("not_start")) {
            mStartText.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mStartLine.setVisibility(View.VISIBLE);

            mFinishedText.setTextColor(getResources().getColor(R.color.color_000000));
            mFinishedLine.setVisibility(View.GONE);
        } else if (item.equals("finish")) {
            mStartText.setTextColor(getResources().getColor(R.color.color_000000));
            mStartLine.setVisibility(View.GONE);

            mFinishedText.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mFinishedLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateNotStartFragmentData(List<MyCourseBean.ResultBean.NotStartedBean> data) {
        // Relies on initView having set mStartFragment before the presenter reports back.
        mStartFragment.updateData(data);
    }

    @Override
    public void updateFinishedFragment(List<MyCourseBean.ResultBean.ExpiredBean> data) {
        mFinishedFragment.updateData(data);
    }

    @Override
    public void showNetErrorAttention() {
        // One request feeds both tabs, so a network failure is shown on both.
        mStartFragment.ShowNetErrorView();
        mFinishedFragment.ShowNetErrorView();
    }

    @Override
    public void showAllNoDataAttention() {
        // Marks both tabs empty when the response holds no courses at all.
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
        // Called from a fragment's retry action. It rebuilds fresh parameters and repeats
        // initData's request, and results return through the same callbacks.
        Params params = Params.createParams();
        mPresenter.getCurriculumData(params.getParams());
    }
}
