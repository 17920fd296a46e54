/*
 * Home screen that routes taps to other screens. Each channel entry (clothes, shoes and bags,
 * fashion circle, education) goes through openChannel, which starts one ClothesHomePageActivity
 * with a page number; the avatar, scanner and points entries push their own activities. Only the
 * scanner checks the sign-in state first. initView does nothing, so the banner and texts show only
 * what the layout gives them.
 */
package com.talravel.app.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.ui.clothes.ClothesHomePageActivity;
import com.talravel.app.android.ui.user.MyIntegralActivity;
import com.talravel.app.android.ui.user.UserCenterActivity;
import com.talravel.app.android.utils.ToastUtils;
import com.youth.banner.Banner;

/**
 * 首页 (old generation), opened by SplashActivity: the entries to clothes, shoes and bags,
 * education, the fashion circle ("more") and points, the user centre on the left of the title bar
 * and the QR scanner on its right.
 */
public class HomeNewActivity extends BaseActivity {

    /**
     * ButterKnife fills these from activity_home_new when the activity is bound; each id must
     * exist in that layout with a compatible view type, or binding throws.
     */
    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_right_icon)
    ImageView mTitleBarRightIcon;
    @BindView(R.id.title_bar_right_click)
    RelativeLayout mTitleBarRightClick;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.view_pager)
    Banner mViewPager;
    @BindView(R.id.fashion_cloths)
    LinearLayout mFashionCloths;
    @BindView(R.id.fashion_shoes)
    LinearLayout mFashionShoes;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.more)
    RelativeLayout mMore;
    @BindView(R.id.home_integral)
    RelativeLayout mHomeIntegral;
    @BindView(R.id.home_education)
    LinearLayout mHomeEducation;

    @Override
    protected int setLayout() {
        // The layout whose views the BindView fields and OnClick ids refer to; changing it means
        // keeping every id above in the new layout.
        return R.layout.activity_home_new;
    }

    @Override
    protected void initView() {
    }

    /** ClothesHomePageActivity's "current_page": 1 clothes, 2 shoes and bags, 3 fashion circle, 4 education. */
    private void openChannel(int page) {
        Intent intent = new Intent(this, ClothesHomePageActivity.class);
        intent.putExtra("current_page", page);
        startActivity(intent);
    }

    /**
     * Only ids in this list reach the switch, so a new entry needs both its id here and a case
     * below; an id listed without a case is silently ignored.
     */
    @OnClick({R.id.title_bar_back_btn, R.id.title_bar_right_click, R.id.fashion_cloths, R.id.fashion_shoes, R.id.more, R.id.home_integral, R.id.home_education})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                pushActivity(UserCenterActivity.class, false);
                break;
            case R.id.title_bar_right_click:
                // The scanner is for signed-in users only.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    pushActivity(QRCodeActivity.class, false);
                } else {
                    ToastUtils.showShort("您现在是游客身份，暂时无法使用扫一扫功能，建议立即登录！");
                }
                break;
            case R.id.fashion_cloths:
                // Example: tapping fashion_shoes runs openChannel(2), so ClothesHomePageActivity
                // starts with current_page = 2 and opens on shoes and bags.
                openChannel(1);
                break;
            case R.id.fashion_shoes:
                openChannel(2);
                break;
            case R.id.more:
                openChannel(3);
                break;
            case R.id.home_education:
                openChannel(4);
                break;
            // Unlike the scanner, the points screen opens for guests too; no sign-in check is
            // made.
            case R.id.home_integral:
                pushActivity(MyIntegralActivity.class, false);
                break;
        }
    }

    /** A tap on the page outside the entries does nothing. */
    @OnClick
    public void onViewClicked() {
    }
}
