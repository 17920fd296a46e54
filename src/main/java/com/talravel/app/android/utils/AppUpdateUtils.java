/*
 * Asks the server whether a newer app version exists and, if so, walks the user through
 * downloading and installing it; it can also query a review status. checkUpdate builds an
 * AppUpdateRequest from the stored UserInfo and sends it through HttpModel. On a positive reply it
 * shows a forced or optional update dialog whose confirm calls downloadApk. downloadApk drives a
 * non-cancelable progress dialog from DownloadListener callbacks, stores the finished file in
 * filePath, then calls installApk, which may first send the user to the unknown-sources settings
 * screen. State lives on one lazily created instance, so filePath and the dialog views persist
 * between these calls.
 */
package com.talravel.app.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.common.MainActivity;
import com.talravel.app.android._view.mine.settings.SettingsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.AppUpdateBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.download.DownloadListener;
import com.talravel.app.android.http.download.DownloadUtil;
import com.talravel.app.android.http.params.AppUpdateRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.OnHuaWeiRightListener;

import java.io.File;
import java.text.NumberFormat;

import retrofit2.Call;

/**
 * 版本更新工具类
 */
public class AppUpdateUtils {

    /**
     * Path of the last finished download; empty until onFinish sets it, and installApk refuses to
     * run while it is empty. It stays on the singleton so a later installApk call can reuse it.
     */
    private String filePath = "";
    private static AppUpdateUtils mInstance;

    /**
     * Views of the progress dialog, looked up in showUpdateDialog and written by refreshUi; they
     * are null until that dialog has been shown.
     */
    TextView mDownloadSize;
    TextView mTvProgress;
    ProgressBar mPbProgress;
    /**
     * Progress dialog created when a download starts and dismissed on finish or failure.
     */
    private AlertDialog mAlertDialog;


    private NumberFormat numberFormat;

