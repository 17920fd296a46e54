package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;

/**
 * Opened from a scanned code whose content the user may not see: shows the code's share page
 * (the "url" extra) as OnlyShowWebViewActivity does, with a notice bar above it. A guest is asked to
 * log in; a logged-in user without the right is offered the purchase page.
 */
public class H5OpenAppWebViewActivity extends OnlyShowWebViewActivity {

    @BindView(R.id.v7_2_notice_container)
    LinearLayout v7_2_notice_container;
    @BindView(R.id.v7_2_show_notice)
    SkipTextView v7_2_show_notice;
    @BindView(R.id.v7_2_show_status)
    TextView v7_2_show_status;
    @BindView(R.id.phone_icon)
    FontIconView phone_icon;

    @Override
    protected int setLayout() {
        return R.layout.activity_h5_open_app_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        v7_2_show_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(v7_2_show_status.getText().toString().trim(), "登录")) {
                    CheckPowerUtils.startLoginActivity(-1, H5OpenAppWebViewActivity.this, null);
                } else {
                    startActivity(new Intent(H5OpenAppWebViewActivity.this, VipWebViewActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNotice();
    }

    /** The notice follows the login state, which may change while the screen is away. */
    private void showNotice() {
        phone_icon.setVisibility(View.GONE);
        if (!AppManager.getInstance().getUserInfo().isLogin()) {
            v7_2_show_notice.setText("您当前是游客身份,请先登录/注册~");
            v7_2_show_status.setText("登录");
        } else {
            v7_2_show_notice.setText("您暂无权限浏览当前内容,请点击购买~");
            v7_2_show_status.setText("购买");
        }
        v7_2_notice_container.setVisibility(View.VISIBLE);
    }
}
