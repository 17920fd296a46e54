/*
 * Lets the user choose between two gender rows and submit the choice as the "gender" field. The
 * stored value comes from the "gender" intent extra and only sets the starting highlight; tapping
 * a row repaints both rows and records 男 or 女 in tempGender. The title bar's right action sends
 * tempGender through ModifyGenderPresenter unless nothing was tapped or it equals the stored
 * value, and onModifySucceed then returns RESULT_OK and closes.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._presenter.ModifyGenderPresenter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * 修改性别
 */
public class ModifyGenderActivity extends BaseActivity implements ModifyUserInfosContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.man)
    TextView mMan;
    @BindView(R.id.man_icon)
    ImageView mManIcon;
    @BindView(R.id.man_view)
    RelativeLayout mManView;
    @BindView(R.id.woman)
    TextView mWoman;
    @BindView(R.id.woman_icon)
    ImageView mWomanIcon;
    @BindView(R.id.woman_view)
    RelativeLayout mWomanView;

    private ModifyGenderPresenter mPresenter;

    /**
     * Choice made on this screen; it stays empty until a row is tapped, so a highlight set only
     * from the intent extra is not yet a choice and submitting shows the select prompt.
     */
    private String tempGender = "";
    /**
     * Value received from the caller; a null or unrecognized extra leaves both rows as the layout
     * defines them.
     */
    private String mGender = "";


    @Override
    protected void initPresenter() {
        mPresenter = new ModifyGenderPresenter(this);
    }

    @Override
    protected void initView() {
       mGender = getIntent().getStringExtra("gender");
       if(!TextUtils.isEmpty(mGender)){
           // Highlights the stored gender with the highlight color and a visible icon, and gives
           // the other row black text and a hidden icon.
           if(mGender.equals("男")){
               mMan.setTextColor(getResources().getColor(R.color.color_ff3c74));
               mManIcon.setVisibility(View.VISIBLE);
               mWoman.setTextColor(getResources().getColor(R.color.color_000000));
               mWomanIcon.setVisibility(View.GONE);
           }else if(mGender.equals("女")){
               mMan.setTextColor(getResources().getColor(R.color.color_000000));
               mManIcon.setVisibility(View.GONE);
               mWoman.setTextColor(getResources().getColor(R.color.color_ff3c74));
               mWomanIcon.setVisibility(View.VISIBLE);
           }
       }
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT: // 提交
                        if (TextUtils.isEmpty(tempGender)) {
                            showToast("请先选择性别");
                            return;
                        }
                        // Submitting the value already stored is refused here, e.g. stored 女 and
                        // then tapping 女.
                        if (tempGender.equals(mGender)) {
                            showToast("新性别与原性别相同");
                            return;
                        }
                        mPresenter.doModifyUserInfos(tempGender, "gender");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Each branch sets both rows, so one row is highlighted at a time, and keeps tempGender in
     * step with that row.
     */
    @OnClick({R.id.man_view, R.id.woman_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.man_view:
                mMan.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mManIcon.setVisibility(View.VISIBLE);
                mWoman.setTextColor(getResources().getColor(R.color.color_000000));
                mWomanIcon.setVisibility(View.GONE);
                tempGender = "男";
                break;
            case R.id.woman_view:
                mMan.setTextColor(getResources().getColor(R.color.color_000000));
                mManIcon.setVisibility(View.GONE);
                mWoman.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mWomanIcon.setVisibility(View.VISIBLE);
                tempGender = "女";
                break;
        }
    }

    @Override
    public void onModifySucceed() {
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_gender;
    }
}
