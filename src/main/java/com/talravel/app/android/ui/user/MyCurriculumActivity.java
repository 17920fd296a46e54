/*
 * Shows the user's courses in two ViewPager pages, index 0 for not-started courses and index 1 for
 * expired ones, with a tab header above them. initView builds the pager and sends one POST for the
 * course list. The response is split into the two lists and pushed into the fragment instances the
 * adapter holds. Tab clicks and page swipes both go through setTitleStyle, so the header follows
 * the page. A year-card entry is visible and clickable only when the user's is_edu_vip field
 * equals "1".
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.MyCurriculumBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.interf.HttpCallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe -> 我的课程界面
 */

public class MyCurriculumActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.year_cards_manage)
    TextView mYearCardsManage;
    @BindView(R.id.not_start)
    LinearLayout mNotStart;
    @BindView(R.id.start_text)
    TextView mStartText;
    @BindView(R.id.start_line)
    View mStartLine;
    @BindView(R.id.finished)
    LinearLayout mFinished;
    @BindView(R.id.finished_text)
    TextView mFinishedText;
    @BindView(R.id.finished_line)
    View mFinishedLine;
    @BindView(R.id.content_pager)
    ViewPager mContentPager;
    /**
     * Initial instances. getData replaces them with whatever the adapter list holds when the
     * response arrives.
     */
    private NotStartFragment mStartFragment;
    private FinishedFragment mFinishedFragment;
    private UserInfo mInfo;
    @Override
    protected int createLayout() {
        return R.layout.activity_my_curriculum;
    }

    @Override
    protected void initView() {
        mInfo = AppManager.getInstance().getUserInfo();
        // Hidden for an empty flag or any value other than "1". The click handler repeats the same
        // check.
        if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
            mYearCardsManage.setVisibility(View.VISIBLE);
        } else {
            mYearCardsManage.setVisibility(View.GONE);
        }
        // The order fixes the page indexes used by onViewClicked, onPageSelected and getData: 0 is
        // NotStartFragment and 1 is FinishedFragment.
        List<Fragment> mPageList=new ArrayList<>();
        mStartFragment=new NotStartFragment();
        mFinishedFragment=new FinishedFragment();
        mPageList.add(mStartFragment);
        mPageList.add(mFinishedFragment);
        ContentViewPager mContentViewPager=new ContentViewPager(getSupportFragmentManager(),mPageList);
        mContentPager.setAdapter(mContentViewPager);
        mContentPager.setOnPageChangeListener(this);
        getData();
        initListener();
    }

    protected void initListener() {

    }

    /**
     * Posts the current customer_id. On success it hands not_started to page 0 and expired to page
     * 1; a null bean or result leaves both pages unchanged.
     */
    private void getData() {
        Params mParams = Params.createParams();
        mParams.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        HttpManager.getInstance().doPostParams(this, URLs.getMycourseList(), mParams, MyCurriculumBean.class, 0, "-1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                MyCurriculumBean mBean = (MyCurriculumBean) successBean;
                if (mBean != null) {
                    MyCurriculumBean.ResultBean mResult = mBean.getResult();
                    if (mResult != null) {
                        List<MyCurriculumBean.ResultBean.NotStartedBean> mNotStartedList = mResult.getNot_started();
                        List<MyCurriculumBean.ResultBean.ExpiredBean> mExpiredList = mResult.getExpired();
                        // Reads from the adapter's list instead of the fields, because
                        // instantiateItem replaces list entries with the instances the fragment
                        // manager actually attached, such as restored ones.
                        List<Fragment> mPages = ((ContentViewPager) mContentPager.getAdapter()).mFragmentList;
                        mStartFragment = (NotStartFragment) mPages.get(0);
                        mFinishedFragment = (FinishedFragment) mPages.get(1);
                        mStartFragment.updateData(mNotStartedList);
                        mFinishedFragment.updateData(mExpiredList);
                    }
                }
            }
            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });
    }


    @OnClick({R.id.back, R.id.not_start, R.id.finished, R.id.year_cards_manage})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.not_start:
                setTitleStyle("not_start");
                // The header is styled before the page moves; onPageSelected then styles it again
                // with the same result.
                mContentPager.setCurrentItem(0);
                break;
            case R.id.finished:
                setTitleStyle("finish");
                mContentPager.setCurrentItem(1);
                break;
            case R.id.year_cards_manage:
                // Checks the flag again even though the view is hidden for non-members.
                if (!TextUtils.isEmpty(mInfo.getIs_edu_vip()) && mInfo.getIs_edu_vip().equals("1")) {
                    intent = new Intent(this, YearsCardActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Pager adapter over a fixed fragment list that it also updates. getItem returns the stored
     * instance, and instantiateItem writes back the instance the superclass returns.
     */
    public static class ContentViewPager extends FragmentStatePagerAdapter {
         private List<Fragment> mFragmentList;
         public ContentViewPager(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
             mFragmentList=fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state rather than the one
            // from getItem. Storing it keeps mFragmentList pointing at the fragment on screen,
            // which getData then updates.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step when the user swipes; positions other than 0 and 1 do nothing.
        if (position==0) {
            setTitleStyle("not_start");
        }else if (position==1) {
            setTitleStyle("finish");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Highlights one tab in red and shows its underline, and turns the other tab black. Any type
     * other than "not_start" or "finish" changes nothing.
     */
    private void setTitleStyle(String type) {
        if (type.equals("not_start")) {
            mStartText.setTextColor(getResources().getColor(R.color.red_text));
            mStartLine.setVisibility(View.VISIBLE);
            mFinishedText.setTextColor(getResources().getColor(R.color.black));
            mFinishedLine.setVisibility(View.GONE);
        } else if (type.equals("finish")) {
            mStartText.setTextColor(getResources().getColor(R.color.black));
            mStartLine.setVisibility(View.GONE);
            mFinishedText.setTextColor(getResources().getColor(R.color.red_text));
            mFinishedLine.setVisibility(View.VISIBLE);
        }
    }
}
