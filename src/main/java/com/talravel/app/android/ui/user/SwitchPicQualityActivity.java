/*
 * Lets the user pick one of three picture-quality modes, shown as three SwitchView controls that
 * act like radio buttons. initView reads the saved label from the shared UserInfo held by
 * AppManager to choose which switch starts on, then attaches the listeners. Each accepted tap
 * writes its label into UserInfo, saves it, and sets the activity result with the label under the
 * "type" extra. The back row only finishes the screen.
 */
package com.talravel.app.android.ui.user;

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

    private SwitchView mOne;
    private SwitchView mTwo;
    private SwitchView mThree;
    private LinearLayout mBack;
    /**
     * Label picked in this screen; stays empty until a switch tap is accepted.
     */
    private String currentType = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_switch_pic_quality;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("选择图片质量");
        mOne = (SwitchView) findViewById(R.id.switch_one);
        mTwo = (SwitchView) findViewById(R.id.switch_two);
        mThree = (SwitchView) findViewById(R.id.switch_third);
        mBack = (LinearLayout) findViewById(R.id.title_bar_back);

        // With no stored quality the third switch is turned on, the same state as the third label.
        // A stored value matching none of the three labels leaves the switches untouched.
        String mPictureQuality = AppManager.getInstance().getUserInfo().getPictureQuality();
        if (TextUtils.isEmpty(mPictureQuality)) {
            mOne.toggleSwitch(false);
            mTwo.toggleSwitch(false);
            mThree.toggleSwitch(true);
        } else {
            switch (mPictureQuality) {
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
            }
        }
        initListener();
    }

    protected void initListener() {
        // One Intent and one UserInfo instance are shared by all three listeners, so each tap
        // overwrites the "type" extra and the quality field, and the result carries the latest
        // choice.
        final Intent mIntent = new Intent();
        final UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        mOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSwitch(true) runs before isOpened is read; the save path runs only when
                // the switch then reports open.
                mOne.toggleSwitch(true);
                boolean mOpened = mOne.isOpened();
                if (mOpened) {
                    currentType = "流畅模式";
                    mUserInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(mUserInfo);
                    mIntent.putExtra("type", currentType);
                    // setResult does not close the screen; the caller gets this result when the
                    // activity later finishes.
                    setResult(RESULT_OK, mIntent);
                    // Turning the other two off keeps exactly one mode shown as selected.
                    mTwo.toggleSwitch(false);
                    mThree.toggleSwitch(false);
                }
            }
        });

        mTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTwo.toggleSwitch(true);
                boolean mOpened = mTwo.isOpened();
                if (mOpened) {
                    // Same flow as the first switch, with the second label.
                    currentType = "清晰模式";
                    mUserInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(mUserInfo);
                    mIntent.putExtra("type", currentType);
                    setResult(RESULT_OK, mIntent);
                    mOne.toggleSwitch(false);
                    mThree.toggleSwitch(false);
                }
            }
        });

        mThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThree.toggleSwitch(true);
                boolean mOpened = mThree.isOpened();
                if (mOpened) {
                    // Same flow again with the third label, which is also what an empty stored
                    // quality displays as.
                    currentType = "智能模式";
                    mUserInfo.setPictureQuality(currentType);
                    AppManager.getInstance().saveUserInfo(mUserInfo);
                    mIntent.putExtra("type", currentType);
                    setResult(RESULT_OK, mIntent);
                    mOne.toggleSwitch(false);
                    mTwo.toggleSwitch(false);
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here returns the result set by the last accepted tap, or
                // RESULT_CANCELED if no tap set one.
                finish();
            }
        });
    }
}
