/*
 * Shared base for picture detail screens. initView reads the push flag, creates the permission
 * dialog for push launches and builds the same five-row popup menu. It then copies the launch
 * extras into protected fields with their defaults, logging most of them. When a PalletBean is
 * passed, its color groups are flattened into colorGroupList, one map per group. Popup rows go
 * through onClick to overridable hooks that by default only dismiss the popup. checkPower and
 * setDialog show a blocking dialog chosen from the login state and mIsPower, and onResume runs
 * this check again for push launches after the first showing.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePicDetailsActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Prefixed to every log line written from initView, so these entries can be filtered together.
     */
    public static final String TAG = "puyaCheer_BasePicDetailsActivityNew  ";
    protected Intent mIntent;
    protected String mChannel;
    protected String mColumn;
    protected String mSubColumn;
    protected String mTid;
    protected String mPicCount;
    protected int mPosition;
    /**
     * Replaced in initView by the is_try extra, which falls back to this same value when absent.
     */
    protected int mIsTry = 888;
    /**
     * Filled from is_power. The default 0 is the case that checkPower answers with the
     * no-viewing-permission message.
     */
    protected int mIsPower = 0;
    protected Gson mGson;
    /**
     * While true, onResume skips the permission check. Nothing here clears it, so a subclass
     * decides when later resumes check again.
     */
    protected boolean isFirstShow = true;
    protected boolean mIsFromClothes;
    /**
     * While true, onResume also skips the check. Only subclasses change it.
     */
    protected boolean isFromEventBus = false;
    protected boolean mIsComeFromPush;
    protected boolean mIsFromList;
    protected int type = 1;
    protected boolean mIsHaveTheme;
    protected String mPanTongCode;
    protected int view_type = 1;
    protected int mPage;
    protected int mIsAttach;
    protected boolean mRightIconIsOpen;
    /**
     * Both lists are null when the intent carries no filter_id or filter_key extra.
     */
    protected ArrayList<String> mIdList;
    protected ArrayList<String> mKeyNameList;
    protected String mMColorValue;
    protected boolean mIsFromPallet;
    protected String mPalletId;
    /**
     * 鞋子配件，是否显示拼接
     */
    protected boolean mIsShoesPinJie;
    /**
     * Stays "1" unless the chanene_type extra is present and non-empty. Both null and "" keep this
     * default.
     */
    protected String mChanneltype = "1";
    protected String mPanTongRGB;
    protected String mPanTongNAME;
    protected String mPanTongID;
    protected String mTagId;

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsComeFromPush && !isFirstShow && !isFromEventBus) {
            // Reached only for push launches, the one case where initView created mAlertDialog.
            checkPower();
        }
    }

    @Override
    protected void initView() {
        //获取数据
        Intent intent = getIntent();
        mIsComeFromPush = intent.getBooleanExtra("is_from_push", false);
        if (mIsComeFromPush) {
            mAlertDialog = new AlertDialog.Builder(BasePicDetailsActivityNew.this).create();
        }
        // The popup is built before any extras are read, so it exists even if the null-intent
        // check below returns early.
        initPopupWindow();
        mGson = new Gson();
        mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        // A missing string extra comes back as null and is logged as "null" by string
        // concatenation. Primitive extras take the default given as the second argument.
        mChannel = mIntent.getStringExtra("channel");
        LogUtils.e(TAG + "  mChannel  :" + mChannel);
        mColumn = mIntent.getStringExtra("column");
        LogUtils.e(TAG + "  mColumn  :" + mColumn);
        mSubColumn = mIntent.getStringExtra("subcolumn");
        LogUtils.e(TAG + "  mSubColumn  :" + mSubColumn);
        mTid = mIntent.getStringExtra("tid");
        LogUtils.e(TAG + "  mTid  :" + mTid);
        mPicCount = mIntent.getStringExtra("pic_count");
        LogUtils.e(TAG + "  mPicCount  :" + mPicCount);
        // position defaults to 0 and page to 1, so a launch without these extras starts at the
        // first position of page 1.
        mPosition = mIntent.getIntExtra("position", 0);
        LogUtils.e(TAG + "  mPosition  :" + mPosition);
        mIsTry = mIntent.getIntExtra("is_try", 888);
        LogUtils.e(TAG + "  mIsTry  :" + mIsTry);
        mIsPower = mIntent.getIntExtra("is_power", 0);
        LogUtils.e(TAG + "  mIsPower  :" + mIsPower);
        // Boolean defaults differ: is_from_clothes and right_icon_is_open default to true, and
        // every other boolean extra here defaults to false.
        mIsFromClothes = mIntent.getBooleanExtra("is_from_clothes", true);
        LogUtils.e(TAG + "  mIsFromClothes  :" + mIsFromClothes);
        type = mIntent.getIntExtra("detail_type", 1);
        LogUtils.e(TAG + "  type  :" + type);
        mIsHaveTheme = mIntent.getBooleanExtra("is_have_theme", false);
        LogUtils.e(TAG + "  mIsHaveTheme  :" + mIsHaveTheme);
        mPage = mIntent.getIntExtra("page", 1);
        LogUtils.e(TAG + "  mPage  :" + mPage);
        mIsAttach = mIntent.getIntExtra("is_attach", 0);
        LogUtils.e(TAG + "  mIsAttach  :" + mIsAttach);
        mIsFromList = mIntent.getBooleanExtra("is_from_list", false);
        LogUtils.e(TAG + "  mIsFromList  :" + mIsFromList);
        mRightIconIsOpen = mIntent.getBooleanExtra("right_icon_is_open", true);
        LogUtils.e(TAG + "  mRightIconIsOpen  :" + mRightIconIsOpen);
        mIdList = mIntent.getStringArrayListExtra("filter_id");
        mKeyNameList = mIntent.getStringArrayListExtra("filter_key");
        LogUtils.e(TAG + "  mKeyNameList  :" + mKeyNameList);
        mPanTongCode = mIntent.getStringExtra("pan_tong_code");
        LogUtils.e(TAG + "  mPanTongCode  :" + mPanTongCode);
        mMColorValue = mIntent.getStringExtra("pan_tong_code_color");
        LogUtils.e(TAG + "  mMColorValue  :" + mMColorValue);
        mIsFromPallet = mIntent.getBooleanExtra("is_from_pallet", false);
        LogUtils.e(TAG + "  mIsFromPallet  :" + mIsFromPallet);
        mPalletId = mIntent.getStringExtra("pallet_id");
        LogUtils.e(TAG + "  mPalletId  :" + mPalletId);
        mIsShoesPinJie = mIntent.getBooleanExtra("is_show_pin_jie", false);
        LogUtils.e(TAG + "  mIsShoesPinJie  :" + mIsShoesPinJie);
        // These three are not logged on their own. They are logged together two lines below, under
        // the mIsShoesPinJie label.
        mPanTongRGB = mIntent.getStringExtra("PAN_TONG_RGB");
        mPanTongNAME = mIntent.getStringExtra("PAN_TONG_NAME");
        mPanTongID = mIntent.getStringExtra("PAN_TONG_ID");
        // The key is read twice: once to test for emptiness and once to store it.
        if (!TextUtils.isEmpty(mIntent.getStringExtra("chanene_type"))) {
            mChanneltype = mIntent.getStringExtra("chanene_type");
        }
        LogUtils.e(TAG + "  mIsShoesPinJie  :" + mPanTongRGB + "   " + mPanTongNAME + "  " + mPanTongID + "  mChanneltype =" + mChanneltype);
        is_color = mIntent.getBooleanExtra("is_color", false);
        // Casts the Serializable extra. It is null when the bean extra is absent, which skips the
        // color group loop below.
        mPalletBean = (PalletBean.ResultBean) mIntent.getSerializableExtra("bean");
        mColorId = mIntent.getStringExtra("colorID");
        // Example: a bean with two color groups adds two maps to colorGroupList, each with the
        // keys col, wid, name and id, in group order. A null color_group adds nothing.
        if (mPalletBean != null) {
            List<PalletBean.ResultBean.ColorGroupBean> color_group = mPalletBean.getColor_group();
            if (color_group != null) {
                for (int i = 0; i < color_group.size(); i++) {
                    PalletBean.ResultBean.ColorGroupBean colorGroupBean = color_group.get(i);
                    Map<String, Object> map = new HashMap<>();
                    map.put("col",colorGroupBean.getCol());
                    map.put("wid",colorGroupBean.getWid());
                    map.put("name",colorGroupBean.getName());
                    map.put("id",colorGroupBean.getId());
                    // Appended to the list created by the field initializer, keeping the group
                    // order.
                    colorGroupList.add(map);
                }
            }
        }
        // Read last and not logged. It is null when the launch carries no such extra.
        mTagId = mIntent.getStringExtra("inspriation_new_tag_id");
    }

    /**
     * Builds the same popup as the other detail base: five clickable rows, the collection icon and
     * text, the theme text, four divider lines and an image, all looked up in popup_layout rather
     * than in the activity layout.
     */
    private void initPopupWindow() {
        //分享的弹框
        mPopupWindowView = LayoutInflater.from(BasePicDetailsActivityNew.this).inflate(R.layout.popup_layout, null);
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
        mRl_collection.setOnClickListener(this);
        mRl_share.setOnClickListener(this);
        mRl_downLoad.setOnClickListener(this);
        mRl_theme.setOnClickListener(this);
        mRl_attch.setOnClickListener(this);
        //生成pop
        mPopupWindow = new PopupWindow(mPopupWindowView, SizeUtils.dp2px(108), SizeUtils.dp2px(127));
        mPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable with a non-null background lets an outside touch or the
        // back key dismiss the popup. Older platform versions ignore outside touches without a
        // background.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        // The dismiss listener does nothing, so closing the popup resets no state.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case are ignored. Each matched id calls an overridable hook.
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
        // The base hooks only close the popup. An override that skips super must close it itself
        // or it stays open.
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
        // Needs mAlertDialog to exist. checkPower calls show() first, so the dialog's own layout
        // is already installed, and setContentView below replaces it with the custom layout.
        Window window = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // With back and outside touches disabled, the user can only leave through the two buttons.
        mAlertDialog.setCancelable(false);
        window.setLayout(SizeUtils.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT); //设置窗口的大小
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.custom_dialog_login_now);
        TextView descView = (TextView) window.findViewById(R.id.custom_dialog_desc);
        TextView cancelView = (TextView) window.findViewById(R.id.custom_dialog_cancle);
        TextView mConfirm = (TextView) window.findViewById(R.id.custom_dialog_confirm);
        // size becomes the message body and string the confirm label, which the confirm handler
        // reads back as its action key.
        descView.setText(size);
        mConfirm.setText(string);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Declining closes the detail screen as well as the dialog.
                finish();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Only the two labels below trigger an action, and any other label just closes the
                // dialog. checkPower passes 立即登录 for logged-out users, so that path opens login.
                String string = mConfirm.getText().toString();
                if (string.equals("立即登录")) {
                    CheckPowerUtils.startLoginActivity(-1, BasePicDetailsActivityNew.this, null);
                } else if (string.equals("联系我们")) {
                    pushActivity(ContactUsActivity.class, false);
                }

            }
        });
    }

    public void checkPower() {
        // Logged-out users get the login prompt whatever mIsPower holds. Logged-in users get a
        // message chosen by mIsPower.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            // -2, -1 and 0 each show the dialog with a different message and a contact button. 1
            // closes a dialog that is still showing. Other values change nothing.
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
            // This label matches the login test in setDialog's confirm handler.
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

    /**
     * Created in initView only for push launches and null otherwise. checkPower and setDialog use
     * it directly, except in the mIsPower == 1 branch.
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
    /**
     * Set from the is_color extra, which defaults to false.
     */
    protected boolean is_color = false;
    /**
     * Taken from the bean extra. Its color groups fill colorGroupList during initView.
     */
    protected PalletBean.ResultBean mPalletBean;
    /**
     * Set from the colorID extra. It is null when that extra is absent.
     */
    protected String mColorId;
    //需要展示的颜色list
    protected List<Map<String, Object>> colorGroupList = new ArrayList<>();

}
