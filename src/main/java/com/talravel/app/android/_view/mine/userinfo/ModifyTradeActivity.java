/*
 * Shows two trade options and lets the user pick one and save it. initView reads the current trade
 * from the "trade" intent extra, highlights the matching row, and installs the title bar listener.
 * Row clicks go to onViewClicked, which moves the highlight and updates tempTrade. The right title
 * action hands tempTrade to the presenter under the key "trade", and onModifySucceed returns
 * RESULT_OK and closes. tempTrade is the state shared between these steps.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._presenter.ModifyTradePresenter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyTradeActivity extends BaseActivity implements ModifyUserInfosContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.shoes_bag)
    TextView mShoesBag;       //鞋包行业
    @BindView(R.id.shoes_bag_icon)
    ImageView mShoesBagIcon;
    @BindView(R.id.girl_colthes)
    TextView mGirlClothes;    //服装行业
    @BindView(R.id.girl_colthes_icon)
    ImageView mGirlClothesIcon;
    private ModifyTradePresenter mPresenter;
    /**
     * Empty means nothing is chosen yet; a save attempt is refused while it stays empty.
     */
    private String tempTrade = "";

    @Override
    protected void initPresenter() {
        mPresenter = new ModifyTradePresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_trade;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        //传递过来的行业
        final String mTrade = getIntent().getStringExtra("trade");
        // A missing or empty extra leaves tempTrade empty and both rows in their layout state.
        if (!TextUtils.isEmpty(mTrade)) {
            tempTrade = mTrade;
            // Any other non-empty value is still copied into tempTrade but highlights neither row;
            // saving without tapping a row then matches mTrade and shows the "same trade" toast.
            if (mTrade.equals("鞋包行业")) {
                mShoesBag.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mShoesBagIcon.setVisibility(View.VISIBLE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.color_000000));
                mGirlClothesIcon.setVisibility(View.GONE);
            } else if (mTrade.equals("服装行业")) {
                mShoesBag.setTextColor(getResources().getColor(R.color.color_000000));
                mShoesBagIcon.setVisibility(View.GONE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mGirlClothesIcon.setVisibility(View.VISIBLE);
            }
        }
        // The listener captures mTrade, which is final, so the save check compares against the
        // value the screen opened with.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // left button: close
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    // right side: save the selected trade
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        if (TextUtils.isEmpty(tempTrade)) {
                            showToast("请先选择行业");
                            return;
                        }
                        // Example: opened with "鞋包行业" and that row tapped again, tempTrade equals
                        // mTrade, so no request is sent. If the extra was null, equals(null) is
                        // false and the request proceeds.
                        if (tempTrade.equals(mTrade)) {
                            showToast("新行业与原行业相同");
                            return;
                        }
                        mPresenter.doModifyUserInfos(tempTrade, "trade");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both row containers route here; each branch paints the chosen label color_ff3c74 and the
     * other color_000000, shows one check icon and hides the other, so only one trade looks
     * selected.
     */
    @OnClick({R.id.shoes_bag_view, R.id.girl_clothes_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shoes_bag_view:
                mShoesBag.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mShoesBagIcon.setVisibility(View.VISIBLE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.color_000000));
                mGirlClothesIcon.setVisibility(View.GONE);
                tempTrade = "鞋包行业";
                break;
            case R.id.girl_clothes_view:
                mShoesBag.setTextColor(getResources().getColor(R.color.color_000000));
                mShoesBagIcon.setVisibility(View.GONE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mGirlClothesIcon.setVisibility(View.VISIBLE);
                tempTrade = "服装行业";
                break;
        }
    }

    @Override
    public void onModifySucceed() {
        showToast("修改成功");
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
