/*
 * Shows a monthly sign-in calendar with the user's points and lets the user sign in for today. On
 * start it registers for events, sets up a seven-column weekday header and day grid, and posts a
 * request tagged 100; a tap on the sign button posts a request tagged 200 to a second URL. Both
 * responses reach onReqSuccess, where setData fills the text views, pads mDayList so the first day
 * sits under its weekday, appends the days and saves the point total into the stored user info.
 * The activity finishes on either of two event message types and unregisters from events in
 * onDestroy.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.SignInDayAdapter;
import com.talravel.app.android.adapter.SignInWeekAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.integral.IntegralMallActivity;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.SkipTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 签到
 */

public class SignInActivity extends BaseActivity implements HttpCallBackListener{

    /**
     * This is looked up by id in initView rather than bound, so it points at the same view as
     * mTitleBarTitle.
     */
    protected TextView mTitle;


    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_right_icon)
    ImageView mTitleBarRightIcon;
    @BindView(R.id.title_bar_right_click)
    RelativeLayout mTitleBarRightClick;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.choose_style)
    ImageView mChooseStyle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_bottom_line)
    View mTitleBarBottomLine;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.tv_signDay)
    TextView mTvSignDay;
    @BindView(R.id.tv_signIntegral)
    TextView mTvSignIntegral;
    @BindView(R.id.rv_title_week)
    RecyclerView mRvTitleWeek;
    @BindView(R.id.rv_title_day)
    RecyclerView mRvTitleDay;
    @BindView(R.id.tv_sign_title)
    TextView mTvSignTitle;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.tv_sign_info)
    TextView mTvSignInfo;
    @BindView(R.id.likeView)
    LikeView mLikeView;
    @BindView(R.id.tv_gou)
    TextView mTvGou;

    /**
     * Filled once from weekArray in initView and shown as the header row, so each label heads one
     * of the seven grid columns.
     */
    private List<String> mWeekList = new ArrayList<>();
    /**
     * Backs the day grid: blank padding entries come first, then the days from the response. This
     * same list object is handed to the adapter.
     */
    private List<SignInBean.ResultBean.IntegralListBean> mDayList = new ArrayList<>();
    private String[] weekArray = {"日", "一", "二", "三", "四", "五", "六"};
    private SignInDayAdapter mDayAdapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        // Registered here and unregistered in onDestroy; onEventMainThread receives nothing
        // without this call.
        EventTools.getInstance().register(this);
        mTitle.setText("我的签到");
        mTitleBarRightText.setText("兑换");
        mTitleBarRightText.setVisibility(View.VISIBLE);
        mTitleBarRightText.setTextColor(getResources().getColor(R.color.red_text));
        mWeekList.addAll(Arrays.asList(weekArray));
        mRvTitleWeek.setHasFixedSize(true);
        // Seven columns, one per weekArray label, so the day grid below lines up under the header.
        mRvTitleWeek.setLayoutManager(new GridLayoutManager(this,7));
        SignInWeekAdapter weekAdapter = new SignInWeekAdapter(R.layout.item_sign_week,mWeekList);
        mRvTitleWeek.setAdapter(weekAdapter);

        mRvTitleDay.setHasFixedSize(true);
        mRvTitleDay.setLayoutManager(new GridLayoutManager(this,7));
        initViewData();
        initListener();
    }

    private void initViewData() {
        // Tag 100 marks the first load in onReqSuccess, and isSign false chooses the query URL
        // over the sign URL.
        loadData("-1", 100,false);

    }

    /**
     * The tag travels back on the response bean and picks the branch in onReqSuccess. isSign picks
     * the sign URL or the query URL; both send the stored user's phone as mobile and parse the
     * reply into SignInBean.
     */
    private void loadData(String showProgress, int tag,boolean isSign) {
        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        if (isSign){
            HttpManager.getInstance().doPostParams(this, URLs.getUserIntegralSign(), params, SignInBean.class, tag, showProgress, this);
        }else {
            HttpManager.getInstance().doPostParams(this, URLs.getUserIntegral(), params, SignInBean.class, tag, showProgress, this);
        }

    }

    protected void initListener() {
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            // On the first load mDayList is still empty, so the padding and days from setData make
            // up the whole list before the adapter is created or refreshed.
            case 100:
                SignInBean bean = (SignInBean) successBean;
                setData(bean);
                initAdapter();
                break;
            case 200:
                SignInBean beanUpdate = (SignInBean) successBean;
                // The list is cleared first because setData appends padding and days; without this
                // step the month would appear twice.
                mDayList.clear();
                setData(beanUpdate);
                // With isClear true, mDayList itself is passed to the adapter as new data. If no
                // adapter exists yet, initAdapter creates one.
                updateAdapter(mDayList, true);
                mLikeView.setVisibility(View.VISIBLE);
                mLikeView.startViewMotion();
                EventTools.getInstance().sendEventMessage(29);
                break;
        }

    }

    private void setData(SignInBean bean) {
        // A null bean or result leaves every view and the list unchanged.
        if (bean != null && bean.getResult() != null) {
            SignInBean.ResultBean result = bean.getResult();
            mTvSignDay.setText(result.getMonth_sign_day());
            mTvSignIntegral.setText(result.getIntegral());
            mTvSignTitle.setText(result.getMonth() + "签到日历");
            //判断是否签到 1已签到 0未签到
            if (result.getIs_day() == 1) {
                // The signed label set here is what onViewClicked checks to refuse a second
                // sign-in.
                mTvSign.setText("已签");
                mTvSignInfo.setVisibility(View.VISIBLE);
                mTvGou.setVisibility(View.VISIBLE);
                // The streak count and tomorrow's points are wrapped in font tags so that
                // Html.fromHtml shows them in that colour.
                String str = String.format("您已经连续签到<font color=" + "#FF3C61" + ">" + result.getSigned_day() + "</font>天, " + "请保持哦" + "<br/>" + "明天继续签到可以获得<font color=" + "#FF3C61" + ">" + result.getGain_integral() + "</font>积分");
                mTvSignInfo.setText(Html.fromHtml(str));
                EventTools.getInstance().sendEventMessage(25);
            } else {
                // When the user has not signed in, the points to gain show on the button and are
                // passed to the LikeView, which is shown after a successful sign-in.
                mTvSign.setText("签到 +" + result.getGain_integral());
                mLikeView.setIntegral("+" + result.getGain_integral());
            }
            List<SignInBean.ResultBean.IntegralListBean> integral_list = result.getIntegral_list();
            //判断签到日期第一天是星期几，填充空数据
            if (integral_list.get(0) != null) {
                setEmptyView(integral_list.get(0).getWeek());
            }
            // The days are appended after the padding. For example, with week "3" the list holds
            // three blanks and then the days, so day one falls in the fourth column.
            mDayList.addAll(integral_list);
            //更新用户积分
            UserInfo mUserInfo=AppManager.getInstance().getUserInfo();
            // This keeps the stored user's point total in step with the value just shown.
            mUserInfo.setApp_customer_integral(result.getIntegral());
            AppManager.getInstance().saveUserInfo(mUserInfo);

        }

    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    @OnClick({R.id.title_bar_right_text, R.id.ll_sign,R.id.rl_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                //我的积分
                Intent intent_myintegral=new Intent(this, MyIntegralActivity.class);
                startActivity(intent_myintegral);
                break;
            case R.id.title_bar_right_text:
                //积分商城
                Intent intent_mall=new Intent(this, IntegralMallActivity.class);
                startActivity(intent_mall);
                break;
            case R.id.ll_sign:
                // This guards against signing in twice. If the button shows the signed label or is
                // empty because data has not loaded yet, only a toast appears.
                if (mTvSign.getText().equals("已签") || TextUtils.isEmpty(mTvSign.getText())) {
                    Toast.makeText(this, "今天您已经签到过了哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
               // Tag 200 routes the response to the update branch, which rebuilds the list and
               // plays the animation.
               loadData("-1",200,true);
                break;
        }
    }

    private void initAdapter() {
        // The adapter is created once; later calls pass the same mDayList to setNewData.
        if (mDayAdapter == null) {
            mDayAdapter = new SignInDayAdapter(R.layout.item_sign_day, mDayList);
            mRvTitleDay.setAdapter(mDayAdapter);
        } else {
            mDayAdapter.setNewData(mDayList);
        }
    }

    /**
     * With isClear false, list is appended to the adapter's data; this class passes only true.
     */
    private void updateAdapter(List<SignInBean.ResultBean.IntegralListBean> list, boolean isClear) {
        if (mDayAdapter == null) {
            initAdapter();
        } else {
            if (isClear) {
                mDayAdapter.setNewData(list);
            } else {
                mDayAdapter.addData(list);
            }
        }
    }

    /**
     * week is the weekday of the month's first day, given as a string. "1" to "6" add that many
     * blank beans, while "7" or any other value adds none. For example, "5" adds five blanks, so
     * day one lands in the sixth column.
     */
    private void setEmptyView(String week) {
        int blankCount = 0;
        switch (week) {
            case "1":
                blankCount = 1;
                break;
            case "2":
                blankCount = 2;
                break;
            case "3":
                blankCount = 3;
                break;
            case "4":
                blankCount = 4;
                break;
            case "5":
                blankCount = 5;
                break;
            case "6":
                blankCount = 6;
                break;
            case "7":
                blankCount = 0;
                break;
        }
        for (int i = 0; i < blankCount; i++) {
            mDayList.add(new SignInBean.ResultBean.IntegralListBean());
        }
    }

    /**
     * EventBus事件接收
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Any other message type is ignored.
        if (event.getMessageType() == 125648447 || event.getMessageType() == 125641187) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }
}
