/*
 * Shows the signed-in user's yearly card. The header is filled from the cached UserInfo company
 * info, and three pager tabs list the not-enrolled, enrolled and expired courses. initView must
 * run before initData, because it sets the customer and business ids that loadData sends. A
 * tag-100 response builds the three fragments once. An event of type 26 requests a tag-200 reload,
 * whose result is pushed into the existing fragments through updateAdapter. The tab header and the
 * pager share the indices 0, 1 and 2, and showBottomLine keeps them in step for both swipes and
 * taps.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.YearsCardContract;
import com.talravel.app.android._presenter.YearsCardPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.YearsCardBean;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.TimeUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的年卡页面
 */
public class YearsCardActivity extends BaseActivity implements YearsCardContract.View {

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
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.tv_not)
    TextView mTvNot;
    @BindView(R.id.line_not)
    View mLineNot;
    @BindView(R.id.ll_not)
    LinearLayout mLlNot;
    @BindView(R.id.tv_have)
    TextView mTvHave;
    @BindView(R.id.line_have)
    View mLineHave;
    @BindView(R.id.ll_have)
    LinearLayout mLlHave;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.line_end)
    View mLineEnd;
    @BindView(R.id.ll_end)
    LinearLayout mLlEnd;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private YearsCardPresenter mPresenter;
    private String mCustomer_id;
    /**
     * Shared by reference with the pager adapter, so index 0 is the not-enrolled page, 1 the
     * enrolled page and 2 the expired page; the casts in onSuccess and the tab indices depend on
     * this order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private YearsCardNotSignFragment mYearsCardNotSignFragment;
    private YearsCardHaveSignFragment mYearsCardHaveSignFragment;
    private YearsCardEndSignFragment mYearsCardEndSignFragment;
    private Gson mGson;
    private String mBusiness_id;
    /**
     * Last parsed result. A response whose result is null leaves the previous value in place, and
     * it is this value that initFragment puts into the fragments' arguments.
     */
    private YearsCardBean.ResultBean mResult;

    @Override
    protected void initPresenter() {
        mPresenter = new YearsCardPresenter(this);
    }

    @Override
    protected void initView() {

        mGson = new Gson();
        // Needed for onEventMainThread to receive refresh events; it is paired with the unregister
        // in onDestroy.
        EventTools.getInstance().register(this);

        // Window.setStatusBarColor exists only from API 21. Older devices keep their status bar,
        // and isUseDefaultStatusBarColor returning false leaves the color to this line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_33000000));
        }

        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        // Both ids feed every loadData call. mBusiness_id stays null when the company info or its
        // business id is missing.
        mCustomer_id = userInfo.getCustomer_id();
        if (userInfo.getApp_company_info() != null) {

            UserInfo.CompanyInfo app_company_info = userInfo.getApp_company_info();
            if (!TextUtils.isEmpty(app_company_info.getBusiness_id())) {
                mBusiness_id = app_company_info.getBusiness_id();
            }

            if (!TextUtils.isEmpty(app_company_info.getCompany_name())) {
                mTvCompany.setText(app_company_info.getCompany_name());
            }

            if (!TextUtils.isEmpty(app_company_info.getEnd_time())) {
                // The end time arrives in seconds, and appending "000" as text turns it into
                // milliseconds. For example, "1500000000" becomes 1500000000000, which is then
                // formatted as yyyy-MM-dd and followed by " 到期".
                String mills = app_company_info.getEnd_time() + "000";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = TimeUtils.millis2String(Long.valueOf(mills), sdf);
                mTvTime.setText(s + " 到期");
            }

            // Shown as used/total, for example 3/10, and only when both values are present;
            // otherwise the layout's text stays.
            if (!TextUtils.isEmpty(app_company_info.getEdu_count()) && !TextUtils.isEmpty(app_company_info.getEdu_already_count())) {
                mTvCount.setText(app_company_info.getEdu_already_count() + "/" + app_company_info.getEdu_count());
            }

            if (!TextUtils.isEmpty(userInfo.getCustomer_real_name())) {
                mTvUser.setText(userInfo.getCustomer_real_name());
            }

            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                mTvPhone.setText(userInfo.getPhone());
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_years_card;
    }

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

    @Override
    protected void initData() {
        // The tag travels back in the response so onSuccess can tell this first load (100) from an
        // event-driven refresh (200).
        mPresenter.loadData(100, mCustomer_id, mBusiness_id);
    }


    @Override
    public void onSuccess(BaseResponse response, String json) {
        int tag = response.getTag();
        switch (tag) {
            case 100://获取年卡的详细信息
                // initFragment runs even when result is null, so the pages can be built with null
                // data; each fragment then shows an empty list.
                YearsCardBean bean = mGson.fromJson(json, YearsCardBean.class);
                if (bean.result != null) {
                    mResult = bean.result;
                }
                initFragment();
                break;
            case 200://刷新年卡的详细信息
                YearsCardBean bean1 = mGson.fromJson(json, YearsCardBean.class);
                if (bean1.result != null) {
                    mResult = bean1.result;
                    //更新UI
                    if (mYearsCardNotSignFragment == null || mYearsCardHaveSignFragment == null || mYearsCardEndSignFragment == null) {
                        initFragment();
                        break;
                    }
                    // The pager may show fragments restored after a recreation, not the ones
                    // initFragment made; it has put the shown ones into mFragmentList.
                    mYearsCardNotSignFragment = (YearsCardNotSignFragment) mFragmentList.get(0);
                    mYearsCardHaveSignFragment = (YearsCardHaveSignFragment) mFragmentList.get(1);
                    mYearsCardEndSignFragment = (YearsCardEndSignFragment) mFragmentList.get(2);
                    // Each fragment clears and refills its own list from the same result.
                    mYearsCardNotSignFragment.updateAdapter(mResult);
                    mYearsCardHaveSignFragment.updateAdapter(mResult);
                    mYearsCardEndSignFragment.updateAdapter(mResult);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType type) {
        // Only message type 26 is acted on. The header count is refreshed at once from the cached
        // UserInfo, without waiting for the tag-200 response.
        if (type.getMessageType() == 26) {
            mPresenter.loadData(200, mCustomer_id, mBusiness_id);

            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo.getApp_company_info() != null) {
                UserInfo.CompanyInfo app_company_info = userInfo.getApp_company_info();
                if (!TextUtils.isEmpty(app_company_info.getEdu_count()) && !TextUtils.isEmpty(app_company_info.getEdu_already_count())) {
                    mTvCount.setText(app_company_info.getEdu_already_count() + "/" + app_company_info.getEdu_count());
                }
            }
        }
    }

    /**
     * 初始化子fragment
     */
    private void initFragment() {

        // This guard makes the method build the pages once; later calls do nothing once all three
        // fragments exist.
        if (mYearsCardNotSignFragment == null || mYearsCardHaveSignFragment == null || mYearsCardEndSignFragment == null) {
            // One Bundle is shared by all three fragments, and each picks its own list out of the
            // same result.
            Bundle bundle = new Bundle();
            mYearsCardNotSignFragment = new YearsCardNotSignFragment();
            mYearsCardHaveSignFragment = new YearsCardHaveSignFragment();
            mYearsCardEndSignFragment = new YearsCardEndSignFragment();
            bundle.putSerializable("data", mResult);
            mYearsCardNotSignFragment.setArguments(bundle);
            mYearsCardHaveSignFragment.setArguments(bundle);
            mYearsCardEndSignFragment.setArguments(bundle);
            mFragmentList.add(mYearsCardNotSignFragment);
            mFragmentList.add(mYearsCardHaveSignFragment);
            mFragmentList.add(mYearsCardEndSignFragment);

            // The adapter is created only after the list holds all three fragments, so getCount
            // sees 3.
            initViewPager();
        }
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        // With three pages, keeping two off-screen on each side keeps every page created, so the
        // fragments remain live targets for updateAdapter.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(new YearsCardVPAdapter(getSupportFragmentManager(), mFragmentList));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes.
                showBottomLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.ll_not, R.id.ll_have, R.id.ll_end, R.id.title_bar_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_not:
                // The highlight is set directly and the pager then moved. When the page actually
                // changes, onPageSelected applies the same state again.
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
            case R.id.title_bar_back_btn:
                finish();
                break;
        }
    }

    /**
     * 显示底部的线
     *
     * @param position 位置
     */
    private void showBottomLine(int position) {

        // Any position other than 0 or 1 falls to the last branch and highlights the expired tab.
        // The selected tab gets color_ff3c74 text and a visible underline, and the others get
        // black text and hidden lines.
        if (position == 0) {
            mTvNot.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mTvHave.setTextColor(getResources().getColor(R.color.color_000000));
            mTvEnd.setTextColor(getResources().getColor(R.color.color_000000));

            mLineNot.setBackgroundColor(getResources().getColor(R.color.color_ff3c74));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.color_000000));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.color_000000));

            mLineNot.setVisibility(View.VISIBLE);
            mLineHave.setVisibility(View.INVISIBLE);
            mLineEnd.setVisibility(View.INVISIBLE);

        } else if (position == 1) {
            mTvNot.setTextColor(getResources().getColor(R.color.color_000000));
            mTvHave.setTextColor(getResources().getColor(R.color.color_ff3c74));
            mTvEnd.setTextColor(getResources().getColor(R.color.color_000000));

            mLineNot.setBackgroundColor(getResources().getColor(R.color.color_000000));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.color_ff3c74));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.color_000000));

            mLineNot.setVisibility(View.INVISIBLE);
            mLineHave.setVisibility(View.VISIBLE);
            mLineEnd.setVisibility(View.INVISIBLE);


        } else {
            mTvNot.setTextColor(getResources().getColor(R.color.color_000000));
            mTvHave.setTextColor(getResources().getColor(R.color.color_000000));
            mTvEnd.setTextColor(getResources().getColor(R.color.color_ff3c74));

            mLineNot.setBackgroundColor(getResources().getColor(R.color.color_000000));
            mLineHave.setBackgroundColor(getResources().getColor(R.color.color_000000));
            mLineEnd.setBackgroundColor(getResources().getColor(R.color.color_ff3c74));

            mLineNot.setVisibility(View.INVISIBLE);
            mLineHave.setVisibility(View.INVISIBLE);
            mLineEnd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages come straight from the activity's fragment list; the list is not copied.
     * instantiateItem puts the fragment shown (a restored one after a recreation) back into it.
     */
    private class YearsCardVPAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object the activity fills and later reads in onSuccess.
         */
        private final List<Fragment> mDataList;

        public YearsCardVPAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm);
            mDataList = dataList;
        }

        @Override
        public Fragment getItem(int i) {
            return mDataList.get(i);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the fragment back here is what lets onSuccess cast mFragmentList entries and
            // update the fragments actually on screen.
            mDataList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty list gives a pager with zero pages.
            return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no page keeps its position, so any
            // notifyDataSetChanged drops and re-creates every page.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventTools.getInstance().unregister(this);
    }
}
