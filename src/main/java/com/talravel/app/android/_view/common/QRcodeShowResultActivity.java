/*
 * Shows the raw scanned text passed in the "json" extra, for codes the scanner could not route
 * elsewhere. Tapping the back view just finishes the activity.
 */
package com.talravel.app.android._view.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;

public class QRcodeShowResultActivity extends BaseActivity {
    private TextView mResult;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode_show_result;
    }

    @Override
    protected void initView() {

        String json = getIntent().getStringExtra("json");

        View fan_hui =  findViewById( R.id.fan_hui );
        mResult = (TextView) findViewById(R.id.result);

        fan_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty or missing extra leaves the text view showing its layout default.
        if (!TextUtils.isEmpty(json)) {
            mResult.setText("" + json);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

}
