/*
 * Shows the signed-in user's profile, read from the UserInfo held by AppManager, and lets the user
 * edit each field or replace the avatar. Each editable row opens an editor activity for a result.
 * On return, the field is read back from AppManager rather than from the returned Intent. The
 * avatar flow first checks camera and storage permissions, then opens a bottom popup offering the
 * camera or a gallery pick. The chosen image becomes a file path passed to the presenter's
 * doUploadHeadImage, and the presenter reports back through onBegin, onSuccess or onFailure.
 * onSuccess stores the new head, posts an "update_head" EventBus message and sends
 * upDateCommentInfo.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.UserInfoContract;
import com.talravel.app.android._presenter.UserInfoPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.FileUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 用户信息Activity
 */
public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    // 修改昵称
    private final int NICK_NAME = 1;
    // 修改性别
    private final int GENDER = NICK_NAME + 1;
    // 修改行业
    private final int TRADE = GENDER + 1;
    // 修改个性签名
    private final int SIGNATURE = TRADE + 1;
    // 修改生日
    private final int BIRTHDAY = SIGNATURE + 1;
    // 拍照
    private final int RESULT_CAPTURE_IMAGE = BIRTHDAY + 1;
    // 从本地相册读取照片进行截取
    private final int RESULT_CAPTURE_PICTURES = RESULT_CAPTURE_IMAGE + 1;
    // 公司
    private final int COMPANY = RESULT_CAPTURE_PICTURES + 1;
    // 职位
    private final int POSITION = COMPANY + 1;
    // 权限调用
    private final int DO_PERMISSION = POSITION + 1;

    // 头像缓存路径
    private static final String HEAD_CACHE_PATH = Environment.getExternalStorageDirectory()
            + "/Diction/HEAD";

    /**
     * These fields are filled by ButterKnife from the ids in activity_user_info, so they hold
     * views only after the activity has been bound to that layout.
     */
    @BindView(R.id.title_bar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.head)
    SimpleDraweeView mHead;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.trade)
    TextView mTrade;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.my_head_view)
    RelativeLayout mMyHeadView;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.position)
    TextView mPosition;
    /**
     * The phone is only displayed; no row in onViewClicked opens an editor for it.
     */
    @BindView(R.id.phone)
    TextView mPhone;

    /**
     * Created in initView; onBegin shows it and both onSuccess and onFailure dismiss it.
     */
    private LoadingDialog mDialog;
    /**
     * Built in initPresenter with this activity as its view, so upload results come back through
     * onBegin, onSuccess and onFailure below.
     */
    private UserInfoPresenter<UserInfoActivity> mPresenter;
    /**
     * Built by initPicturePopupView during initView; checkPermission and the grant callback both
     * toggle it, so it must exist before any avatar-row click.
     */
    private PopupWindow mHeadWindow;

    /**
     * Set by startCamera to a timestamped .jpg under HEAD_CACHE_PATH before the camera starts. It
     * is read back in onActivityResult because the camera writes to EXTRA_OUTPUT and returns no
     * path of its own.
     */
    private String cameraImgPath = "";//拍照返回的头像图片
    /**
     * Filled in onActivityResult from the picked URI, either its file path or the DATA column of a
     * content query, and then passed to the upload.
     */
    private String nativeImgPath = "";//调用本地相册返回的图片路径


    @Override
    protected int setLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserInfoPresenter<>(this);
    }

    @Override
    protected void initView() {
        // The dialog and the popup are created here, before any click can reach checkPermission or
        // the presenter callbacks that use them.
        mDialog = new LoadingDialog(this);
        // 初始化上传头像方式选择窗
        initPicturePopupView();
        // 初始化标题栏
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled, and it closes the screen; any other title-bar
                // action is ignored.
                switch (action) {
                    // 左侧按钮
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
        // 更新页面数据
        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            mPhone.setText(userInfo.getPhone());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            mNickName.setText(userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(userInfo.getCompany())) {
            mCompany.setText(userInfo.getCompany());
        }
        if (!TextUtils.isEmpty(userInfo.getPosition())) {
            mPosition.setText(userInfo.getPosition());
        }
        if (!TextUtils.isEmpty(userInfo.getTrade())) {
            mTrade.setText(userInfo.getTrade());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mSignature.setText(userInfo.getSignature());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            mGender.setText(userInfo.getGender());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            mBirthday.setText(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            // 头像加载
            ImageLoadUtils.loadImage(mHead, userInfo.getHead());
        } else {
            // 无头像时加载默认图
            ImageLoadUtils.loadImage(mHead, "res://com.talravel.app.android/" + R.mipmap.default_head);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @OnClick({R.id.my_head_view, R.id.my_nick_name_view, R.id.my_gender_view, R.id.my_trade_view,
            R.id.my_signature_view, R.id.my_birthday_view, R.id.my_company_view, R.id.my_position_view})
    public void onViewClicked(View view) {
        Intent intent;
        // Each editor gets the row's current trimmed text and its own request code.
        // ModifyNPCActivity serves three rows, told apart by user_info_type: nickname is "1" with
        // code 1, company is "2" with code 8, and position is "3" with code 9.
        switch (view.getId()) {
            // The avatar row never opens the popup directly; it always goes through the permission
            // check first.
            case R.id.my_head_view:
                // 检测动态权限
                checkPermission();
                break;
            case R.id.my_nick_name_view:
                // 修改昵称
                intent = new Intent(this, ModifyNPCActivity.class);
                intent.putExtra("user_info", mNickName.getText().toString().trim());
                intent.putExtra("user_info_type", "1");
                startActivityForResult(intent, NICK_NAME);
                break;
            case R.id.my_gender_view:
                // 修改性别
                intent = new Intent(this, ModifyGenderActivity.class);
                intent.putExtra("gender", mGender.getText().toString().trim());
                startActivityForResult(intent, GENDER);
                break;
            case R.id.my_trade_view:
                // 修改行业
                intent = new Intent(this, ModifyTradeActivity.class);
                intent.putExtra("trade", mTrade.getText().toString().trim());
                startActivityForResult(intent, TRADE);
                break;
            case R.id.my_signature_view:
                // 修改签名
                intent = new Intent(this, ModifySignatureActivity.class);
                intent.putExtra("signature", mSignature.getText().toString().trim());
                startActivityForResult(intent, SIGNATURE);
                break;
            case R.id.my_birthday_view:
                // 修改生日
                intent = new Intent(this, ModifyBirthdayActivity.class);
                intent.putExtra("birthday", mBirthday.getText().toString().trim());
                startActivityForResult(intent, BIRTHDAY);
                break;
            case R.id.my_company_view:
                // 修改公司
                intent = new Intent(this, ModifyNPCActivity.class);
                intent.putExtra("user_info", mCompany.getText().toString().trim());
                intent.putExtra("user_info_type", "2");
                startActivityForResult(intent, COMPANY);
                break;
            case R.id.my_position_view:
                // 修改职位
                intent = new Intent(this, ModifyNPCActivity.class);
                intent.putExtra("user_info", mPosition.getText().toString().trim());
                intent.putExtra("user_info_type", "3");
                startActivityForResult(intent, POSITION);
                break;
        }
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // 判读是否有调用摄像的权限
        boolean hasCamera = AndPermission.hasPermissions(UserInfoActivity.this, Manifest.permission.CAMERA);
        boolean hasReadStorage = AndPermission.hasPermissions(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasWriteStorage = AndPermission.hasPermissions(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // All three permissions are needed to toggle the popup. Otherwise only the missing ones
        // are passed on to be requested.
        if (hasCamera && hasReadStorage && hasWriteStorage) {
            // 有摄像权限
            if (mHeadWindow.isShowing()) {
                mHeadWindow.dismiss();
            } else {
                mHeadWindow.showAtLocation(mMyHeadView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            // 无摄像权限，申请摄像权限
            getPermission(hasCamera, hasReadStorage, hasWriteStorage);
        }
    }

    /**
     * 获取权限
     *
     * @param camera 是否有摄像权限
     * @param readStorage 是否有读取存储权限
     * @param writeStorage 是否有写入存储权限
     */
    private void getPermission(boolean camera, boolean readStorage, boolean writeStorage) {
        // Collects just the permissions whose flag is false, keeping the order camera, read
        // storage, write storage.
        List<String> permissions = new ArrayList<>();
        if (!camera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!readStorage) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!writeStorage) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The array is sized to the list. For example, with the camera granted but both storage
        // permissions missing, size is 2 and array is {READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE}. With nothing missing, size is 0 and array stays null.
        String[] array = null;
        if (permissions.size() == 1) {
            array = new String[]{permissions.get(0)};
        }
        if (permissions.size() == 2) {
            array = new String[]{permissions.get(0), permissions.get(1)};
        }
        if (permissions.size() == 3) {
            array = new String[]{permissions.get(0), permissions.get(1), permissions.get(2)};
        }

        // A null array means there is nothing to request, so no runtime request is started.
        if (array == null) {
            return;
        }

        // Asks AndPermission for the missing permissions. A grant toggles the popup exactly as
        // checkPermission does, and a denial shows the explanation dialog.
        AndPermission.with(this)
                .runtime()
                .permission(array)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 有摄像权限
                        if (mHeadWindow.isShowing()) {
                            mHeadWindow.dismiss();
                        } else {
                            mHeadWindow.showAtLocation(mMyHeadView, Gravity.BOTTOM, 0, 0);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // 显示无权限的弹窗
                        DialogUtils.showDialogCanSetOptions(UserInfoActivity.this, "授权提示", "修改头像需要使用相机和读取手机SD卡权限，此权限用于拍照和获取手机本地相册图片，不涉及其他用户隐私，请放心！",
                                false, false,
                                "", "取消", "去授权",
                                new DialogOnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 去系统设置权限
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri
                                                .fromParts("package", UserInfoActivity.this.getPackageName(), null));
                                        UserInfoActivity.this.startActivityForResult(intent, DO_PERMISSION);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                })
                .start();
    }

    /**
     * 更新后上传数据
     */
    private void upDateCommentInfo() {
        // Nickname, head and phone are read from the stored profile, so callers must update
        // AppManager first. The NICK_NAME return and onSuccess, after saveUserInfo, both call this
        // in that order.
        String nickName = AppManager.getInstance().getUserInfo().getNickName();
        String head = AppManager.getInstance().getUserInfo().getHead();
        String phone = AppManager.getInstance().getUserInfo().getPhone();
        Params params = Params.createParams();
        params.add("username", phone);
        params.add("get_behavior", "6");
        params.add("avatar", head);
        params.add("company_name", nickName);
        params.add("company_name", nickName);
        // Builds the Retrofit call to priseOrRepeatComment, passing the assembled parameter map.
        Call<String> retrofitCall = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .priseOrRepeatComment(params.getParams());
        // All three callbacks are empty, so neither success nor any network or server error
        // changes this screen or tells the user.
        ProxyRetrefit.getInstance().postParamsNoToast(this, retrofitCall, BaseResponse.class, 111, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int statusCode, String errorMessage) {

            }

            @Override
            public void onServerError(int statusCode, String errorMessage) {

            }

            @Override
            public void onSuccess(BaseResponse entry, String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回码
        if (resultCode != RESULT_OK) {
            if (requestCode == DO_PERMISSION) {
                checkPermission();
            }
            return;
        }
        // 系统返回回来，根据请求码process返回数据
        switch (requestCode) {
            // Only a nickname change resends the comment info, because the nickname is one of the
            // values upDateCommentInfo sends.
            case NICK_NAME:
                mNickName.setText(AppManager.getInstance().getUserInfo().getNickName());
                //更新评论昵称状态
                upDateCommentInfo();
                break;
            case GENDER:
                mGender.setText(AppManager.getInstance().getUserInfo().getGender());
                break;
            case TRADE:
                mTrade.setText(AppManager.getInstance().getUserInfo().getTrade());
                break;
            case SIGNATURE:
                mSignature.setText(AppManager.getInstance().getUserInfo().getSignature());
                break;
            case BIRTHDAY:
                mBirthday.setText(AppManager.getInstance().getUserInfo().getBirthday());
                break;
            // The camera has already written the photo to cameraImgPath via EXTRA_OUTPUT, so that
            // path is uploaded directly.
            case RESULT_CAPTURE_IMAGE:
                // 获取拍照
                LogUtils.e("拍照路径：" + cameraImgPath);
                mPresenter.doUploadHeadImage(cameraImgPath);
                break;
            case RESULT_CAPTURE_PICTURES:
                // 从相册中获取图片
                Uri uri = data != null ? data.getData() : null;//得到uri，后面就是将uri转化成file的过程
                if (uri != null) {
                    String authority = uri.toString();
                    if (authority.substring(10, authority.length()).startsWith("com.sec.android.gallery3d")) {
                        return;//跳过三星图库返回的uri
                    }
                } else {
                    showToast("选择照片出错啦");
                    return;
                }
                LogUtils.e("uri = " + uri);
                LogUtils.e("uri.getpath = " + uri.getPath().toString());
                // A file: URI already carries the path, a content: URI is resolved through the
                // content resolver, and any other scheme is reported as a selection error.
                if (uri.toString().startsWith("file")) {
                    nativeImgPath = uri.getPath().toString();
                } else if (uri.toString().startsWith("content")) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        showToast("选择照片出错啦");
                        return;
                    }
                    // Only the first row's DATA column is read, and it becomes the upload path.
                    if (cursor.moveToNext()) {
                        String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        LogUtils.e("ContentProvider查询到的图片URL = " + imgPath);
                        cursor.close();
                        nativeImgPath = imgPath;
                    }
                } else {
                    showToast("选择照片出错啦");
                    return;
                }
                LogUtils.e("本地相册路径：" + nativeImgPath);
                // Hands the resolved path to the presenter, which answers through onBegin and then
                // onSuccess or onFailure.
                mPresenter.doUploadHeadImage(nativeImgPath);
                break;
            case COMPANY:
                mCompany.setText(AppManager.getInstance().getUserInfo().getCompany());
                break;
            case POSITION:
                mPosition.setText(AppManager.getInstance().getUserInfo().getPosition());
                break;
        }
    }

    @Override
    public void onBegin() {
        // Called by the presenter when the upload starts; it blocks the screen with the loading
        // dialog.
        mDialog.show("上传头像中...");
        LogUtils.e("----------onBegin---------");
    }

    @Override
    public void onSuccess(String result) {
        // result is used as the new head value. It is saved into the stored profile before the
        // image reload, the event and upDateCommentInfo, so each of them sees the new avatar.
        mDialog.dismiss();
        showToast("上传成功");
        LogUtils.e("----------onSuccess---------");
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setHead(result);
        AppManager.getInstance().saveUserInfo(userInfo);
        // 加载新头像
        ImageLoadUtils.loadImage(mHead, result);

        // 通知刷新头像
        MessageBean bean = MessageBeanUtils.getInstance().getMessageBean();
        // Subscribers recognise this message by its messageType string "update_head".
        bean.messageType = "update_head";

        EventBus.getDefault().post(bean);
        
        //更新评论头像状态
        upDateCommentInfo();
    }

    @Override
    public void onFailure() {
        // On failure the stored head and the displayed image stay unchanged; only the dialog
        // closes and a toast is shown.
        mDialog.dismiss();
        showToast("上传头像失败，请稍后重试");
        LogUtils.e("----------onFailure---------");
    }

    /**
     * 初始化弹窗
     */
    private void initPicturePopupView() {
        // The popup layout is inflated with no parent, so its size comes from the PopupWindow
        // constructor below and not from the layout root.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_head_choose, null);
        TextView camera = popupView.findViewById(R.id.camera);
        TextView nativePhoto = popupView.findViewById(R.id.native_photos);
        TextView cancel = popupView.findViewById(R.id.cancel);
        // Each option dismisses the popup before acting, so it is gone before the camera or
        // gallery activity takes over.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadWindow.dismiss();
                // 处理拍照
                startCamera();
            }
        });
        nativePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadWindow.dismiss();
                // 处理本地图片选择
                startNativePictures();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadWindow.dismiss();
            }
        });
        // The window spans the full width, is as tall as its content, and is shown at the bottom
        // of the screen by showAtLocation. Making it focusable and giving it a background drawable
        // lets it take key events and close on back or on an outside touch.
        mHeadWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x0000);
        mHeadWindow.setBackgroundDrawable(dw);
        mHeadWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    /**
     * 启动相机
     */
    private void startCamera() {
        try {
            // The file name is a 14-digit yyyyMMddHHmmss stamp plus ".jpg". If the directory
            // cannot be created, cameraImgPath keeps its earlier value, and the empty check below
            // stops only when that value is still empty.
            if (FileUtils.createOrExistsDir(HEAD_CACHE_PATH)) {
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String imageFileName = timeStamp + ".jpg";
                cameraImgPath = HEAD_CACHE_PATH + "/" + imageFileName;
            }
            if (TextUtils.isEmpty(cameraImgPath)) {
                LogUtils.e("-----------文件存储路径为空了----------");
                return;
            }

            // If no app can handle image capture, resolveActivity returns null and nothing
            // happens, without any message.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是可以启动相机
            if (intent.resolveActivity(getPackageManager()) != null) {
                Uri photoUri;
                // 通过FileProvider创建输出路径Uri
                // 参数二：FileProvider的authority
                photoUri = FileProvider.getUriForFile(this,
                        "com.talravel.app.android.fileprovider",
                        new File(cameraImgPath));
                LogUtils.e("contentUri = " + photoUri.toString());
                // 获取能够处理这个意图的activity的列表
                List<ResolveInfo> resInfoList =
                        getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // 授予Uri读写权限
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // EXTRA_OUTPUT makes the camera save the full image to photoUri. That is why the
                // result is read from cameraImgPath and not from the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // 设置拍摄的清晰度
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 进图片拍摄界面,并传递路径，以便拍摄后得到图片
                startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            }
        } catch (Exception e) {
            // Any failure while preparing the capture is only printed, and the camera is not
            // started.
            e.printStackTrace();
        }
    }

    /**
     * 选择本地相册
     */
    private void startNativePictures() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_CAPTURE_PICTURES);
    }
}
