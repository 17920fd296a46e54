/*
 * Shows a single color whose details arrive as extras on the launching Intent. initData copies
 * those extras into fields, fills the name and number text, and paints the status bar and root
 * layout with the parsed color. onViewClicked then acts on the same fields: back closes the
 * screen, and the collocation button forwards the extras to one of two screens, or to login when
 * the user is signed out. The save button captures the root layout as a bitmap and stores it in
 * the gallery. The forwarded fields stay null or at their defaults until initData has run.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info7_2.PanTongSearchColorNewActivity;
import com.talravel.app.android._view.home.PanTongColorRelativeCollocationActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.FontIconView;

public class PanTongDetailsActivity extends BaseActivity {

    @BindView(R.id.pan_tong_color_name)
    TextView mPanTongColorName;
    @BindView(R.id.pan_tong_color_num)
    TextView mPanTongColorNum;
    @BindView(R.id.pan_tong_back)
    FontIconView mPanTongBack;
    @BindView(R.id.pan_tong_color_rgb)
    TextView mPanTongColorRgb;

    /**
     * The four mPan_tong_* strings, mPanTongRgbNew, mNewChannel and mNewType are copied from the
     * Intent in initData and passed on unchanged by the collocation click.
     */
    private String mPan_tong_rgb;
    private String mPan_tong_num;
    private String mPan_tong_id;
    private String mPan_tong_title;
    @BindView(R.id.root_pant)
    RelativeLayout root;
    /**
     * These defaults are replaced in initData, and mNewChannel may become null there; the click
     * branch uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mNewChannel = "";
    private int mNewType = 0;
    private String mPanTongRgbNew = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_spiration_pantong_details_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }


    @OnClick({R.id.pan_tong_back, R.id.pan_tong_collocation,R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pan_tong_back:
                finish();
                break;
            case R.id.pan_tong_collocation:
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    // The search screen is chosen only when channel is non-empty and type is
                    // exactly 3. For example, channel "a" with type 3 goes to search, while
                    // channel "a" with type 0, or an empty channel with type 3, goes to the
                    // collocation screen.
                    if (!TextUtils.isEmpty(mNewChannel) && mNewType == 3) {
                        Intent intent = new Intent(this, PanTongSearchColorNewActivity.class);
                        intent.putExtra("pan_tong_rgb", mPan_tong_rgb);
                        intent.putExtra("pan_tong_name", mPan_tong_num);
                        intent.putExtra("pan_tong_id", mPan_tong_id);
                        intent.putExtra("pan_tong_title", mPan_tong_title);
                        intent.putExtra("channel", mNewChannel);
                        intent.putExtra("type", mNewType);
                        startActivity(intent);
                    } else {
                        // Unlike the search branch, this branch also forwards pan_tong_color_rgb.
                        Intent intent = new Intent(this, PanTongColorRelativeCollocationActivity.class);
                        intent.putExtra("pan_tong_rgb", mPan_tong_rgb);
                        intent.putExtra("pan_tong_name", mPan_tong_num);
                        intent.putExtra("pan_tong_id", mPan_tong_id);
                        intent.putExtra("pan_tong_title", mPan_tong_title);
                        intent.putExtra("pan_tong_color_rgb", mPanTongRgbNew);
                        intent.putExtra("channel", mNewChannel);
                        intent.putExtra("type", mNewType);
                        startActivity(intent);
                    }

                } else {
                    // A signed-out user gets the login screen and no color screen is opened.
                    CheckPowerUtils.startLoginActivity(-1, PanTongDetailsActivity.this, null);
                }

                break;
            case R.id.save_tv:
                // hide the back icon so it is not part of the saved image
                mPanTongBack.setVisibility(View.GONE);
                Bitmap bitmap = ImageUtils.view2Bitmap(root);
                new AsynDownLoagPic(mContext).saveImageToGallery(mContext, bitmap);
                // The icon is shown again straight after the capture, so the visible screen is
                // unchanged.
                mPanTongBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The "pan_tong_num" extra fills the name view, while "pan_tong_name" is stored in
        // mPan_tong_num and shown in the number view.
        String text = intent.getStringExtra("pan_tong_num");
        // A null or empty extra becomes "", so the view never shows the text "null".
        mPanTongColorName.setText((TextUtils.isEmpty(text) ? "" : text) + "");
        mPan_tong_rgb = intent.getStringExtra("pan_tong_rgb");
        mPan_tong_num = intent.getStringExtra("pan_tong_name");
        mPan_tong_id = intent.getStringExtra("pan_tong_id");
        mPan_tong_title = intent.getStringExtra("pan_tong_title");
        mPanTongRgbNew = intent.getStringExtra("pan_tong_color_rgb");
        // The number view shows the number, two spaces, then the rgb string.
        mPanTongColorNum.setText((TextUtils.isEmpty(mPan_tong_num) ? "" : mPan_tong_num) + "  " + mPan_tong_rgb);
        // If Color.parseColor throws on a missing or malformed string, the error is logged and the
        // status bar and background keep their layout colors; the extras below are still read.
        try {
            setStatusBarColor(Color.parseColor(mPan_tong_rgb));
            root.setBackgroundColor(Color.parseColor(mPan_tong_rgb));

        } catch (Exception e) {
            LogUtils.e(mPan_tong_rgb + e.toString());
        }
        // Channel and type are only read on click, so reading them after the color work is
        // harmless; type defaults to 0 when absent.
        mNewChannel = intent.getStringExtra("channel");
        mNewType = intent.getIntExtra("type", 0);
    }
}
