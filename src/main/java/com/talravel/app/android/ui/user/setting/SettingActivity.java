/*
 * Runs the settings screen. initView binds the views, shows the stored picture quality and the
 * cache size, registers with the event bus and wires the click handlers. onResume then switches
 * between the logged-in profile header and the login prompt each time the screen comes back.
 * Profile data is read from the user info held by AppManager, and event-bus messages reload the
 * avatar or nickname or close the screen. onActivityResult takes the picture-quality label
 * returned by SwitchPicQualityActivity and forwards every result to the Umeng share API, which
 * onDestroy releases along with the event-bus registration.
 */
package com.talravel.app.android.ui.user.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.ui.LoginActivity;
import com.talravel.app.android.ui.user.MyCollection;
import com.talravel.app.android.ui.user.MyFootPrintActivity;
import com.talravel.app.android._view.mine.userinfo.UserInfoActivity;
import com.talravel.app.android.utils.AppUpdateUtils;
import com.talravel.app.android.utils.DataCleanUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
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

    private LinearLayout mLoginedView;//已登录的布局
    private RelativeLayout mUnLoginedView;//未登录的布局
    private RelativeLayout mAboutUs;//关于我们
    private RelativeLayout mUpdate;//检查更新
    private RelativeLayout mfootPrint;//我的足迹
    private RelativeLayout mContactUs;//联系我们
    private RelativeLayout mShare;//分享

    private LinearLayout mExit;//退出

    private TextView mLoginNow;//立即登录

    private RelativeLayout mSwitchPictureQuality;//选择图片质量布局
    private TextView mPictureQuality;//图片质量选项(文字)

    private RelativeLayout mClearSize;//清空缓存
    private TextView mCacheSize;//缓存大小

    private RelativeLayout mFeedBack;//意见反馈布局

    private RelativeLayout mModifyPsw;//修改密码

    private RelativeLayout mMyCollection;//我的收藏

    //用户登录
    private SimpleDraweeView mSettingHead;//头像
    private TextView mSettingName;//昵称
    private TextView mSettingPhone;//手机号
    private TextView mSettingVip;//vip级别

    /**
     * Request code for the picture-quality picker; onActivityResult only updates the quality label
     * when the returned request code equals this value (1).
     */
    private int SWITCH_PICTURE_QUALITY = 1;
    @Override
    protected int createLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("mill--initView>"+System.currentTimeMillis());
        mTitle.setText("设置");

        // Registration lets onEventMainThread receive bus messages while the screen exists;
        // onDestroy undoes it, so each created instance registers exactly once.
        EventTools.getInstance().register(this);

        mLoginedView = (LinearLayout) findViewById(R.id.logined_view);
        mUnLoginedView = (RelativeLayout) findViewById(R.id.unlogined_view);

        mAboutUs = (RelativeLayout) findViewById(R.id.about_us);
        mExit = (LinearLayout) findViewById(R.id.exit);

        mLoginNow = (TextView) findViewById(R.id.login_now);

        mSwitchPictureQuality = (RelativeLayout) findViewById(R.id.switch_picture_quality);
        mPictureQuality = (TextView) findViewById(R.id.picture_quality_text);
        //设置图片质量
        String pictureQuality = AppManager.getInstance().getUserInfo().getPictureQuality();
        // An empty stored value shows "智能模式", the same mode SwitchPicQualityActivity turns on when
        // nothing is stored, so the label and the picker agree.
        if (TextUtils.isEmpty(pictureQuality)) this.mPictureQuality.setText("智能模式");
        else this.mPictureQuality.setText(pictureQuality);

        mClearSize = (RelativeLayout) findViewById(R.id.clear_cache);
        mCacheSize = (TextView) findViewById(R.id.cache_size);
        // The cache-size lookup may throw; the fallback text "暂无缓存数据" is also the sentinel the
        // clear-cache handler compares against to decide there is nothing to clean.
        try {
            mCacheSize.setText(DataCleanUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            mCacheSize.setText("暂无缓存数据");
        }

        mFeedBack = (RelativeLayout) findViewById(R.id.feed_back);
        mfootPrint = (RelativeLayout) findViewById(R.id.setting_foot_print);

        mModifyPsw = (RelativeLayout) findViewById(R.id.change_psw);

        mSettingHead = (SimpleDraweeView) findViewById(R.id.setting_head);
        mSettingName = (TextView) findViewById(R.id.setting_name);
        mSettingPhone = (TextView) findViewById(R.id.setting_phone);
        mSettingVip = (TextView) findViewById(R.id.setting_vip);

        mUpdate = (RelativeLayout) findViewById(R.id.setting_app_update);
        mShare = (RelativeLayout) findViewById(R.id.setting_share);

        mMyCollection = (RelativeLayout) findViewById(R.id.my_collection);

        // Profile fields are filled in onResume when logged in. Later avatar or nickname changes
        // come through onEventMainThread.

        mContactUs = (RelativeLayout) findViewById(R.id.setting_contact_us);
        // Must run after every findViewById above, because initListener dereferences each of these
        // fields and would throw on any still-null view.
        initListener();
    }

    /**
     * 设置已登录用户的显示信息
     */
    private void setLoginedView() {

        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        com.apkfuns.logutils.LogUtils.e("设置头像url = " + userInfo.getHead());
        //设置头像
        if (!TextUtils.isEmpty(userInfo.getHead())) ImageLoadUtils.loadImage(mSettingHead, userInfo.getHead());
        else {
            //默认头像
            String url = "res://com.talravel.app.android/" + R.drawable.default_avatar;
            ImageLoadUtils.loadImage(mSettingHead,url);
        }
        //设置昵称
        if (!TextUtils.isEmpty(userInfo.getNickName())) mSettingName.setText(userInfo.getNickName());
        else mSettingName.setText("Diction");
        //电话号码
        if (!TextUtils.isEmpty(userInfo.getPhone())) mSettingPhone.setText("手机号码：" + userInfo.getPhone());
        //vip
        if (!TextUtils.isEmpty(userInfo.getVip())) mSettingVip.setText(userInfo.getVip());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume, so coming back from LoginActivity shows the profile header
        // and the exit button, while a logged-out state hides both and shows the login prompt
        // instead.
        boolean isLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (isLogin) {
            setLoginedView();
            mLoginedView.setVisibility(View.VISIBLE);
            mUnLoginedView.setVisibility(View.GONE);
            mExit.setVisibility(View.VISIBLE);
        } else {
            mLoginedView.setVisibility(View.GONE);
            mUnLoginedView.setVisibility(View.VISIBLE);
            mExit.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message type 15 closes the screen; the exit handler below sends this same type. Types 12
        // and 3 refresh only the avatar or only the nickname from the stored user info.
        if (event.getMessageType() == 15) this.finish();
        else if (event.getMessageType() == 12) {
            com.apkfuns.logutils.LogUtils.e("----------设置更新头像----------");
            //设置头像
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            // Unlike setLoginedView, an empty avatar here leaves the current image in place
            // instead of loading the default.
            if (!TextUtils.isEmpty(userInfo.getHead())) ImageLoadUtils.loadImage(mSettingHead, userInfo.getHead());
        }else if (event.getMessageType() == 3){
            com.apkfuns.logutils.LogUtils.e("----------设置更新用户名----------");
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getNickName())) mSettingName.setText(userInfo.getNickName());
        }
    }

    protected void initListener() {
        //关于我们
        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(AboutUsActivity.class, false);
            }
        });
        //退出当前登录账号
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout only clears the login flag and persists the user info; the rest of the
                // stored fields, including picture quality, are kept.
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                userInfo.setLogin(false);
                AppManager.getInstance().saveUserInfo(userInfo);

                // Broadcast before finishing so other registered screens can react to the logout;
                // this activity also receives it and closes through onEventMainThread.
                EventTools.getInstance().sendEventMessage(15);

                SettingActivity.this.finish();
            }
        });
        //立即登录
        mLoginNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(LoginActivity.class, false);
            }
        });
        //我的足迹
        mfootPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.pushActivity(MyFootPrintActivity.class,false);
            }
        });
        //选择图片质量
        mSwitchPictureQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入选择界面（实现回调）
                Intent intent = new Intent(SettingActivity.this, SwitchPicQualityActivity.class);
                // The result comes back in onActivityResult under SWITCH_PICTURE_QUALITY; the
                // picker has already saved the choice, so only the label needs refreshing here.
                startActivityForResult(intent,SWITCH_PICTURE_QUALITY);
            }
        });
        //清空缓存
        mClearSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice of dialog rests on the displayed text, not on a fresh size query, so
                // it depends on the label staying in sync with the cache.
                String s = mCacheSize.getText().toString().trim();
                if (s.equals("暂无缓存数据")){
                    // Informational dialog only: both callbacks are empty, so either button just
                    // dismisses it.
                    DialogUtils.showDialog(SettingActivity.this, null, "暂无缓存数据，暂时不用清理哦", true, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onClickCancelBtn() {
                        }

                        @Override
                        public void onClickConfirmBtn() {
                        }
                    });
                }else{
                    DialogUtils.showDialog(SettingActivity.this, null, "确定清理缓存？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onClickCancelBtn() {
                        }

                        @Override
                        public void onClickConfirmBtn() {
                            // After clearing, the label is set to the sentinel text, so a second
                            // tap shows the informational dialog instead of asking to clean again.
                            DataCleanUtils.clearAllCache(SettingActivity.this);
                            showMessage("清理成功");
                            mCacheSize.setText("暂无缓存数据");
                        }
                    });
                }
            }
        });
        //意见反馈
        mFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(FeedBackActivity.class, false);
            }
        });
        //修改密码
        mModifyPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ModifyPswActivity.class, false);
            }
        });
        //修改个人信息
        mLoginedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.pushActivity(UserInfoActivity.class,false);
            }
        });
        //版本更新
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateUtils.getInstance().checkUpdate(SettingActivity.this,true, false);
            }
        });
        //分享友盟
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share board is built with no background shape behind its items, and it
                // offers four platforms. The shared item is a web link with a title, description
                // and a thumbnail from the app's mipmap logo. The outcome is reported through
                // umShareListener.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

                String url = "http://app.example/client/android/mobile/app.apk";
                UMImage umImage = new UMImage(SettingActivity.this, R.mipmap.share_diction_logo);

                UMWeb web = new UMWeb(url);
                web.setTitle("Diction");//标题
                web.setThumb(umImage);  //缩略图
                web.setDescription("时尚行业首款APP，捕捉并激发你的时尚灵感，更多资讯内容尽在Diction！");//描述

                new ShareAction(SettingActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .open(config);
            }
        });
        //我的收藏
        mMyCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(MyCollection.class, false);
            }
        });
        //联系我们
        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ContactUsActivity.class,false);
            }
        });
    }



    /**
     * Only success and error give feedback: each shows a toast, and an error also logs the
     * throwable's message when one is supplied. Start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(SettingActivity.this, "分享成功" , Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SettingActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //图片质量设置回调
        if (requestCode == SWITCH_PICTURE_QUALITY){
            if (resultCode == RESULT_OK && data != null) {
                String type = data.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) mPictureQuality.setText(type);
            }
        }

        // Forwarded for every request code, including the picker's, so the share SDK can finish
        // handling results from the platform screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initView, and releasing the share API
        // frees what UMShareAPI.get(this) set up for this activity.
        super.onDestroy();
        EventTools.getInstance().unregister(this);
        UMShareAPI.get(this).release();
    }
}
