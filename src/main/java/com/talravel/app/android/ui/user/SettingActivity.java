/*
 * Settings screen for the current user. initView looks up the rows, fills the picture-quality and
 * cache-size labels, registers with EventTools and attaches the row listeners in initListener.
 * Those rows open sub-screens, clear caches through a dialog with two choices, check for updates,
 * log out, or open a share board. A completed share by a logged-in user is reported to the
 * integral endpoint and may show a short animated points dialog. The EventTools registration made
 * in initView is paired with unregister in onDestroy, and a FINISH_ACTIVITY event closes this
 * screen.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.ShareGetJIFenBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.AppUpdateUtils;
import com.talravel.app.android.utils.DataCleanUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.LikeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {

    protected TextView mTitle;

    private RelativeLayout mAboutUs, mExit, mSwitchPictureQuality, mClearSize, mFeedBack, mModifyPsw, mUpdate, mShare, mContactUs;
    private TextView mPictureQuality, mCacheSize;
    /**
     * Request code for SwitchPicQualityActivity; its "type" result is applied in onActivityResult.
     */
    private int SWITCH_PICTURE_QUALITY = 1;
    /**
     * Counts taps on the title to reveal the environment text; it is reset to 1 each time that
     * text is shown.
     */
    private int counter = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("mill--initView>" + System.currentTimeMillis());
        mTitle.setText("设置");
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                // Example: from 0, the ninth tap makes counter 9, which is greater than 8, so the
                // text shows and counter becomes 1. After that, each further 8 taps show it again.
                if (counter > 8) {
                    showMessage(URLs.environment_text);
                    counter = 1;
                }
            }
        });
        // Paired with unregister in onDestroy; while registered, this activity receives the
        // FINISH_ACTIVITY message it sends on logout.
        EventTools.getInstance().register(this);
        mAboutUs = findViewById(R.id.about_us);
        mExit = findViewById(R.id.exit);
        mSwitchPictureQuality = findViewById(R.id.switch_picture_quality);
        mPictureQuality = findViewById(R.id.picture_quality_text);
        String mPictureQuality1 = AppManager.getInstance().getUserInfo().getPictureQuality();
        // TextUtils.isEmpty is true for both null and "", so either one shows the default
        // smart-mode label.
        if (TextUtils.isEmpty(mPictureQuality1)) {
            mPictureQuality.setText("智能模式");
        } else {
            mPictureQuality.setText(mPictureQuality1);
        }
        mClearSize = findViewById(R.id.clear_cache);
        mCacheSize = findViewById(R.id.cache_size);
        try {
            mCacheSize.setText(DataCleanUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            // The label falls back to the no-cache text, which the clear-cache click later
            // compares against by exact string.
            mCacheSize.setText("暂无缓存数据");
        }
        mFeedBack = findViewById(R.id.feed_back);
        mModifyPsw = findViewById(R.id.change_psw);
        mUpdate = findViewById(R.id.setting_app_update);
        mShare = findViewById(R.id.setting_share);
        mContactUs = findViewById(R.id.setting_contact_us);
        initListener();
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        switch (event.getMessageType()) {
            case EventTools.FINISH_ACTIVITY:
                finish();
                break;
        }
    }

    protected void initListener() {
        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(SettingsAboutUsActivity.class, false);
            }
        });
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the token and customer id. The password is kept only when
                // remember-password is checked. The user info is saved before FINISH_ACTIVITY goes out.
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                mUserInfo.setToken("");
                mUserInfo.setCustomer_id("");
                if (!mUserInfo.isCheckRememberPsw()) {
                    mUserInfo.setPassword("");
                }
                mUserInfo.setLogin(false);
                AppManager.getInstance().saveUserInfo(mUserInfo);
                EventTools.getInstance().sendEventMessage(EventTools.FINISH_ACTIVITY);
                finish();
            }
        });
        mSwitchPictureQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SettingActivity.this, SwitchPicQualityActivity.class);
                // Started for a result so the chosen quality can update the label without
                // reloading user info.
                startActivityForResult(mIntent, SWITCH_PICTURE_QUALITY);
            }
        });
        mClearSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-cache check is a text comparison, so it depends on the label holding
                // exactly the string set in initView or after a clear.
                if (mCacheSize.getText().toString().trim().equals("暂无缓存数据")) {
                    showMessage("暂无缓存数据");
                } else {
                    // The dialog's two callbacks serve as the two clear choices. onCancel clears
                    // with mode 1 and onConfirm with mode 2; what each mode removes is decided in
                    // DataCleanUtils.
                    DialogUtils.showDialogCanSetOptions(SettingActivity.this, "提示", "请选择清除的缓存类型!", false, false, "清除缓存", "清除文件缓存", "清除所有缓存", new DialogOnClickListener() {
                        @Override
                        public void onCancel() {
                            // On an exception a failure message is shown and the success message,
                            // empty label and flag are skipped.
                            try {
                                DataCleanUtils.clearAllCache(SettingActivity.this, 1);
                                ScanHistoryUtils.destoryAllScanHistory();
                                //当清理完缓存之后,将美衣坐标清零
                                ScanHistoryUtils.cleanChannalPosition();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("清理失败");
                                return;
                            }
                            showMessage("清理成功");
                            mCacheSize.setText("暂无缓存数据");
                            // The flag is set after either clear choice succeeds.
                            SharedPrefsUtils.setBoolean("CLEAN_CLICK_CACHE",true);
                        }

                        @Override
                        public void onConfirm() {
                            try {
                                // This choice deletes scan history before clearing the cache, so
                                // if clearAllCache throws, the history is already gone even though
                                // the failure message is shown.
                                ScanHistoryUtils.destoryAllScanHistory();
                                DataCleanUtils.clearAllCache(SettingActivity.this, 2);
                                ScanHistoryUtils.cleanChannalPosition();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("清理失败");
                                return;
                            }
                            showMessage("清理成功");
                            mCacheSize.setText("暂无缓存数据");
                            SharedPrefsUtils.setBoolean("CLEAN_CLICK_CACHE",true);
                        }
                    });
                }
            }
        });
        mFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(FeedBackActivity.class, false);
            }
        });
        mModifyPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ModifyPswActivity.class, false);
            }
        });
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update checking is delegated to AppUpdateUtils with this activity as context.
                AppUpdateUtils.getInstance().checkUpdate(SettingActivity.this, true, false);
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a web-link share card with a thumbnail, title and description, limits the
                // board to four platforms, and routes the outcome to umShareListener.
                ShareBoardConfig config = new ShareBoardConfig();  //分享面板配置
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                String url = "http://app.example/Down";
                UMImage thumb = new UMImage(SettingActivity.this, R.mipmap.share_diction_logo);  //图片资源
                UMWeb web = new UMWeb(url);
                web.setTitle("Diction");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("时尚行业首款APP，捕捉并激发你的时尚灵感，更多资讯内容尽在Diction！");//描述
                new ShareAction(SettingActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).withMedia(web).open(config);
            }
        });
        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ContactUsActivity.class, false);
            }
        });

    }

    /**
     * Share callbacks: only a successful result by a logged-in user triggers the network call, and
     * only an error shows a message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logged-out users can share, but nothing is reported to the server for them.
            if (AppManager.getInstance().getUserInfo().isLogin()) {
                String url = URLs.getUserIntegralSign();
                Params params = Params.createParams();
                params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
                params.add("get_behavior", "3");
                params.add("title", "示例资讯");
                // The response is parsed as ShareGetJIFenBean, which onReqSuccess casts back from
                // BaseBean.
                HttpManager.getInstance().doPostParams(SettingActivity.this, url, params, ShareGetJIFenBean.class, 100, "1", new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        // UPDATE_INTEGRAL is sent on every successful response, before the result is
                        // inspected.
                        EventTools.getInstance().sendEventMessage(EventTools.UPDATE_INTEGRAL);
                        ShareGetJIFenBean bean = (ShareGetJIFenBean) successBean;
                        // The points dialog appears only when the result carries a non-empty
                        // shareCircle value, which is shown as the points earned.
                        if (null != bean && null != bean.getResult()) {
                            if (!TextUtils.isEmpty(bean.getResult().getShareCircle())) {
                                showDialogAnimation(bean.getResult().getShareCircle());
                            }
                        }
                    }

                    @Override
                    public void onReqError(BaseBean errorBean) {
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable may be null, so its message is logged only when one is present.
            Toast.makeText(SettingActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    //分享获得积分后的动画提示
    private void showDialogAnimation(String shareJiFen) {
        // Size, background and content are set on the window after show(), so they replace the
        // dialog's default look with the 160dp square like_view layout.
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        // Touches outside do not close the dialog, but the back key still can.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);
        Window mWindow = mAlertDialog.getWindow();
        mWindow.setLayout(DensityUtils.dp2px(this, 160), DensityUtils.dp2px(this, 160));
        mWindow.setBackgroundDrawableResource(R.color.trans);
        mWindow.setContentView(R.layout.like_view);
        LikeView likeView = mWindow.findViewById(R.id.likeView);
        TextView sharePoint = mWindow.findViewById(R.id.get_point);
        sharePoint.setText("通过分享获得" + shareJiFen + "个积分");
        likeView.setVisibility(View.VISIBLE);
        likeView.startViewMotion();
        // Posted on likeView, so the dialog closes on the main thread 2600 ms after the animation
        // starts, even if nothing is tapped.
        likeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.dismiss();
            }
        }, 2600);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty "type" from the quality screen updates the label; an empty or missing
        // value keeps the old text.
        if (requestCode == SWITCH_PICTURE_QUALITY && resultCode == RESULT_OK) {
            if (null != data) {
                String mType = data.getStringExtra("type");
                if (!TextUtils.isEmpty(mType)) {
                    mPictureQuality.setText(mType);
                }
            }
        }
        // Every result is forwarded to the share SDK whatever the request code, so it can complete
        // flows that it started through other activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
