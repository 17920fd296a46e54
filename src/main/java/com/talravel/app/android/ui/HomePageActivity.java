/*
 * Shows the home screen. It picks one of seven background images at random and switches the text
 * and icons to white on two of them. It fills in the avatar, name and signature from the user info
 * held by AppManager, with fallbacks when fields are empty. Each time the screen resumes it shows
 * either the logged-in or the logged-out button panel. It subscribes to EventTools events from
 * registration in initView until onDestroy, and refreshes the profile views when another screen
 * sends message types 15, 14, 3 or 12. Back must be pressed twice within one second to exit the
 * app.
 */
package com.talravel.app.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.ui.clothes.ClothesHomePageActivity;
import com.talravel.app.android.ui.user.QRCodeActivity;
import com.talravel.app.android._view.mine.userinfo.UserInfoActivity;
import com.talravel.app.android.ui.user.setting.SettingActivity;
import com.talravel.app.android.utils.AppUpdateUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press is always more than 1000 ms later, so it only shows the hint.
     */
    private long mFirstTime = 0;

    private TextView mFashionTrend;
    private TextView mShoesBagsTrend;
    private RelativeLayout mBg;
    private View mLine;
    private TextView mFashionTrendTop, mShoesBagsTrendTop;

    private ImageView mCamera;
    private SimpleDraweeView mHead;
    private TextView mName;
    private TextView mSign;

    private TextView mLoginedSetting, mLoginedQrCode;
    private TextView mLogin, mRegister;
    private TextView mUnLoginedSetting, mUnLoginedQrCode;
    private LinearLayout mLogined, mUnLogin;

    /**
     * Created on first use in openQrcodePage and kept, so repeated taps reuse one toast instead of
     * stacking new ones.
     */
    private Toast toast;

    //背景图
    private int[] bgs = new int[]{R.mipmap.a_bg, R.mipmap.b_bg, R.mipmap.c_bg, R.mipmap.d_bg, R.mipmap.e_bg, R.mipmap.f_bg, R.mipmap.g_bg};

    /**
     * Swipe-back is turned off before the layout id is handed to the base class, so the home
     * screen cannot be swiped away.
     */
    @Override
    protected int createLayout() {
        setSwipeBackEnable(false);
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        mFashionTrend = (TextView) findViewById(R.id.fashion_trend);
        mShoesBagsTrend = (TextView) findViewById(R.id.shoes_bags_trend);
        mFashionTrend.setText("FASHION TREND");
        mShoesBagsTrend.setText("SHOES & BAGS TREND");
        mBg = (RelativeLayout) findViewById(R.id.bg);
        mLine = findViewById(R.id.line);
        mFashionTrendTop = (TextView) findViewById(R.id.fashion_thend_top);
        mShoesBagsTrendTop = (TextView) findViewById(R.id.shoes_bags_trend_top);


        mCamera = (ImageView) findViewById(R.id.camera);
        mHead = (SimpleDraweeView) findViewById(R.id.head);
        mName = (TextView) findViewById(R.id.name);
        mSign = (TextView) findViewById(R.id.sign);

        mLoginedSetting = (TextView) findViewById(R.id.login_setting);
        mLoginedQrCode = (TextView) findViewById(R.id.login_qrcode);

        mLogin = (TextView) findViewById(R.id.home_page_login);
        mRegister = (TextView) findViewById(R.id.home_page_register);

        mUnLoginedSetting = (TextView) findViewById(R.id.un_login_setting);
        mUnLoginedQrCode = (TextView) findViewById(R.id.un_login_qrcode);

        mLogined = (LinearLayout) findViewById(R.id.logined);
        mUnLogin = (LinearLayout) findViewById(R.id.un_login);

        // Registration here is paired with unregister in onDestroy; the profile views must already
        // be looked up because events can call setView.
        EventTools.getInstance().register(this);
        // Runs after every findViewById above, because it recolours the label, name, sign, line
        // and setting/QR views.
        initBg();

        setView();

        AppUpdateUtils.getInstance().checkUpdate(this, false, true);
        initListener();
    }

    /**
     * Picks the background and, for the dark ones, restyles every label and icon in a single pass;
     * it runs once per activity creation, so the choice only changes when the screen is recreated.
     */
    private void initBg() {
        Random r = new Random();
        // nextInt(7) returns 0 to 6, which matches the seven entries of bgs; adding an image needs
        // this bound changed too.
        int mInt = r.nextInt(7);
        mBg.setBackgroundResource(bgs[mInt]);

        // dark backgrounds get white text and icons
        if (mInt == 2 || mInt == 6) {

            int mColor = getResources().getColor(R.color.white);

            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to its intrinsic minimum size first; the same instance then serves both trend
            // labels.
            Drawable mDrawable = getResources().getDrawable(R.mipmap.next_white);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mFashionTrendTop.setCompoundDrawables(null, null, mDrawable, null);
            mFashionTrendTop.setCompoundDrawablePadding(DensityUtils.dp2px(this, 12));

            mShoesBagsTrendTop.setCompoundDrawables(null, null, mDrawable, null);
            mShoesBagsTrendTop.setCompoundDrawablePadding(DensityUtils.dp2px(this, 12));

            mFashionTrend.setTextColor(mColor);
            mShoesBagsTrend.setTextColor(mColor);
            mFashionTrendTop.setTextColor(mColor);
            mShoesBagsTrendTop.setTextColor(mColor);
            mName.setTextColor(mColor);
            mSign.setTextColor(mColor);
            mLine.setBackgroundColor(mColor);

            // The setting icon is shared by the logged-in and logged-out setting buttons, so both
            // panels look the same whichever one onResume shows.
            Drawable mDrawable1 = getResources().getDrawable(R.mipmap.setting_white);
            mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
            mLoginedSetting.setCompoundDrawables(mDrawable1, null, null, null);
            mLoginedSetting.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
            mLoginedSetting.setTextColor(mColor);

            mUnLoginedSetting.setCompoundDrawables(mDrawable1, null, null, null);
            mUnLoginedSetting.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
            mUnLoginedSetting.setTextColor(mColor);

            // The QR icon is also applied to both panels' QR buttons.
            Drawable mDrawable2 = getResources().getDrawable(R.mipmap.qr_code);
            mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
            mUnLoginedQrCode.setCompoundDrawables(mDrawable2, null, null, null);
            mUnLoginedQrCode.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
            mUnLoginedQrCode.setTextColor(mColor);

            mLoginedQrCode.setCompoundDrawables(mDrawable2, null, null, null);
            mLoginedQrCode.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
            mLoginedQrCode.setTextColor(mColor);
        }
    }

    /**
     * Reads the current user info and fills the avatar, name and signature. Both login (type 15)
     * and type 14 events rerun it, so it must cope with logged-out data by falling back to
     * defaults.
     */
    private void setView() {
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        LogUtils.e("主页头像url = " + mUserInfo.getHead());
        if (!TextUtils.isEmpty(mUserInfo.getHead())) {
            ImageLoadUtils.loadImage(mHead, mUserInfo.getHead());
        } else {
            String url = "res://com.talravel.app.android/" + R.drawable.default_avatar;
            ImageLoadUtils.loadImage(mHead, url);
        }
        // Empty nickname or signature fall back to fixed strings; LoginActivity stores the same
        // fallbacks, so both paths show the same text.
        mName.setText(TextUtils.isEmpty(mUserInfo.getNickName()) ? "Diction" : mUserInfo.getNickName());
        mSign.setText(TextUtils.isEmpty(mUserInfo.getSignature()) ? "让时尚触手可及" : mUserInfo.getSignature());
    }

    /**
     * Rechecked on every resume rather than once, because login happens in another activity and
     * the user returns here afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            mLogined.setVisibility(View.VISIBLE);
            mUnLogin.setVisibility(View.GONE);
        } else {
            mLogined.setVisibility(View.GONE);
            mUnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 15 is sent by LoginActivity after a successful login, and type 14 also makes
     * LoginActivity finish. Both rebuild the full profile.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.getMessageType() == 15) {
            setView();
        } else if (event.getMessageType() == 14) {
            setView();
        } else if (event.getMessageType() == 3) {
            // Type 3 copies name and signature as stored, without the empty-value fallbacks that
            // setView applies.
            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
            mName.setText(mUserInfo.getNickName());
            mSign.setText(mUserInfo.getSignature());
        } else if (event.getMessageType() == 12) {
            // Type 12 reloads only the avatar, and it does not check whether the URL is empty.
            LogUtils.e("---------主页更新头像-----------");
            UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
            ImageLoadUtils.loadImage(mHead, mUserInfo.getHead());
        }
    }


    protected void initListener() {
        mCamera.setOnClickListener(this);
        mHead.setOnClickListener(this);

        mLoginedSetting.setOnClickListener(this);
        mLoginedQrCode.setOnClickListener(this);

        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);

        mUnLoginedSetting.setOnClickListener(this);
        mUnLoginedQrCode.setOnClickListener(this);
    }

    /**
     * Back key handling. The return value is true when the press is consumed here, otherwise it is
     * whatever the base class returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a press counts; held-key repeats go straight to the
                // default branch.
                if (event.getRepeatCount() == 0) {
                    long secondTime = System.currentTimeMillis();
                    // For example, presses at 5000 ms and then 5600 ms: the first shows the hint
                    // and stores 5000, and the second is 600 ms later, so it reaches exit. A
                    // second press at 6200 ms would show the hint again.
                    if (secondTime - mFirstTime > 1000) {
                        Toast.makeText(this, "再按一次退出Diction", Toast.LENGTH_SHORT).show();
                        mFirstTime = secondTime;
                        z = true;
                        break;
                    }
                    // After exit the code falls through to default, so the base class also handles
                    // the same back event.
                    AppManager.getInstance().exit();
                }
                // falls through to the default handling
            default:
                z = super.onKeyDown(keyCode, event);
                break;
        }
        return z;
    }

    /**
     * Takes a View so it can serve as a click handler; true in current_page selects the clothes
     * page in ClothesHomePageActivity.
     */
    public void goToClothes(View v) {
        Intent i = new Intent(this, ClothesHomePageActivity.class);
        i.putExtra("current_page", true);
        startActivity(i);
    }


    /**
     * Opens the same activity with current_page false, for the shoes and bags page.
     */
    public void goToShoesBags(View v) {
        Intent i = new Intent(this, ClothesHomePageActivity.class);
        i.putExtra("current_page", false);
        startActivity(i);
    }

    /**
     * Setting and QR buttons exist in both panels; each pair shares one case so they always behave
     * alike.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                showMessage("敬请期待");
                break;
            case R.id.head:
                pushActivity(UserInfoActivity.class, false);
                break;
            case R.id.login_setting:
            case R.id.un_login_setting:
                pushActivity(SettingActivity.class, false);
                break;
            case R.id.login_qrcode:
            case R.id.un_login_qrcode:
                // Scanning is gated on login inside openQrcodePage, unlike settings, which opens
                // for guests too.
                openQrcodePage(QRCodeActivity.class, this);
                break;
            case R.id.home_page_login:
                pushActivity(LoginActivity.class, false);
                break;
            case R.id.home_page_register:
                pushActivity(RegisterFirstActivity.class, false);
                break;
        }
    }

    /**
     * Opens the QR screen only for a logged-in user; guests get a centred toast instead.
     */
    private void openQrcodePage(Class clazz, Context context) {
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            pushActivity(clazz, false);
        } else {
            // The toast and its centred gravity are set up only on the first guest tap.
            if (toast == null) {
                toast = Toast.makeText(this, "您现在是游客身份，暂时无法使用扫一扫功能，建议立即登录！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            // The text is set again on every call, so a reused toast always shows this message.
            toast.setText("您现在是游客身份，暂时无法使用扫一扫功能，建议立即登录！");
            toast.show();
        }
    }

    /**
     * Stops event delivery so a destroyed activity never receives setView calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
    }


}
