/*
 * Lets the user change their trade between two fixed choices by tapping one of two rows, then
 * commits the change through ModifyUserInfoHelper. The current trade arrives as the "trade" intent
 * extra. Tapping a row only highlights it and records the pending value in tempTrade. Commit
 * checks that value and, when it differs from the original, hands it to the helper with the
 * "trade" key. The helper's modified callback then stores the result in the shared UserInfo, sets
 * RESULT_OK and finishes.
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

public class TradeModifyActivity extends BaseActivity {

    private LinearLayout mBack;
    private TextView mCommit;
    private RelativeLayout mGirlClothesView;
    private TextView mGirlClothes;
    private ImageView mGirlClothesIcon;
    private RelativeLayout mShoesBagView;
    private TextView mShoesBag;
    private ImageView mShoesBagIcon;
    private ModifyUserInfoHelper mHelper;
    /**
     * Trade passed in by the caller; may be null or empty when none was given.
     */
    private String mTrade;
    /**
     * Pending selection. It starts empty and only becomes non-empty from the incoming trade or a
     * row tap, which the commit check relies on.
     */
    private String tempTrade = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_modify_trade;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.trade_back);
        mCommit = (TextView) findViewById(R.id.trade_commit);
        mShoesBagView = (RelativeLayout) findViewById(R.id.shoes_bag_view);
        mShoesBag = (TextView) findViewById(R.id.shoes_bag);
        mShoesBagIcon = (ImageView) findViewById(R.id.shoes_bag_icon);
        mGirlClothesView = (RelativeLayout) findViewById(R.id.girl_clothes_view);
        mGirlClothes = (TextView) findViewById(R.id.girl_colthes);
        mGirlClothesIcon = (ImageView) findViewById(R.id.girl_colthes_icon);

        // Created before initListener so the modified callback can be registered on it there.
        mHelper = new ModifyUserInfoHelper(this);
        mTrade = getIntent().getStringExtra("trade");
        // Seeding tempTrade with the incoming value means a commit without any tap reports the
        // trade as unchanged rather than asking for a choice. A non-empty value matching neither
        // label still seeds tempTrade but highlights no row.
        if (!TextUtils.isEmpty(mTrade)) {
            tempTrade = mTrade;
            if (mTrade.equals("鞋包行业")) {
                mShoesBag.setTextColor(getResources().getColor(R.color.red_text));
                mShoesBagIcon.setVisibility(View.VISIBLE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.black));
                mGirlClothesIcon.setVisibility(View.GONE);
            } else if (mTrade.equals("服装行业")) {
                mShoesBag.setTextColor(getResources().getColor(R.color.black));
                mShoesBagIcon.setVisibility(View.GONE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.red_text));
                mGirlClothesIcon.setVisibility(View.VISIBLE);
            }
        }
        initListener();
    }

    protected void initListener() {
        mShoesBagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen row gets red text and a visible icon, and the other gets black text
                // and a hidden icon; both rows are set in every branch so only one looks selected.
                mShoesBag.setTextColor(getResources().getColor(R.color.red_text));
                mShoesBagIcon.setVisibility(View.VISIBLE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.black));
                mGirlClothesIcon.setVisibility(View.GONE);
                tempTrade = "鞋包行业";
            }
        });

        mGirlClothesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShoesBag.setTextColor(getResources().getColor(R.color.black));
                mShoesBagIcon.setVisibility(View.GONE);
                mGirlClothes.setTextColor(getResources().getColor(R.color.red_text));
                mGirlClothesIcon.setVisibility(View.VISIBLE);
                tempTrade = "服装行业";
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
                // There are three outcomes. An empty pending value prompts for a choice, and a
                // value equal to the original shows a same-trade message. Only a different value
                // sends the async request. Example: opened with the second label, tapping the
                // second row and committing gives the same-trade message.
                if (TextUtils.isEmpty(tempTrade)) {
                    showMessage("请先选择行业");
                } else if (tempTrade.equals(mTrade)) {
                    showMessage("新行业与原行业相同");
                } else {
                    mHelper.modifyUserInfoAsync(tempTrade, "trade");
                }
            }
        });

        mHelper.setOnUserInfoModifiedListener(new OnUserInfoModifiedListener() {
            @Override
            public void onUserInfoModified(String result) {
                // The helper's result string, not tempTrade, is saved as the new trade. RESULT_OK
                // carries no extras, so a caller wanting the new trade must read it from the saved
                // UserInfo.
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                mUserInfo.setTrade(result);
                AppManager.getInstance().saveUserInfo(mUserInfo);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
