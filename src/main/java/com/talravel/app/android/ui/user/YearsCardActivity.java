/*
 * Shows the signed-in user's yearly card. The top of the screen is filled from the user info
 * cached in AppManager, and below it a three-page pager lists not-enrolled, enrolled and expired
 * courses. onCreate fills the header, then posts the customer and business ids to the yearly-card
 * URL with tag 100. That reply, or its failure, builds the three fragments once, and all of them
 * share one Bundle holding the result. A later event bus message of type 26 re-posts with tag 200,
 * and that reply is pushed into the existing fragments through updateAdapter.
 */
package com.talravel.app.android.ui.user;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.beans.YearsCardBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives its own HTTP replies as the HttpCallBackListener and tells them apart by the tag given
 * to loadData: 100 for the first load, 200 for a refresh.
 */
public class YearsCardActivity extends AppCompatActivity implements HttpCallBackListener {

    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_not)
    TextView mTvNot;
    @BindView(R.id.ll_not)
    LinearLayout mLlNot;
    @BindView(R.id.tv_have)
    TextView mTvHave;
    @BindView(R.id.ll_have)
    LinearLayout mLlHave;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.ll_end)
    LinearLayout mLlEnd;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.line_not)
    View mLineNot;
    @BindView(R.id.line_have)
    View mLineHave;
    @BindView(R.id.line_end)
    View mLineEnd;
    /**
     * Latest yearly-card result. It stays null if the first request fails or returns no result;
     * the fragments are then built with null data and show empty lists.
     */
    private YearsCardBean.ResultBean mResult;
    /**
     * Fragments in tab order: 0 not enrolled, 1 enrolled, 2 expired. The pager adapter holds this
     * same list object and writes back into it, so the casts in onReqSuccess depend on that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set by initFragment. Once all three are non-null the pages count as built, and later
     * initFragment calls do nothing.
     */
    private YearsCardNotSignFragment mYearsCardNotSignFragment;
    private YearsCardHaveSignFragment mYearsCardHaveSignFragment;
    private YearsCardEndSignFragment mYearsCardEndSignFragment;
    /**
     * Ids sent by loadData. mBusiness_id stays null when the user has no company info or its
     * business id is empty.
     */
    private String mCustomer_id;
    private String mBusiness_id;
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_years_card);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.refresh_bg));
        }
        // Binding must come before initView, which writes to the bound views. The event bus
        // registration is undone in onDestroy.
        mBind = ButterKnife.bind(this);
        EventTools.getInstance().register(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Every header field, including the name and phone taken from the user itself, is filled
        // only when company info exists. Empty values leave the layout's default text.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        mCustomer_id = userInfo.getCustomer_id();
        if (userInfo.getApp_company_info() != null) {
            UserInfo.CompanyInfo info = userInfo.getApp_company_info();
            if (!TextUtils.isEmpty(info.getBusiness_id())) {
                mBusiness_id = info.getBusiness_id();
            }
            if (!TextUtils.isEmpty(info.getCompany_name())) {
                mTvCompany.setText(info.getCompany_name());
            }
            if (!TextUtils.isEmpty(info.getEnd_time())) {

                // The end time is a timestamp string formatted as year-month-day, followed by a
                // fixed suffix.
                mTvTime.setText(DateUtils.timeStamp2Date(info.getEnd_time(), "yyyy-MM-dd") + " 到期");
            }
            // Shows used over total: already-count 3 and count 10 give "3/10". The line is skipped
            // unless both values are non-empty.
            if (!TextUtils.isEmpty(info.getEdu_count()) && !TextUtils.isEmpty(info.getEdu_already_count())) {
                mTvCount.setText(info.getEdu_already_count() + "/" +info.getEdu_count());
            }

            if (!TextUtils.isEmpty(userInfo.getCustomer_real_name())) {
                mTvUser.setText(userInfo.getCustomer_real_name());
            }
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                String phone = userInfo.getPhone();
                mTvPhone.setText(phone);
            }
        }
    }

    private void initData() {
        // Tag 100 marks the first load; its reply builds the pages in onReqSuccess or onReqError.
        loadData(100);
    }

    private void initEvent() {
    }

    /**
     * Posts customer_id and business_id to the yearly-card URL and parses the reply as
     * YearsCardBean. The tag passed here is read back through getTag in onReqSuccess and
     * onReqError to tell which request answered.
     */
    private void loadData(int tag) {
        Params params = Params.createParams();
        params.add("customer_id", mCustomer_id);
        params.add("business_id", mBusiness_id);
        HttpManager.getInstance().doPostParams(this, URLs.getCourseYearlyCard(), params, YearsCardBean.class, tag, "-1", this);
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Tag 100 builds the pages even when the result is null, so they appear with empty lists.
        // Tag 200 changes nothing if the reply has no result.
        switch (successBean.getTag()) {
            case 100:
                YearsCardBean bean = (YearsCardBean) successBean;
                if (bean.getResult() != null) {
                    mResult = bean.getResult();
                }
                initFragment();
                break;
            case 200:
                YearsCardBean beanUpdate = (YearsCardBean) successBean;
                if (beanUpdate.getResult() != null) {
                    mResult = beanUpdate.getResult();
                    // The pager may show fragments restored after a recreation, not the ones
                    // initFragment made; it has put the shown ones into mFragmentList.
                    mYearsCardNotSignFragment = (YearsCardNotSignFragment) mFragmentList.get(0);
                    mYearsCardHaveSignFragment = (YearsCardHaveSignFragment) mFragmentList.get(1);
                    mYearsCardEndSignFragment = (YearsCardEndSignFragment) mFragmentList.get(2);
                    mYearsCardNotSignFragment.updateAdapter(mResult);
                    mYearsCardHaveSignFragment.updateAdapter(mResult);
                    mYearsCardEndSignFragment.updateAdapter(mResult);
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // A failed first load still builds the pages, with mResult null, so the pager is not left
        // without pages. A failed refresh with tag 200 is ignored.
        switch (errorBean.getTag()) {
            case 100:
                initFragment();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Only message type 26 is handled. The count line is refreshed at once from the user info
        // cached in AppManager, while the lists change only when the tag 200 reply arrives.
        if (event.getMessageType() == 26) {
            loadData(200);
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo.getApp_company_info() != null) {
                UserInfo.CompanyInfo info = userInfo.getApp_company_info();
                if (!TextUtils.isEmpty(info.getEdu_count()) && !TextUtils.isEmpty(info.getEdu_already_count())) {
                    mTvCount.setText(info.getEdu_already_count() + "/" + info.getEdu_count());
                }
            }
        }
    }

    private void initFragment() {
        // One Bundle is shared by all three fragments. Each picks its own list out of the same
        // result stored under key "data".
        if (mYearsCardNotSignFragment == null || mYearsCardHaveSignFragment == null || mYearsCardEndSignFragment == null) {
            Bundle data = new Bundle();
            mYearsCardNotSignFragment = new YearsCardNotSignFragment();
            mYearsCardHaveSignFragment = new YearsCardHaveSignFragment();
            mYearsCardEndSignFragment = new YearsCardEndSignFragment();
            data.putSerializable("data", mResult);
            mYearsCardNotSignFragment.setArguments(data);
            mYearsCardHaveSignFragment.setArguments(data);
            mYearsCardEndSignFragment.setArguments(data);
            // The order must match the tab indexes 0, 1 and 2 used by onViewClicked,
            // showBottomLine and the casts in onReqSuccess.
            mFragmentList.add(mYearsCardNotSignFragment);
            mFragmentList.add(mYearsCardHaveSignFragment);
            mFragmentList.add(mYearsCardEndSignFragment);
            initViewPager();
        }
    }

    private void initViewPager() {
        // A limit of 2 keeps two pages on each side of the current one. With three pages, none is
        // destroyed while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new YearsCardVPAdapter(getSupportFragmentManager(), mFragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab highlight here. Tab clicks in onViewClicked do the same and
                // then move the pager.
                showBottomLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.title_bar_back_btn, R.id.ll_not, R.id.ll_have, R.id.ll_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.ll_not:
                showBottomLine(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_have:
                showBottomLine(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.ll_end:
                showBottomLine(2);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Highlights one tab in red text and shows only its underline. 0 and 1 pick the first two tabs
     * and any other value picks the third; for example, 2 shows the expired tab's line and hides
     * the other two.
     */
    private void showBottomLine(int isleft) {
        if (isleft == 0) {
            mTvNot.setTextColor(getResources().getColor(R.color.red_text));
            mTvHave.setTextColor(getResources().getColor(R.color.black));
            mTvEnd.setTextColor(getResources().getColor(R.color.black));
            mLineNot.setBackgroundColor(getResources().getColor(R.color.red_text));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.black));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.black));
            mLineNot.setVisibility(View.VISIBLE);
            mLineHave.setVisibility(View.INVISIBLE);
            mLineEnd.setVisibility(View.INVISIBLE);
        } else if (isleft == 1) {
            mTvNot.setTextColor(getResources().getColor(R.color.black));
            mTvHave.setTextColor(getResources().getColor(R.color.red_text));
            mTvEnd.setTextColor(getResources().getColor(R.color.black));
            mLineNot.setBackgroundColor(getResources().getColor(R.color.black));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.red_text));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.black));
            mLineNot.setVisibility(View.INVISIBLE);
            mLineHave.setVisibility(View.VISIBLE);
            mLineEnd.setVisibility(View.INVISIBLE);
        } else {
            mTvNot.setTextColor(getResources().getColor(R.color.black));
            mTvHave.setTextColor(getResources().getColor(R.color.black));
            mTvEnd.setTextColor(getResources().getColor(R.color.red_text));
            mLineNot.setBackgroundColor(getResources().getColor(R.color.black));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.black));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.red_text));
            mLineNot.setVisibility(View.INVISIBLE);
            mLineHave.setVisibility(View.INVISIBLE);
            mLineEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event bus deliveries to the destroyed activity, and unbind releases
        // the bound views.
        super.onDestroy();
        EventTools.getInstance().unregister(this);
        mBind.unbind();
    }


    /**
     * Pager over the prebuilt fragment list. getItem returns the same instances rather than
     * creating new ones; instantiateItem puts the fragment shown (a restored one after a
     * recreation) back into the list.
     */
    private class YearsCardVPAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mDataList;

        public YearsCardVPAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm);
            mDataList = dataList;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt instance for that position. FragmentStatePagerAdapter calls
            // this only when it has no fragment for the position.
            return mDataList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mDataList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count is the list size, which is three once initFragment has run.
            return mDataList.size() > 0 && mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE, the pager treats every page as removed on each
            // notifyDataSetChanged, so all pages are recreated.
            return POSITION_NONE;
        }
    }
}