    private AppUpdateUtils(){
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static AppUpdateUtils getInstance() {

        if (mInstance == null) {
            synchronized (AppUpdateUtils.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     *  检查版本更新
     * @param mContext 上下文
     * @param isComeFromSettingActy 是否是 首页闪屏 还是 手机菜单设置 中更新统计
     *                              true 是设置那么进入
     * @param isMainAct 是否在主页面启动
     */
    public void checkUpdate(final Context mContext, boolean isComeFromSettingActy, boolean isMainAct) {

        // Version, OS version, phone and device id for the request all come from this stored user
        // profile.
        final UserInfo mUserInfo = AppManager.getInstance().getUserInfo();

        AppUpdateRequest mRequestHepler = new AppUpdateRequest();
        mRequestHepler.params.version = mUserInfo.getAppVersion();
        mRequestHepler.deviceInfo.platform = "2";   //1  苹果端   2 安卓端  3 其他
        mRequestHepler.deviceInfo.osVersion = mUserInfo.getOsVersion();
        mRequestHepler.authority.mobile = mUserInfo.getPhone();
        mRequestHepler.authority.deviceID = mUserInfo.getDeviceId();
        // The request object becomes a request body via RequestHelper; the resulting call is
        // handed to HttpModel below, which reports through the listener.
        Call serverCall = RetrofitFactory.getInstance().getAppVersionCall(RequestHelper.getInstance().getRequestBody(mRequestHepler));

        // The settings flag is passed for both of doRequest's boolean options, as well as being
        // read in onSuccess.
        new HttpModel<AppUpdateBean>(mContext, serverCall).doRequest(isComeFromSettingActy, isComeFromSettingActy, new CallBackListener<AppUpdateBean>() {
            @Override
            public void onSuccess(final AppUpdateBean mBean) {

                // A column refresh is triggered only by the launch check, never from settings, and
                // only when the server's flag is the string true.
                if(!isComeFromSettingActy &&
                        mBean.getResult().getHave_new_column().equals("true")){
                    //更新栏目
                    updateNewColumn(mContext);
                }
                /**是否添加新版本*/
                if (mBean.getResult().getHave_new_version().equals("true")){
                    // Even when a new version is reported, a new_version string equal to the
                    // installed one counts as up to date. For example, installed 2.1.0 and server
                    // 2.1.0 stops here; any difference in the strings falls through to the update
                    // dialogs.
                    if (mUserInfo.getAppVersion().equals(mBean.getResult().getNew_version())){
                        if (isComeFromSettingActy){
                            DialogUtils.showDialog(mContext,null,"您正在使用最新版本，感谢您的支持！",
                                    true,true, new DialogOnClickListener() {
                                        @Override
                                        public void onCancel() { }
                                        @Override
                                        public void onConfirm() { }
                                    });
                        }
                        // Returns before the update dialogs, so on a launch check the column
                        // refresh above is the only effect.
                        return;
                    }
                    // The forced dialog's listener acts only on confirm; the optional one below
                    // also handles cancel.
                    if (mBean.getResult().getForce_update().equals("true")){
                        DialogUtils.showDialogCanSetOptions(mContext,"发现新版本",mBean.getResult().getVesion_desc(),
                                true,false,"立即更新","","",new DialogOnClickListener(){

                                    @Override
                                    public void onConfirm() {
                                        downloadApk(mContext,mBean.getResult().getDown_url(),mBean.getResult().getNew_version(),isMainAct);
                                    }
                                    @Override
                                    public void onCancel() { }
                                });
                    }else {//不强制更新
                        DialogUtils.showDialogCanSetOptions(mContext,"发现新版本",mBean.getResult().getVesion_desc(),
                                false,true,"","下次再说","立即更新",new DialogOnClickListener(){

                                    @Override
                                    public void onCancel() {
                                        // Records when the user postponed the optional update,
                                        // under the key update_next_time.
                                        SharedPrefsUtils.setLong("update_next_time",System.currentTimeMillis());
                                    }
                                    @Override
                                    public void onConfirm() {
                                        downloadApk(mContext,mBean.getResult().getDown_url(),mBean.getResult().getNew_version(),isMainAct);

                                    }
                                });
                    }
                } else {
                    // No new version: the confirmation dialog appears only for a check started
                    // from settings; a launch check stays silent.
                    if (isComeFromSettingActy){
                        DialogUtils.showDialog(mContext,null,"您正在使用最新版本，感谢您的支持！",
                                true,true, new DialogOnClickListener() {
                                    @Override
                                    public void onCancel() { }
                                    @Override
                                    public void onConfirm() { }
                                });
                    }

                }
            }

            @Override
            public void onError(ErrorBean bean) {
            }
        });
    }
    /**
     * 下载apk
     * @param mContext 上下文
     * @param downUrl apk下载地址
     * @param newVersion 版本号
     * @param isMainAct 是否主界面的更新
     */
    private void downloadApk(final Context mContext, String downUrl, final String newVersion, final boolean isMainAct) {

        // The context must be an Activity, since it is cast here in order to post UI work.
        final Activity mActivity = (Activity) mContext;

        new DownloadUtil().downloadFile(downUrl,new DownloadListener() {
            @Override
            public void onStart() {
                // Each listener callback posts its UI work with runOnUiThread, so the dialog and
                // views are touched on the main thread whichever thread the download reports from.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog(mContext);
                    }
                });

            }

            @Override
            public void onProgress(final String currentInfos) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // currentInfos holds total, downloaded and percent, separated by commas.
                        // For example, 52428800,10485760,20 shows the two sizes formatted as
                        // downloaded/total, the text 20%, and the bar at 20 of 100.
                        String[] infos = currentInfos.split(",");
                        long totalSize = Long.valueOf(infos[0]);
                        long downloadedSize = Long.valueOf(infos[1]);
                        int progress = Integer.valueOf(infos[2]);
                        refreshUi(mContext, downloadedSize,totalSize,progress);
                    }
                });

            }

