/*
 * Lets the user pick a birthday from a year-month-day picker and submits it through
 * ModifyUserInfoHelper when it differs from the value passed in the intent. The picker opens at
 * once when no birthday was passed, and again whenever the birthday text is tapped. Each pick
 * writes the formatted date into that text. On the helper's success callback, the stored user info
 * takes the returned birthday and is saved, and the activity finishes with RESULT_OK.
 */
package com.talravel.app.android.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.interf.OnUserInfoModifiedListener;
import com.talravel.app.android.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayModifyActivity extends BaseActivity {
    private LinearLayout mBack;
    private TextView mCommit;
    private TextView mBirthday;
    private TimePickerView pvTime;
    private String mOrgBirthday;
    private ModifyUserInfoHelper mHelper;

    @Override
    protected int createLayout() {
        return R.layout.activity_modify_birthday;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.birthday_back);
        mCommit = (TextView) findViewById(R.id.birthday_commit);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mHelper = new ModifyUserInfoHelper(this);
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("选择您的生日");
        Calendar calendar = Calendar.getInstance();
        // If the current year is Y, selectable years run from Y - 90 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 90, calendar.get(Calendar.YEAR));
        // The picker opens on today's date.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mBirthday.setText(getTime(date));
            }
        });
        mOrgBirthday = getIntent().getStringExtra("birthday");
        // A missing or empty birthday extra leaves the text blank and opens the picker
        // immediately.
        if (!TextUtils.isEmpty(mOrgBirthday)) {
            mBirthday.setText(mOrgBirthday);
        } else {
            pvTime.show();
        }
        initListener();
    }

    protected void initListener() {
        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mS = mBirthday.getText().toString().trim();
                // The comparison is on text. A date equal to the original is rejected without a
                // request, but only when the original uses the same yyyy-MM-dd form.
                if (TextUtils.isEmpty(mS)) {
                    showMessage("请先选择生日");
                } else if (mS.equals(mOrgBirthday)) {
                    showMessage("日期与原生日相同");
                } else {
                    // The result arrives through the listener set below, not as a return value.
                    mHelper.modifyUserInfoAsync(mS, "birthday");
                }
            }
        });

        // This is set during initView, before any click can run, so every commit finds the
        // callback in place.
        mHelper.setOnUserInfoModifiedListener(new OnUserInfoModifiedListener() {
            @Override
            public void onUserInfoModified(String result) {
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                // Stores the helper's result string, not the text shown on screen.
                mUserInfo.setBirthday(result);
                AppManager.getInstance().saveUserInfo(mUserInfo);
                setResult(RESULT_OK);
                finish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Formats with the pattern yyyy-MM-dd. For example, month 5, day 3 of year Y becomes Y-05-03,
     * with zero padding on month and day.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
