/*
 * Shows a monthly sign-in calendar with points per day, a daily sign-in button and a list of
 * entries for a chosen day. The presenter is created in initPresenter and started from initData,
 * and it calls back into setViewData, setViewPagerAdapter, setBotAdapter and setSignData.
 * setViewData runs getPresentMonthIndex, which picks the page setViewPagerAdapter opens on first;
 * if it has not run, page 0 is shown. After data loads or a sign-in succeeds, the points and the
 * today-signed flag are saved to the shared UserInfo, and an "update_integral" MessageBean is
 * posted on EventBus.
 */
package com.talravel.app.android._view.mine.sign;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.MyCalendarContract;
import com.talravel.app.android._presenter.MyCalendarPresenter;
import com.talravel.app.android.adapter.CalendarAdapter;
import com.talravel.app.android.adapter.CalendarDayAdapter;
import com.talravel.app.android.adapter.CalendarViewPagerAdapter;
import com.talravel.app.android.adapter.SignInWeekAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.CalendarBean;
import com.talravel.app.android.entity.CalendarDayBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCalendarActivity extends BaseActivity implements MyCalendarContract.View {

    private MyCalendarPresenter mPresenter;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.tv_sign_top)
    TextView mTvSignTop;
    @BindView(R.id.tv_sign_bot)
    TextView mTvSignBot;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.likeView)
    LikeView mLikeView;
    @BindView(R.id.iv_sign_bot)
    ImageView mIvSignBot;
    /**
     * Seven weekday labels starting from Sunday, one per column of the 7-column grid built in
     * initView.
     */
    private String[] weekArray = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private List<String> mWeekList = new ArrayList<>();
    @BindView(R.id.viewPager)
    android.support.v4.view.ViewPager mViewPager;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    private CalendarViewPagerAdapter mViewPagerAdapter;
    /**
     * Today's month as "yyyy年MM月", set in getPresentMonthIndex; it has to match the text of
     * getInfo().getMonth(), because it is both the page-matching key and the key into the
     * adapter's month map in updateTodayIntegral.
     */
    private String mThisMonth;
    /**
     * Page of the current month. It stays 0, or its earlier value, when no month in the list
     * matches mThisMonth.
     */
    private Integer index = 0;
    private CalendarDayAdapter mCalendarDayAdapter;
    /**
     * Points offered for today's sign-in, stored only while today is not yet signed; otherwise it
     * stays "", and updateTodayIntegral writes that value into today's cell.
     */
    private String mSignIntegral = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyCalendarPresenter(this);
    }

    @Override
    protected void initView() {
        mWeekList.addAll(Arrays.asList(weekArray));
        mRvWeek.setHasFixedSize(true);
        mRvWeek.setLayoutManager(new GridLayoutManager(this, 7));
        SignInWeekAdapter signInWeekAdapter = new SignInWeekAdapter(R.layout.item_calender_week, mWeekList);
        mRvWeek.setAdapter(signInWeekAdapter);
        // The day list never scrolls on its own, and nested scrolling is turned off below, so
        // scroll gestures go to the enclosing views.
        mRvData.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Any exception from these settings is only printed, and setup carries on to initListener.
        try {
            mRvData.setNestedScrollingEnabled(false);
            mRvData.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first month's info is checked for null before the entry at position is
                // used. The title then shows that month, and the pager is resized to its number of
                // week rows.
                if (mViewPagerAdapter.getDataList() != null && mViewPagerAdapter.getDataList().size() > 0 && mViewPagerAdapter.getDataList().get(0).getInfo() != null) {
                    CalendarBean.ResultBean.IntegralListBean integralListBean = mViewPagerAdapter.getDataList().get(position);
                    String month = integralListBean.getInfo().getMonth();
                    mTitlebar.getCenterTextView().setText(month);
                    setViewPagerHeight(integralListBean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }

    @Override
    public void setViewData(CalendarBean calendarBean) {
        CalendarBean.ResultBean result = calendarBean.getResult();
        // Is_day "1" means today is already signed: the button shows the signed label and icon.
        // Otherwise it shows the offered points, and the points are kept for setSignData.
        if ("1".equals(result.getIs_day())) {
            mTvSignTop.setText("已签");
            mTvSignBot.setVisibility(View.GONE);
            mIvSignBot.setVisibility(View.VISIBLE);
        } else {
            mTvSignTop.setText("签到");
            mTvSignBot.setVisibility(View.VISIBLE);
            mIvSignBot.setVisibility(View.GONE);
            mTvSignBot.setText("+" + result.getGain_integral());
            mLikeView.setIntegral("+" + result.getGain_integral());
            mSignIntegral = result.getGain_integral();
        }
        getPresentMonthIndex(calendarBean.getResult());
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setApp_customer_integral(result.getIntegral());
        // Integer.valueOf throws NumberFormatException if Is_day is not numeric text.
        userInfo.setIs_day(Integer.valueOf(result.getIs_day()));
        AppManager.getInstance().saveUserInfo(userInfo);
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "update_integral";
        EventBus.getDefault().post(messageBean);
    }

    @Override
    public void setSignData(SignInBean signInBean) {
        // Today's cell gets the points remembered from setViewData before the button switches to
        // the signed state and the LikeView animation plays.
        updateTodayIntegral(mSignIntegral);
        SignInBean.ResultBean result = signInBean.getResult();
        mTvSignTop.setText("已签");
        mTvSignBot.setVisibility(View.GONE);
        mIvSignBot.setVisibility(View.VISIBLE);
        mLikeView.setVisibility(View.VISIBLE);
        mLikeView.startViewMotion();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setApp_customer_integral(result.getIntegral());
        userInfo.setIs_day(Integer.valueOf(result.getIs_day()));
        AppManager.getInstance().saveUserInfo(userInfo);
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "update_integral";
        EventBus.getDefault().post(messageBean);
    }

    @Override
    public void setViewPagerAdapter(List<CalendarBean.ResultBean.IntegralListBean> result) {
        // Only the first call builds the adapter, page listener and title. Later calls only notify
        // the existing adapter, and the list passed in is not handed to it.
        if (mViewPagerAdapter == null) {
            // Keeps one page on each side of the current month alive.
            mViewPager.setOffscreenPageLimit(1);
            mViewPagerAdapter = new CalendarViewPagerAdapter(mContext, result, mPresenter);
            // index must be valid for result; a stale index from an earlier, longer list makes get
            // throw IndexOutOfBoundsException.
            CalendarBean.ResultBean.IntegralListBean integralListBean = result.get(index);
            setViewPagerHeight(integralListBean);
            mTitlebar.getCenterTextView().setText(integralListBean.getInfo().getMonth());
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setCurrentItem(index);
            mViewPagerAdapter.setOnContentClickListener(new CalendarViewPagerAdapter.onContentClickListener() {
                @Override
                public void onContentClickListener(CalendarBean.ResultBean.IntegralListBean.ListBean listBean, CalendarBean.ResultBean.IntegralListBean integralListBean) {
                    // Stores the picked day as the month text followed by the day number and "日".
                    // It then reads the cached day data stored under that month's text and hands
                    // it to the presenter, which fills the bottom list.
                    SharedPrefsUtils.setString("select_day", integralListBean.getInfo().getMonth() + listBean.getDay() + "日");
                    String dayData = SharedPrefsUtils.getString(integralListBean.getInfo().getMonth());
                    mPresenter.setDayData(dayData);
                }
            });
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBotAdapter(List<CalendarDayBean.ResultBean.ListBean> result) {
        // Same pattern as the pager: the first call creates and attaches the adapter, and later
        // calls only refresh it without using the new list.
        if (mCalendarDayAdapter == null) {
            mCalendarDayAdapter = new CalendarDayAdapter(R.layout.item_calendar_day, result);
            mRvData.setAdapter(mCalendarDayAdapter);
        } else {
            mCalendarDayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected String setActivityPageName() {
        return "日历";
    }

    @OnClick(R.id.ll_sign)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sign:
                // A sign-in request goes out only while the label shows the unsigned text; the
                // signed label or an empty label shows a toast instead.
                if (mTvSignTop.getText().equals("已签") || TextUtils.isEmpty(mTvSignTop.getText())) {
                    showToast("今天您已经签到过了哦~");
                } else {
                    mPresenter.postSign();
                }
                break;
        }
    }

    private void updateTodayIntegral(String signIntegral) {

        // Uses the CalendarAdapter stored for the current month's page, sets the points on every
        // day flagged is_today "1", then redraws that page.
        CalendarAdapter calendarAdapter = (CalendarAdapter) mViewPagerAdapter.getMonthMap().get(mThisMonth);
        List<CalendarBean.ResultBean.IntegralListBean.ListBean> listBeans = calendarAdapter.getData();
        for (CalendarBean.ResultBean.IntegralListBean.ListBean listBean : listBeans) {
            if ("1".equals(listBean.getIs_today())) {
                listBean.setIntegral(signIntegral);
            }
        }
        calendarAdapter.notifyDataSetChanged();
    }

    private void getPresentMonthIndex(CalendarBean.ResultBean result) {
        // Turns the server's timestamp for today into year-month text. The loop does not stop
        // early, so if several months match, the last one wins.
        mThisMonth = DateUtils.timeStamp2Date(result.getToday_time(), "yyyy年MM月");
        List<CalendarBean.ResultBean.IntegralListBean> integralListBeans = result.getIntegral_list();
        for (int i = 0; i < integralListBeans.size(); i++) {
            CalendarBean.ResultBean.IntegralListBean integralListBean = integralListBeans.get(i);
            String month = integralListBean.getInfo().getMonth();
            if (mThisMonth.equals(month)) {
                index = i;
            }
        }
    }

    private void setViewPagerHeight(CalendarBean.ResultBean.IntegralListBean integralListBean) {
        // Rows are days divided by 7, rounded up. For example, 35 entries give 5 rows and 31
        // entries give 4 + 1 = 5 rows. The height is rows times the y170 dimension.
        int size = integralListBean.getList().size() % 7 == 0 ? (integralListBean.getList().size() / 7) : (integralListBean.getList().size() / 7) + 1;
        // The cast requires the pager's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        linearParams.height = (int) (getResources().getDimension(R.dimen.y170) * size);
        mViewPager.setLayoutParams(linearParams);
    }
}