            @Override
            public void onFinish(String downloadedFilePath) {
                LogUtils.e("下载完成，文件地址："+downloadedFilePath);

                // Set before installApk, which reads this field rather than taking the path as an
                // argument.
                filePath = downloadedFilePath;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAlertDialog.dismiss();
                    }
                });
                // Called directly from onFinish rather than posted, right after the dismiss is
                // queued.
                installApk(mActivity,isMainAct);
            }

            @Override
            public void onFailure(String errorInfos) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mAlertDialog stays null if no dialog has been shown yet, for example
                        // when failure arrives before showUpdateDialog runs.
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                        ToastUtils.showShort("下载失败，请稍后重试");
                    }
                });
            }
        });
    }


    /**
     * 安装应用
     * @param mContext 上下文
     * @param isMainAct 是否主界面更新
     */
    public void installApk(Context mContext,boolean isMainAct){
        LogUtils.e("------------installApk--------");
        try {
           // With no downloaded path there is nothing to install, so the user is told to install
           // manually from a file manager.
           if (TextUtils.isEmpty(filePath)) {
                LogUtils.e("filePath="+filePath);
                ToastUtils.showShort("安装出现错误啦，可在文件管理器中手动安装");
               return;
            }
            // From Android 8.0 the app needs per-app permission to install packages. Without it
            // the user is sent to grant it and this call ends, leaving filePath set for a later
            // attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             if (!isHasInstallPermissionWithO(mContext)) {
                    LogUtils.e("没有安装外部应用的权限");
                    startInstallPermissionSettingActivity(mContext,isMainAct);
                    return;
                }
                LogUtils.e("有安装外部应用的权限");
            }
            File apkFile = new File(filePath);
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.talravel.app.android.fileprovider", apkFile);
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                mIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            mContext.startActivity(mIntent);
         } catch (Exception e) {
            // Any failure while building or starting the install intent ends in the same
            // manual-install toast.
            ToastUtils.showShort("安装出现错误啦，可在文件管理器中手动安装");
            }
    }

    /**
     * 是否允许安装外部应用
     * @param mContext 上下文
     * @return 是否允许安装外部应用true-允许；false-不允许
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context mContext) {
        // A null context counts as not allowed.
        if (mContext == null) {
            return false;
        }
        return mContext.getPackageManager().canRequestPackageInstalls();
    }
    /**
     * 开启设置安装未知来源应用权限界面
     * @param mContext 上下文
     * @param isMainAct 是否主页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context mContext,boolean isMainAct) {
        if (mContext == null) {
            return;
        }
        // Opens the unknown-sources page for this package only. mContext must be a MainActivity
        // when isMainAct is true and a SettingsActivity otherwise, because it is cast to start
        // this screen for result under request code 1316.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mContext.getPackageName()));
        //注意这个是8.0新API
        if (isMainAct){
            ((MainActivity)mContext).startActivityForResult(intent, 1316);
        }else {
            ((SettingsActivity)mContext).startActivityForResult(intent, 1316);
        }
        LogUtils.e("跳转设置安装外部应用权限的系统列表");
    }


    /**初始化dialog*/
    public void showUpdateDialog(Context mContext){
        // Each call builds a new dialog and overwrites mAlertDialog and the view fields.
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        // Not cancelable by back or by an outside touch, so only onFinish or onFailure in
        // downloadApk close it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        // The layout is applied to the window after show(), replacing the default AlertDialog
        // content; the window is set to full width on a transparent background.
        Window window = mAlertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.dialog_app_update);

        // Looked up from the window, because the layout was installed there rather than inflated
        // separately.
        mDownloadSize = (TextView) window.findViewById(R.id.downloadSize);
        mTvProgress = (TextView) window.findViewById(R.id.tvProgress);
        mPbProgress = (ProgressBar) window.findViewById(R.id.pbProgress);

    }
    /**刷新UI*/
    private void refreshUi(Context mContext, long downloadedSize, long totalSize,int progress){
        // Byte counts become readable sizes for the current locale.
        String downloadedSizeText = Formatter.formatFileSize(mContext, downloadedSize);
        String totalSizeText = Formatter.formatFileSize(mContext, totalSize);
        mDownloadSize.setText(downloadedSizeText + "/" + totalSizeText);
        mTvProgress.setText(progress + "%");
        // The maximum is fixed at 100, so the percent from onProgress maps directly onto the bar.
        mPbProgress.setMax(100);
        mPbProgress.setProgress(progress);
    }

    /**
     * 更新栏目
     * @param mContext 上下文
     */
    private void updateNewColumn(Context mContext) {
        LogUtils.e("----------更新栏目配置数据---------------");
    }


    /**
     * 审核状态
     */
    public void checkHuaWeiRight(final Context mContext,boolean isDialog,
                                 boolean isToast, final OnHuaWeiRightListener listner){
        // Builds the same request as checkUpdate, but with its function set to the review-status
        // query and sent through a different Retrofit call.
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        AppUpdateRequest mRequestHepler = new AppUpdateRequest();
        mRequestHepler.setFunction("huaweiExamineStatus");
        mRequestHepler.params.version = mUserInfo.getAppVersion();
        mRequestHepler.deviceInfo.platform = "2";   //1  苹果端   2 安卓端  3 其他
        mRequestHepler.deviceInfo.osVersion = mUserInfo.getOsVersion();
        mRequestHepler.authority.mobile = mUserInfo.getPhone();
        mRequestHepler.authority.deviceID = mUserInfo.getDeviceId();
        Call serverCall = RetrofitFactory.getInstance().getHuaWeiRight(RequestHelper.getInstance().getRequestBody(mRequestHepler));

        // The first doRequest option is always false here; isDialog fills the second.
        new HttpModel<AppUpdateBean>(mContext, serverCall).doRequest(false, isDialog,
                new CallBackListener<AppUpdateBean>() {
                    @Override
                    public void onSuccess(AppUpdateBean bean) {
                        // Only a result status of exactly 1 fires the listener; a null listener is
                        // skipped, and other statuses do nothing.
                        if (bean.getResult().status == 1 && listner != null){
                            listner.onHuaWeiRightback();
                        }
                    }
                    @Override
                    public void onError(ErrorBean bean) {

                    }
                });
    }
}
