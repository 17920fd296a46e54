/*
 * Shows a two-option gender picker that only allows gender to be set once. If the caller passes a
 * non-empty "gender" extra, the commit button is hidden and the matching row is highlighted. A tap
 * on the other row then only shows a warning. Otherwise each row tap highlights that row and
 * stores the choice in tempGender. Commit hands the choice to the helper under the key "gender".
 * The helper's callback writes the returned value into the cached user info, saves it, reports
 * RESULT_OK and closes the screen.
 */
package com.talravel.app.android.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.interf.OnUserInfoModifiedListener;

/**
 * 修改性别的页面
 */

public class GenderModifyActivity extends BaseActivity {

    private LinearLayout mBack;
    private TextView mCommit;
    private RelativeLayout mManView;
    private TextView mMan;
    private ImageView mManIcon;
    private RelativeLayout mWomanView;
    private TextView mWoman;
    private ImageView mWomanIcon;

    /**
     * The helper's completion listener is set in initListener, which runs at the end of initView,
     * before the user can tap commit.
     */
    private ModifyUserInfoHelper mHelper;
    /**
     * Holds the choice made on this screen; it starts empty, so commit refuses until a row has
     * been tapped.
     */
    private String tempGender = "";
    /**
     * Gender supplied by the caller; any non-empty value locks the selection.
     */
    private String mGender;

    @Override
    protected int createLayout() {
        return R.layout.activity_modify_gender;
    }

    @Override
    protected void initView() {

        mBack = (LinearLayout) findViewById(R.id.gender_back);
        mCommit = (TextView) findViewById(R.id.gender_commit);
        mManView = (RelativeLayout) findViewById(R.id.man_view);
        mMan = (TextView) findViewById(R.id.man);
        mManIcon = (ImageView) findViewById(R.id.man_icon);
        mWomanView = (RelativeLayout) findViewById(R.id.woman_view);
        mWoman = (TextView) findViewById(R.id.woman);
        mWomanIcon = (ImageView) findViewById(R.id.woman_icon);

        mHelper = new ModifyUserInfoHelper(this);

        mGender = getIntent().getStringExtra("gender");
        if (!TextUtils.isEmpty(mGender)) {//已经设置过性别，则不能再修改性别
            mCommit.setVisibility(View.GONE);
            // A value matching neither option leaves both rows in their layout default look, with
            // commit hidden.
            if (mGender.equals("男")) {
                mMan.setTextColor(getResources().getColor(R.color.red_text));
                mManIcon.setVisibility(View.VISIBLE);
                mWoman.setTextColor(getResources().getColor(R.color.black));
                mWomanIcon.setVisibility(View.GONE);
            } else if (mGender.equals("女")) {
                mMan.setTextColor(getResources().getColor(R.color.black));
                mManIcon.setVisibility(View.GONE);
                mWoman.setTextColor(getResources().getColor(R.color.red_text));
                mWomanIcon.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached only after mGender is read, because each click handler branches
        // on it.
        initListener();
    }


    protected void initListener() {

        mManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When gender is locked, tapping the row that is already set does nothing; only
                // the other row shows the warning.
                if (!TextUtils.isEmpty(mGender)) {
                    if (!mGender.equals("男")) {
                        showMessage("亲，性别只能选择一次哦");
                    }
                } else {
                    mMan.setTextColor(getResources().getColor(R.color.red_text));
                    mManIcon.setVisibility(View.VISIBLE);
                    mWoman.setTextColor(getResources().getColor(R.color.black));
                    mWomanIcon.setVisibility(View.GONE);
                    tempGender="男";
                }

            }
        });
        // Mirrors the man row with the colours and icons swapped.
        mWomanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mGender)) {
                    if (!mGender.equals("女")) {
                        showMessage("亲，性别只能选择一次哦");
                    }
                } else {
                    mMan.setTextColor(getResources().getColor(R.color.black));
                    mManIcon.setVisibility(View.GONE);
                    mWoman.setTextColor(getResources().getColor(R.color.red_text));
                    mWomanIcon.setVisibility(View.VISIBLE);
                    tempGender="女";
                }

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also guards the locked case, where tempGender is never filled, although commit
                // is hidden then.
                if(TextUtils.isEmpty(tempGender)){
                    showMessage("请先选择性别");
                }else {
                    mHelper.modifyUserInfoAsync(tempGender, "gender");
                }
            }
        });

        mHelper.setOnUserInfoModifiedListener(new OnUserInfoModifiedListener() {
            @Override
            public void onUserInfoModified(String result) {
                // Stores the value returned by the helper rather than tempGender. For example,
                // choosing the woman row and committing calls modifyUserInfoAsync("女", "gender"),
                // and this callback then saves whatever result string comes back.
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                mUserInfo.setGender(result);
                AppManager.getInstance().saveUserInfo(mUserInfo);

                // RESULT_OK tells the calling screen that the cached user info changed.
                setResult(RESULT_OK);
                finish();
            }
        });

    }

}
