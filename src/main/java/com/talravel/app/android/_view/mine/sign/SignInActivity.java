/*
 * Drives the sign-in page from SignInPresenter. initData asks for the month's data, and the
 * presenter calls back initAdapter with the day list and setViewData with the summary. Two flags
 * guard the sign button. mSigned starts true and is then set from the server's is_day value.
 * mSigning blocks repeated taps while updateData is in flight. setViewData clears mSigning on
 * every response, including an empty one, and copies the returned integral into the saved user
 * info.
 */
package com.talravel.app.android._view.mine.sign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.SignInContract;
import com.talravel.app.android._presenter.SignInPresenter;
import com.talravel.app.android.adapter.SignInDayAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.view.LikeView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.List;

/**
 * 签到: the month's sign-in calendar from SignInPresenter. Tapping the sign button signs in
 * (presenter.updateData) unless today is already signed; a successful sign-in plays the LikeView
 * animation. The title bar's right text opens the points mall, the header opens my points.
 */
public class SignInActivity extends BaseActivity implements SignInContract.View {

    private SignInPresenter mPresenter;
    private TextView mTvSignDay;
    private TextView mTvSignIntegral;
    private TextView mTvSignTitle;
    private TextView mTvSign;
    private TextView mTvSignInfo;
    private RecyclerView mRvTitleDay;
    private LikeView mLikeView;
    private SignInDayAdapter mDayAdapter;
    /**
     * This stays true until the first setViewData, so a tap before any data arrives only shows the
     * already-signed toast.
     */
    private boolean mSigned = true;
    /**
     * Set just before updateData and cleared by setViewData. setViewData also uses it to tell a
     * sign-in response apart from a plain page load.
     */
    private boolean mSigning;

    @Override
    protected String setActivityPageName() {
        return "签到";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sign_in_new;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SignInPresenter(this);
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    pushActivity(IntegralMallActivity.class, false);
                }
            }
        });
        mTvSignDay = (TextView) findViewById(R.id.tv_signDay);
        mTvSignIntegral = (TextView) findViewById(R.id.tv_signIntegral);
        mTvSignTitle = (TextView) findViewById(R.id.tv_sign_title);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvSignInfo = (TextView) findViewById(R.id.tv_sign_info);
        mLikeView = (LikeView) findViewById(R.id.likeView);
        mRvTitleDay = (RecyclerView) findViewById(R.id.rv_title_day);
        // Seven columns put one week of the calendar on each row.
        mRvTitleDay.setLayoutManager(new GridLayoutManager(this, 7));
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(MyIntegralActivity.class, false);
            }
        });
        findViewById(R.id.ll_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed check comes first, so a signed user always gets the toast, even while
                // a request is pending.
                if (mSigned) {
                    showToast("今天您已经签到过了哦~");
                    return;
                }
                if (mSigning) {
                    return;
                }
                mSigning = true;
                mPresenter.updateData();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    public void initAdapter(List<SignInBean.ResultBean.IntegralListBean> list, boolean isUpdate) {
        // The adapter is created on the first call and refreshed with setNewData on later calls,
        // so repeated loads keep the same adapter on the RecyclerView.
        if (mDayAdapter == null) {
            mDayAdapter = new SignInDayAdapter(R.layout.item_sign_day, list);
            mRvTitleDay.setAdapter(mDayAdapter);
        } else {
            mDayAdapter.setNewData(list);
        }
    }

    @Override
    public void setViewData(SignInBean signInBean) {
        // An empty response still clears mSigning. Otherwise the button would stay blocked for as
        // long as the page is open.
        if (signInBean == null || signInBean.getResult() == null) {
            mSigning = false;
            return;
        }
        SignInBean.ResultBean result = signInBean.getResult();
        mTvSignDay.setText(result.getMonth_sign_day());
        mTvSignIntegral.setText(result.getIntegral());
        mTvSignTitle.setText(result.getMonth() + "签到日历");
        // Comparing the string form counts both a numeric 1 and the string "1" as signed. Any
        // other value, including null (which becomes "null"), means not signed.
        mSigned = "1".equals(String.valueOf(result.getIs_day()));
        if (mSigned) {
            mTvSign.setText("已签");
            mTvSignInfo.setVisibility(View.VISIBLE);
            mTvSignInfo.setText(Html.fromHtml("您已经连续签到<font color=#FF3C61>" + result.getSigned_day()
                    + "</font>天, 请保持哦<br/>明天继续签到可以获得<font color=#FF3C61>" + result.getGain_integral() + "</font>积分"));
        } else {
            // For example, a gain_integral of 5 makes the button read "签到 +5" and readies the
            // animation with "+5".
            mTvSign.setText("签到 +" + result.getGain_integral());
            mTvSignInfo.setVisibility(View.GONE);
            mLikeView.setIntegral("+" + result.getGain_integral());
        }
        // The animation plays only when this response follows a tap and reports today as signed.
        // Opening the page on a day that is already signed does not play it.
        if (mSigning && mSigned) {
            mLikeView.setVisibility(View.VISIBLE);
            mLikeView.startViewMotion();
        }
        mSigning = false;
        // This keeps the integral in the locally saved user info equal to the total the server
        // just returned.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setApp_customer_integral(result.getIntegral());
        AppManager.getInstance().saveUserInfo(userInfo);
    }
}
