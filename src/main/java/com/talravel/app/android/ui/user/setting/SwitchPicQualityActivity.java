/*
 * Lets the user pick one of three picture-quality modes, each shown as a switch. initView turns on
 * the switch that matches the label stored in the user info, or the third switch when nothing is
 * stored. Each switch's click handler saves its label to the user info right away, turns the other
 * two off and sets an OK result whose "type" extra carries the label back to SettingActivity. The
 * back button only finishes, so the result from the last click is the one returned.
 */
package com.talravel.app.android.ui.user.setting;

import android.widget.TextView;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.view.SwitchView;

public class SwitchPicQualityActivity extends BaseActivity {

    protected TextView mTitle;

    private SwitchView mOne;//流畅模式
    private SwitchView mTwo;//清晰模式
    private SwitchView mThree;//智能模式

    private LinearLayout mBack;
    /**
     * Last chosen mode label; only the click handlers write it, and it is then both saved and
     * returned.
     */
    private String currentType = "";//当前选择的模式

    @Override
    protected int createLayout() {
        return R.layout.activity_switch_pic_quality;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("选择图片质量");

        mOne = (SwitchView)findViewById(R.id.switch_one);
        mTwo = (SwitchView)findViewById(R.id.switch_two);
        mThree = (SwitchView)findViewById(R.id.switch_third);

        mBack = (LinearLayout) findViewById(R.id.title_bar_back);

        //设置显示
        String pictureQuality = AppManager.getInstance().getUserInfo().getPictureQuality();
        // Nothing stored means the third mode, which matches the "智能模式" default text
        // SettingActivity shows.
        if (TextUtils.isEmpty(pictureQuality)) {
            mOne.toggleSwitch(false);
            mTwo.toggleSwitch(false);
            mThree.toggleSwitch(true);
        }else {
            switch (pictureQuality){
                case "流畅模式":
                    mOne.toggleSwitch(true);
                    mTwo.toggleSwitch(false);
                    mThree.toggleSwitch(false);
                    break;
                case "清晰模式":
                    mOne.toggleSwitch(false);
                    mTwo.toggleSwitch(true);
                    mThree.toggleSwitch(false);
                    break;
                case "智能模式":
                    mOne.toggleSwitch(false);
                    mTwo.toggleSwitch(false);
                    mThree.toggleSwitch(true);
                    break;
                // A stored label that matches none of the three leaves every switch as the layout
                // set it.
                default:
                    break;
            }
        }

        initListener();
    }

    protected void initListener() {

        // One Intent and one UserInfo are shared by all three handlers. Each click overwrites the
        // same "type" extra and saves the same object, so the last click decides both the saved
        // value and the returned result.
        final Intent mIntent = new Intent();
        final UserInfo userInfo = AppManager.getInstance().getUserInfo();
        //流畅模式
        mOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOne.toggleSwitch(true);
                // The mode is saved and the other switches are cleared only when the switch
                // reports open after being turned on.
                boolean opened = mOne.isOpened();
                if (opened) {
                    currentType = "流畅模式";
                    //保存当前设置
                    userInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(userInfo);

                    mIntent.putExtra("type", currentType);
                    // The result is set without finishing, so the user can change the choice again
                    // before going back, and only the last setResult counts.
                    setResult(RESULT_OK, mIntent);
                    mTwo.toggleSwitch(false);
                    mThree.toggleSwitch(false);
                }
            }
        });
        //清晰模式
        mTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTwo.toggleSwitch(true);
                boolean opened = mTwo.isOpened();
                if (opened) {
                    currentType = "清晰模式";

                    userInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(userInfo);

                    mIntent.putExtra("type", currentType);
                    setResult(RESULT_OK, mIntent);
                    mOne.toggleSwitch(false);
                    mThree.toggleSwitch(false);
                }
            }
        });
        //智能模式
        mThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThree.toggleSwitch(true);
                boolean opened = mThree.isOpened();
                if (opened) {
                    currentType = "智能模式";
                    userInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(userInfo);

                    mIntent.putExtra("type", currentType);
                    setResult(RESULT_OK, mIntent);
                    mOne.toggleSwitch(false);
                    mTwo.toggleSwitch(false);
                }
            }
        });

        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no switch was clicked, no result was set, so the activity returns
                // RESULT_CANCELED and SettingActivity leaves its label unchanged.
                finish();
            }
        });

    }
}
