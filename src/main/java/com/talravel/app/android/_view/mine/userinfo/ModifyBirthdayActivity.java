/*
 * Lets the user pick a birth date and submit it as the "birthday" field. A date wheel showing only
 * year, month and day writes each confirmed pick as yyyy-MM-dd text into a non-focusable field.
 * The title bar's right action checks that text and hands it to ModifyBirthdayPresenter. The
 * original value arrives as the "birthday" intent extra and is kept in mOrgBirthday, so an
 * unchanged date is refused before any request; onModifySucceed sets RESULT_OK and closes the
 * screen.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._presenter.ModifyBirthdayPresenter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.view.pickerview.TimePickerView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改出生日期
 */
public class ModifyBirthdayActivity extends BaseActivity implements ModifyUserInfosContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.modify_content)
    EditText mBirthday;


    private ModifyBirthdayPresenter mPresenter;
    private TimePickerView mPickerView;

    /**
     * Birthday passed in by the caller, or null; it is compared as plain text, so it only matches
     * a pick made in the same yyyy-MM-dd form.
     */
    private String mOrgBirthday;

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyBirthdayPresenter(this);
    }

    @Override
    protected void initView() {
        // Without focus the field opens no keyboard, so the only way to change it is the picker
        // shown by the click listener below.
        mBirthday.setFocusable(false);
        // The picker has to exist before the code further down can call mPickerView.show().
        initPickerTimeView();
        mTitlebar.getCenterTextView().setText("出生日期");
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT: // 提交
                        String birthday = mBirthday.getText().toString().trim();
                        if (TextUtils.isEmpty(birthday)) {
                            showToast("请先选择生日");
                            return;
                        }
                        if(birthday.equals(mOrgBirthday)){
                            showToast("日期与原生日相同");
                            return;
                        }
                        mPresenter.doModifyUserInfos(birthday,"birthday");
                        break;
                    default:
                        break;
                }
            }
        });
        mOrgBirthday = getIntent().getStringExtra("birthday");
        if(!TextUtils.isEmpty(mOrgBirthday)){
            mBirthday.setText(mOrgBirthday);
        }else {
            // With no stored birthday the picker opens at once, starting at today's date.
            mPickerView.show();
        }

        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerView.show();
            }
        });
    }


    /**
     * Builds the date wheel once; each confirmed pick is formatted by getTime and replaces the
     * field text, which is what the submit action reads.
     */
    private void initPickerTimeView() {
        //时间选择器
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String time = getTime(date);
                if (TextUtils.isEmpty(time)) {
                    showToast("选择日期出错啦，请稍后再试");
                    return;
                }
                mBirthday.setText(time);
            }
        });
        //年月日时分秒 的显示与否
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setSubmitText("确定");//确认按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubmitColor(Color.BLACK);//确定按钮文字颜色
        builder.setCancelColor(Color.BLACK);//取消按钮文字颜色
        builder.setTitleText("出生日期");
        builder.setLabel("年","月","日","时","分","秒");
        builder.isCenterLabel(false); //是否只显示中间选中项的label文字
        mPickerView = builder.build();
        // Starts the wheel at the current date; text already in the field does not move it.
        mPickerView.setDate(Calendar.getInstance());
    }

    @Override
    public void onModifySucceed() {
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_modify_npc;
    }


    /**
     * Formats with the default locale, e.g. 5 March 1990 becomes "1990-03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
