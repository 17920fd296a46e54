package com.talravel.app.android.app;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.talravel.app.android._av7.domain.ColorBean;
import com.talravel.app.android._av7.domain.MajorColumnBean;
import com.talravel.app.android._av7.domain.OftenUseBean;
import com.talravel.app.android._av7.domain.V7RightBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.DictionUncatchExceptionHandler;
import com.talravel.app.android.utils.ImagePipelineConfigUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Application (the manifest's android:name) and the app-wide state: the stored user, the
 * channel and column rights of the logged-in user, and a few flags. The instance is set in the
 * constructor, so getInstance() works for classes that read it while they load.
 */
public class AppManager extends Application {
    private static final String USER_INFO_KEY = "app_manager_user_info_json";
    private static AppManager instance;

    /** Http and debug logs; also sent to the server as no_cache through AppConfig.REQ_CACHE. */
    public boolean isShowHttpLog = false;
    /** The build for the Huawei market. */
    public boolean isHuaWeiApk = false;
    /** Set while a screen asks the user something itself, so the device authorisation waits. */
    public boolean dontDoAuthority = false;
    /** Hands the video players the url to play. */
    public VideoCacheProxy proxy;

    /** The colours picked on the Pantone edit screens, by the screen's key. */
    public HashMap<String, ArrayList<ColorBean>> editColor = new HashMap<>();
    /** The colours picked for a multi-colour search. */
    public ArrayList<ColorBean> colorList = new ArrayList<>();
    /** The shoes channel and column in use. */
    public OftenUseBean.ResultBean mShoesOftenResultBean;
    /** Column rights of the user (channel, column, is_power, is_try). */
    public ArrayList<V7RightBean> rightList = new ArrayList<>();
    /** Sundry tags of the chosen main channel. */
    public ArrayList<MajorColumnBean.ResultBean.ListBean.SundryBean> mainMajorList = new ArrayList<>();
    private ArrayList<String> channelList = new ArrayList<>();
    private HashMap<String, Boolean> tryChannel = new HashMap<>();
    private HashMap<String, String> channelRightTypeList = new HashMap<>();
    private UserInfo userInfo;

    public AppManager() {
        instance = this;
    }

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this, ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this));
        Thread.setDefaultUncaughtExceptionHandler(new DictionUncatchExceptionHandler(this));
        proxy = new VideoCacheProxy();
    }

    /** The stored user; a new empty (logged-out) user when none is stored. */
    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = SharedPrefsUtils.getString(USER_INFO_KEY);
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfo = new Gson().fromJson(json, UserInfo.class);
                } catch (RuntimeException e) {
                    userInfo = null;
                }
            }
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    public synchronized void saveUserInfo(UserInfo info) {
        userInfo = info == null ? new UserInfo() : info;
        SharedPrefsUtils.setString(USER_INFO_KEY, new Gson().toJson(userInfo));
    }

    public String getDeviceId_2() {
        return getUserInfo().getDeviceId();
    }

    public ArrayList<String> getChannelList() {
        return channelList;
    }

    public ArrayList<V7RightBean> getRightList() {
        return rightList;
    }

    public void addAllrightList(ArrayList<V7RightBean> list) {
        rightList.clear();
        rightList.addAll(list);
    }

    public void addAllChannelList(ArrayList<String> list) {
        channelList.clear();
        channelList.addAll(list);
    }

    public HashMap<String, Boolean> getTryChannel() {
        return tryChannel;
    }

    public void addChannelTty(HashMap<String, Boolean> map) {
        tryChannel.clear();
        tryChannel.putAll(map);
    }

    public HashMap<String, String> getChannelRightTypeList() {
        return channelRightTypeList;
    }

    public void addChannelTypeList(HashMap<String, String> map) {
        channelRightTypeList.clear();
        channelRightTypeList.putAll(map);
    }

    public ArrayList<MajorColumnBean.ResultBean.ListBean.SundryBean> getMainMajorList() {
        return mainMajorList;
    }

    public void saveShoesOftenBean(OftenUseBean.ResultBean bean) {
        mShoesOftenResultBean = bean;
    }

    /** Closes every open screen and ends the process. */
    public void exit() {
        ActivityManager.getInstance().exit(this);
    }
}
