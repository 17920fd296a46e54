package com.talravel.app.android._view.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

/**
 * The user's own colour board: the board detail page with a title bar whose right text opens
 * EditColorBordActivity (extra "color_bord_detail"); the board is reloaded on return. Own boards
 * can't be favourited.
 */
public class MyColorBordDetailsActivity extends ColorBordDetailsActivity {

    private static final int REQUEST_EDIT = 1001;

    CommonTitleBar mTitleBar;
    private ColorBordDetailBean mDetailBean;

    @Override
    protected String setActivityPageName() {
        return "我的色板详情";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_color_bord_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    if (mDetailBean == null) {
                        return;
                    }
                    Intent intent = new Intent(MyColorBordDetailsActivity.this, EditColorBordActivity.class);
                    intent.putExtra("color_bord_detail", mDetailBean);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            }
        });
    }

    @Override
    public void setView(ColorBordDetailBean bean) {
        mDetailBean = bean;
        super.setView(bean);
    }

    @Override
    public boolean getIsMyColorBoard() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            // The edit screen saves and closes; load the board again to show the changes.
            initData();
        }
    }
}
