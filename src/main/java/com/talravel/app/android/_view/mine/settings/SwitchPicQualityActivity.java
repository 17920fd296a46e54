package com.talravel.app.android._view.mine.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.view.SwitchView;

/**
 * 图片质量: three switches (流畅/清晰/智能), exactly one on. The choice is saved in the user info
 * and returned to SettingsActivity as the "type" extra with RESULT_OK.
 */
public class SwitchPicQualityActivity extends BaseActivity {

    private static final String[] MODES = {"流畅模式", "清晰模式", "智能模式"};
    private SwitchView[] mSwitches;

    @Override
    protected String setActivityPageName() {
        return "图片质量";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_switch_pic_quality_new;
    }

    @Override
    protected void initView() {
        AboutUsActivity.finishOnBack(this);
        mSwitches = new SwitchView[]{
                (SwitchView) findViewById(R.id.switch_one),
                (SwitchView) findViewById(R.id.switch_two),
                (SwitchView) findViewById(R.id.switch_third)};
        for (int i = 0; i < mSwitches.length; i++) {
            final int index = i;
            mSwitches[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // No stored value means 智能模式, as the settings page shows.
        String quality = AppManager.getInstance().getUserInfo().getPictureQuality();
        int index = 2;
        for (int i = 0; i < MODES.length; i++) {
            if (TextUtils.equals(MODES[i], quality)) {
                index = i;
            }
        }
        for (int i = 0; i < mSwitches.length; i++) {
            mSwitches[i].setOpened(i == index);
        }
    }

    /** Tapping the chosen mode keeps it on; the others are turned off. */
    private void choose(int index) {
        for (int i = 0; i < mSwitches.length; i++) {
            mSwitches[i].toggleSwitch(i == index);
        }
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setPictureQuality(MODES[index]);
        AppManager.getInstance().saveUserInfo(userInfo);
        Intent intent = new Intent();
        intent.putExtra("type", MODES[index]);
        setResult(RESULT_OK, intent);
    }
}
