/*
 * Provides the shared shell for detail screens: a small popup menu with collection, share,
 * download, theme and attachment rows, plus a blocking permission dialog for screens opened from a
 * push. initView reads the is_from_push extra, creates the AlertDialog only for push launches, and
 * then builds the popup. Row taps go through onClick to protected hooks that subclasses override;
 * in this class each hook only dismisses the popup. checkPower chooses the dialog text from the
 * login state and mIsPower, and onResume runs it again for push launches after the first showing.
 */
package com.talravel.app.android._view.information.detail;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.mine.settings.ContactUsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.SizeUtils;

public abstract class BaseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onResume skips the permission check while this is true. Nothing in this class clears it, so
     * a subclass decides when later resumes check again.
     */
    protected boolean isFirstShow = true;
    /**
     * While true, onResume skips the permission check. Only subclasses change it.
     */
    protected boolean isFromEventBus = false;

    //是否试用
    protected int mIsTry = 888;
    //是否有权限
    protected int mIsPower = 0;
    //是否来自push
    protected boolean mIsComeFromPush;

    /**
     * Created in initView only when is_from_push is true, so it stays null for other launches.
     * checkPower and setDialog use it without a null check except in the mIsPower == 1 branch.
     */
    protected AlertDialog mAlertDialog;
    //弹框popWindow
    protected PopupWindow mPopupWindow;
    protected View mPopupWindowView;
    protected TextView mTv_collection;
    protected ImageView mIv_collection;
    //详情页底部弹框
    protected RelativeLayout mRl_share;
    protected RelativeLayout mRl_downLoad;
    protected RelativeLayout mRl_theme;
    protected RelativeLayout mRl_attch;
    protected RelativeLayout mRl_collection;
    protected TextView mTvTheme;
    protected View mLine1;
    protected View mLine2;
    protected View mLine3;
    protected View mLine4;
    protected ImageView mImageView;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only for push launches, which is also the only case where initView created
        // mAlertDialog.
        if (mIsComeFromPush && !isFirstShow && !isFromEventBus) {
            checkPower();
        }
    }

    @Override
    protected void initView() {
        //获取数据
        mIsComeFromPush = getIntent().getBooleanExtra("is_from_push", false);
        if (mIsComeFromPush) {
            mAlertDialog = new AlertDialog.Builder(BaseDetailActivity.this).create();
        }
        // Runs on every launch, so the popup and its row fields exist whether or not the screen
        // came from a push.
        initPopupWindow();
    }

    /**
     * 初始化popwindow
     */
    private void initPopupWindow() {
        //分享的弹框
        mPopupWindowView = LayoutInflater.from(BaseDetailActivity.this).inflate(R.layout.popup_layout, null);
        // The rows are looked up in the inflated popup view, not in the activity layout, so these
        // ids must exist in popup_layout.
        mRl_collection = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_collection);
        mRl_share = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_share);
        mRl_downLoad = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_downLoad);
        mRl_theme = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_theme);
        mRl_attch = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_attch);
        //收藏的文字改变
        mIv_collection = (ImageView) mPopupWindowView.findViewById(R.id.iv_collection);
        mTv_collection = (TextView) mPopupWindowView.findViewById(R.id.tv_collection);
        //有源数据
        mTvTheme = (TextView) mPopupWindowView.findViewById(R.id.tv_theme);
        mLine1 = mPopupWindowView.findViewById(R.id.line_1);
        mLine2 = mPopupWindowView.findViewById(R.id.line_2);
        mLine3 = mPopupWindowView.findViewById(R.id.line_3);
        mLine4 = mPopupWindowView.findViewById(R.id.line_4);
        mImageView = (ImageView) mPopupWindowView.findViewById(R.id.imageView);
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        mRl_collection.setOnClickListener(this);
        mRl_share.setOnClickListener(this);
        mRl_downLoad.setOnClickListener(this);
        mRl_theme.setOnClickListener(this);
        mRl_attch.setOnClickListener(this);
        //生成pop
        mPopupWindow = new PopupWindow(mPopupWindowView, SizeUtils.dp2px(108), SizeUtils.dp2px(127));
        mPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable with a non-null background lets a touch outside or the
        // back key dismiss the popup. Without a background drawable, older platform versions
        // ignore outside touches.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        // The dismiss listener does nothing, so no state is reset when the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case are ignored. Each matched id goes to a protected hook that a
        // subclass can override.
        switch (v.getId()) {
            case R.id.rl_attch:
                initGotoAttch();
                break;
            case R.id.rl_collection:
                initPostCollection();
                break;
            case R.id.rl_downLoad:
                initDownLoad();
                break;
            case R.id.rl_share:
                initPostShare();
                break;
            case R.id.rl_theme:
                initGotoTheme();
                break;
        }
    }

    /**
     * 查看附属图
     */
    protected void initGotoAttch() {
        // The base hook only closes the popup. An override that does not call super leaves the
        // popup open.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 跳转到有源宿主
     */
    protected void initGotoTheme() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 下载
     */
    protected void initDownLoad() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 分享
     */
    protected void initPostShare() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 收藏
     */
    protected void initPostCollection() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 详情页列表报错弹框类
     */
    public void setDialog(String size, String string) {
        // Needs mAlertDialog to exist. checkPower calls show() before this method, so the dialog's
        // own layout is already installed, and setContentView below replaces it with the custom
        // layout instead of being overwritten later.
        Window window = mAlertDialog.getWindow();
        // With back and outside touches disabled, the only ways out are the two buttons: cancel
        // closes the screen, and confirm keeps it open.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        window.setLayout(SizeUtils.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT); //设置窗口的大小
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_login_now);
        TextView descView = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView cancelView = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView mConfirm = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // size becomes the message body and string the confirm label. The label is also read back
        // in the confirm handler to choose the action.
        descView.setText(size);
        mConfirm.setText(string);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                finish();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // The action is picked by comparing the label text. Either login label opens
                // login, the contact label opens ContactUsActivity, and any other label only
                // closes the dialog.
                String string = mConfirm.getText().toString();
                if (string.equals("立即登录") || string.equals("登录/注册")) {
                    CheckPowerUtils.startLoginActivity(-1, BaseDetailActivity.this, null);
                } else if (string.equals("联系我们")) {
                    pushActivity(ContactUsActivity.class, false);
                }

            }
        });
    }

    /**
     * 作权限判断
     */
    public void checkPower() {
        // Logged-out users always get the login prompt, whatever mIsPower holds. Logged-in users
        // get a message chosen by mIsPower.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            // -2, -1 and 0 each show the dialog with a different message and a contact button. 1
            // closes a dialog that is still showing. Any other value leaves the dialog as it is.
            switch (mIsPower) {
                case -2:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                    break;
                case -1:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 0:
                    mAlertDialog.show();
                    setDialog("暂无浏览权限", "联系我们");
                    break;
                case 1:
                    // This is the only branch that allows a null dialog.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        } else {
            mAlertDialog.show();
            // For the tap to open login, this label must equal one of the strings the confirm
            // handler tests.
            setDialog(getResources().getString(R.string.list_data_messages), "登录/注册");
        }
    }

}
