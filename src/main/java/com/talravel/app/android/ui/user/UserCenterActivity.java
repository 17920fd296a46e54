/*
 * Shows the user centre: a header with background, avatar, nickname and phone from the shared
 * UserInfo, a points count fetched from the server, and menu rows that open other screens.
 * initView sizes the three menu rows from the screen width, fills the header, starts the points
 * request and registers with EventTools; onDestroy unregisters. Incoming events refresh the avatar
 * or nickname, or close the screen. onResume refreshes the nickname and, once the points row has
 * been tapped, the points count cached in UserInfo.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android._view.mine.userinfo.UserInfoActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SignInBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.UIHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.about_us) ImageView mAboutUs;
    @BindView(R.id.head) SimpleDraweeView mHead;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.phone) TextView mPhone;
    @BindView(R.id.vip) RelativeLayout mVip;
    @BindView(R.id.integral) RelativeLayout mIntegral;
    @BindView(R.id.my_curriculum) RelativeLayout mMyCurriculum;
    @BindView(R.id.settings) RelativeLayout mSettings;
    @BindView(R.id.first_menu) LinearLayout mFirstMenu;
    @BindView(R.id.second_menu) LinearLayout mSecondMenu;
    @BindView(R.id.third_menu) LinearLayout mThirdMenu;
    @BindView(R.id.collection) RelativeLayout mCollection;
    @BindView(R.id.foot_print) RelativeLayout mFootPrint;
    @BindView(R.id.user_center_bg) SimpleDraweeView mUserCentetBg;
    @BindView(R.id.integral_number) TextView mIntegralNumber;
    /**
     * Points string from the last successful request; null until then, and while it is empty a
     * points-row tap opens nothing.
     */
    private String mIntegralCount;
    /**
     * is_day value from the same response, passed to the points screen as "isday".
     */
    private int mIsDay;
    /**
     * Set when the points row is tapped and never cleared in this class; from then on every
     * onResume shows the points cached in UserInfo.
     */
    private boolean isSet = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        //设置背景图
        ImageLoadUtils.loadImage(mUserCentetBg, AppManager.getInstance().getUserInfo().getUser_center_bg());
        // Row height is screen width minus 80dp, divided by 2.6. Example: a 1080 px screen where
        // dip2px gives 240 px yields (1080 - 240) / 2.6 = 323.07, truncated to 323 px.
        int mScreenWidth = ScreenUtils.getScreenWidth(this);
        int mPx = UIHelper.dip2px(this, 80.0F);
        int mHeight = (int) ((mScreenWidth - mPx) / 2.6);
        //1
        ViewGroup.LayoutParams mFirstMenuLayoutParams = mFirstMenu.getLayoutParams();
        mFirstMenuLayoutParams.height = mHeight;
        mFirstMenu.setLayoutParams(mFirstMenuLayoutParams);
        //2
        ViewGroup.LayoutParams mSecondMenuLayoutParams = mSecondMenu.getLayoutParams();
        mSecondMenuLayoutParams.height = mHeight;
        mSecondMenu.setLayoutParams(mSecondMenuLayoutParams);
        //3
        ViewGroup.LayoutParams mThirdMenuLayoutParams = mThirdMenu.getLayoutParams();
        mThirdMenuLayoutParams.height = mHeight;
        mThirdMenu.setLayoutParams(mThirdMenuLayoutParams);

        // Each header field is filled only when non-empty, so an empty value leaves whatever the
        // layout already shows.
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(mUserInfo.getHead())) {
            ImageLoadUtils.loadImage(mHead, mUserInfo.getHead());
        }
        if (!TextUtils.isEmpty(mUserInfo.getNickName())) {
            mName.setText(mUserInfo.getNickName());
        }
        if (!TextUtils.isEmpty(mUserInfo.getPhone())) {
            mPhone.setText(mUserInfo.getPhone());
        }

        loadData();
        // Registered after loadData and paired with the unregister in onDestroy, so events stop
        // reaching this activity once it is destroyed.
        EventTools.getInstance().register(this);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(mUserInfo.getNickName())) {
            mName.setText(mUserInfo.getNickName());
        }

        // Until the points row has been tapped, the count shown comes only from loadData;
        // afterwards each resume rereads it from UserInfo.
        if (isSet) {
            if (!TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getApp_customer_integral())) {
                mIntegralNumber.setText(AppManager.getInstance().getUserInfo().getApp_customer_integral());
            }
        }
    }

    /**
     * 获取积分
     */
    private void loadData() {
        // Points are requested by the user's phone number. On success a non-empty count is shown,
        // kept in mIntegralCount and written back into the saved UserInfo, where onResume reads
        // it. Errors are ignored and leave the count as it was.
        Params params = Params.createParams();
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        HttpManager.getInstance().doPostParams(UserCenterActivity.this, URLs.getUserIntegral(),
                params, SignInBean.class, 0, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                final SignInBean mBean = (SignInBean) successBean;
                mIntegralCount = mBean.getResult().getIntegral();
                // mIsDay is stored even when the count is empty, but the points row uses it only
                // together with a non-empty count.
                mIsDay = mBean.getResult().getIs_day();
                if (!TextUtils.isEmpty(mIntegralCount)) {
                    mIntegralNumber.setText(mIntegralCount);
                    UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                    mUserInfo.setApp_customer_integral(mIntegralCount);
                    AppManager.getInstance().saveUserInfo(mUserInfo);
                }
            }
            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });
    }

    protected void initListener() {

    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 12 reloads the avatar and type 3 the nickname from UserInfo. Types 21, 1256487,
        // 125648447, 125641187 and 352642552 close this screen, and other types are ignored.
        if (event.getMessageType() == 12) {
            LogUtils.e("----------设置更新头像----------");
            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(mUserInfo.getHead())) {
                ImageLoadUtils.loadImage(mHead, mUserInfo.getHead());
            }
        } else if (event.getMessageType() == 3) {
            LogUtils.e("----------设置更新用户名----------");
            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(mUserInfo.getNickName())) {
                mName.setText(mUserInfo.getNickName());
            }
        } else if (event.getMessageType() == 21 || event.getMessageType() == 1256487) {
            LogUtils.e("------------finish UserCenterActivity---------------");
            finish();
        } else if (event.getMessageType() == 125648447 ||
                event.getMessageType() == 125641187 || event.getMessageType() == 352642552) {
            finish();
        }
    }

    /**
     * Only the listed ids reach this handler; each opens another screen, except back, which closes
     * this one.
     */
    @OnClick({R.id.back, R.id.about_us, R.id.head, R.id.vip, R.id.integral, R.id.my_curriculum,
            R.id.settings, R.id.collection, R.id.foot_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_us:
                pushActivity(SettingsAboutUsActivity.class, false);
                break;
            case R.id.head:
                pushActivity(UserInfoActivity.class, false);
                break;
            case R.id.vip:
                pushActivity(VipActivity.class, false);
                break;
            case R.id.integral:
                // The points screen needs the count and is_day from the points request, so it
                // opens only after a successful load. isSet is raised either way, so the next
                // resume reads the cached points.
                if (!TextUtils.isEmpty(mIntegralCount)) {
                    Intent mIntent = new Intent(UserCenterActivity.this, MyIntegralActivity.class);
                    mIntent.putExtra("integralcount", mIntegralCount);
                    mIntent.putExtra("isday", mIsDay);
                    startActivity(mIntent);
                }
                isSet = true;
                break;
            case R.id.my_curriculum:
                pushActivity(MyCurriculumActivity.class, false);
                break;
            case R.id.settings:
                pushActivity(SettingActivity.class, false);
                break;
            case R.id.collection:
                pushActivity(MyCollectionActivity.class, false);
                break;
            case R.id.foot_print:
                pushActivity(MyFootPrintActivity.class, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }
}
