/*
 * Screen where the user picks channels and a scan mode, and which tells other screens what changed
 * when it is destroyed. The intent extras from_main, show_new and from_new decide whether the
 * pulsing new-entry button appears and which EventBus message onDestroy posts. A scan mode chosen
 * in ChanneSelectedLayout is held in mScanmode and copied into the MessageBean only in onDestroy.
 * The title bar's right text and the new-entry button each open a version chooser with switch "1"
 * and then finish this screen.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.ChannelChooeseActvityV7;
import com.talravel.app.android._av7._view.info.ChannelChooeseActvityV725;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.ChanneSelectedLayout;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道选择
 */

public class ChannelSelectActivity extends BaseActivity {
    @BindView(R.id.channle_layout)
    ChanneSelectedLayout mLayout;
    /**
     * -1 means no scan mode was picked, so onDestroy leaves the bean's scanMode unchanged.
     */
    private int mScanmode = -1;
    private boolean mFrom_main;
    //是否显示新版入口按钮
    private boolean mBooleanShowNew = false;

    /**
     * Comes from the "from_new" extra and may be null; TextUtils.equals treats null as not equal
     * to "1", so a missing extra blocks the version switch in onDestroy.
     */
    private String mFromNew = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_channel_select_layout;
    }

    @BindView(R.id.titlebar)
    CommonTitleBar mTopbar;
    @BindView(R.id.to_v7_new_info)
    SimpleDraweeView v7New;
    @BindView(R.id.bg_but)
    TextView bgBut;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Logs the version flag, then clears change_old_version so a "yes" left over from an
        // earlier visit cannot trigger the switch in onDestroy.
        PrintUtilsJava.pringtLog("ChannelSelectActivity-->isNewInfoMation  : " + SharedPrefsUtils.getString
                ("IS_V7_NEW_INFO_MATION"));
        //初始化
        SharedPrefsUtils.setString("change_old_version", "");
        mTopbar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button stops the infinite pulse before closing. The right text opens
                // the V725 chooser instead.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
            {

                if(bgBut !=null)bgBut.clearAnimation();
                finish();}
                else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {//v7导航
                    Intent intent = new Intent(ChannelSelectActivity.this, ChannelChooeseActvityV725
                            .class);
                    intent.putExtra("switch", "1");
                    startActivity(intent);

                    // finish runs onDestroy, so the refresh or switch event is still posted when
                    // leaving this way.
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        mFrom_main = intent.getBooleanExtra("from_main", false);
        mFromNew = intent.getStringExtra("from_new");
        mBooleanShowNew = intent.getBooleanExtra("show_new", false);
        // The button is shown and animated only for these two launch cases; otherwise it keeps its
        // visibility from the layout.
        if (mFrom_main || mBooleanShowNew) {
            v7New.setVisibility(View.VISIBLE);
            startBtnAnimation();
        }
        mLayout.setOnChannelSelectListener(new ChanneSelectedLayout.OnChannelSelectListener() {
            @Override
            public void onScanModeSelected(int scanMode) {
                LogUtils.e("onScanModeSelectedonScanModeSelected: " + scanMode);
                // The choice is only remembered here and is applied to the shared bean when the
                // screen is destroyed.
                mScanmode = scanMode;
            }

            @Override
            public void onChanelSelected() {
                // Picking a channel closes the screen, and the refresh event is then sent from
                // onDestroy.
                finish();
            }
        });
        mLayout.setEnVisible();
        mLayout.setScanmodel_containerVisility();
    }

    /**
     * Makes bgBut pulse. Over each 1800 ms cycle it fades from alpha 0.5 to 0 while growing from
     * 1.0x to 1.5x around its centre. A repeat count of -1 is Animation.INFINITE, so it runs until
     * clearAnimation is called.
     */
    private void startBtnAnimation() {
        //透明度渐变
        Animation alphaAnimation = new AlphaAnimation(0.5f, 0f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setRepeatCount(-1);
        //缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(-1);

        //动画集合
        final AnimationSet animationSet = new AnimationSet(true);
        // AnimationSet(true) makes both children share one interpolator, so the fade and the
        // growth run in step.
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        if(bgBut !=null)bgBut.startAnimation(animationSet);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InformationFragmentFactory.cleanAllOftenHistory();
        // The chosen scan mode is written into the bean from MessageBeanUtils before either branch
        // below, even when no event ends up being posted.
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        if (mScanmode != -1) {
            messageBean.scanMode = mScanmode;
        }
        LogUtils.e("change_old_version--->  0001   " + mFromNew + "    " + SharedPrefsUtils.getString
                ("change_old_version") + "   " + SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"));

        PrintUtilsJava.pringtLog("ChannelSelectActivity-->isNewInfoMation  : " + SharedPrefsUtils.getString
                ("IS_V7_NEW_INFO_MATION"));
        // When the new-info flag is "1", no refresh is posted. A switch happens only if from_new
        // is "1" and change_old_version is "yes". Otherwise the bean is posted with a type that
        // depends on whether the screen was opened from main.
        if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")) {

            LogUtils.e("change_old_version--->  0002   " + mFromNew + "    " + SharedPrefsUtils.getString
                    ("change_old_version"));
            if (TextUtils.equals(mFromNew, "1")) {
                if (TextUtils.equals(SharedPrefsUtils.getString("change_old_version"), "yes")) {
                    LogUtils.e("change_old_version--->0003");
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                    // The switch posts a fresh bean, so the bean from MessageBeanUtils keeps the
                    // scanMode set above and its old type.
                    messageBean = new MessageBean();
                    messageBean.messageType = "swithc_version_v7";
                    EventBus.getDefault().post(messageBean);
                    // Cleared after the switch so a later destroy does not post it again.
                    SharedPrefsUtils.setString("change_old_version", "");
                }
            }
            LogUtils.e("change_old_version--->0004");
        } else {

            if (mFrom_main) {
                messageBean.messageType = "CHANNEL_CHOOESS_REFRESH";

            } else {
                // Other launches post a separate type and carry the main refresh name in message,
                // so listeners can tell which entry opened the screen.
                messageBean.messageType = "CHANNEL_CHOOESS_REFRESH_v7v7009";
                messageBean.message = "CHANNEL_CHOOESS_REFRESH";
            }
            EventBus.getDefault().post(messageBean);
        }
    }
    @Override
    public void onBackPressed() {

        // Stops the infinite pulse before the default back handling finishes the activity.
        if(bgBut !=null)bgBut.clearAnimation();

        super.onBackPressed();
    }
    /**
     * Opens ChannelChooeseActvityV7, unlike the title bar's right text, which opens V725. The
     * binding class calls this through a debounced listener.
     */
    @OnClick(R.id.to_v7_new_info)
    public void onViewClicked() {
        Intent intent = new Intent(ChannelSelectActivity.this, ChannelChooeseActvityV7.class);
        intent.putExtra("switch", "1");
        startActivity(intent);
        if(bgBut !=null)bgBut.clearAnimation();

        finish();
    }
}
