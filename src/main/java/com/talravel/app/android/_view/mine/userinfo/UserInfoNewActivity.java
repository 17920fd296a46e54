/*
 * Shows and edits the signed-in user's profile, first filling the form from the UserInfo held by
 * AppManager. Popups then set gender, trade, birthday and province-city, and the title bar's right
 * action gathers every field into a map for UserInfoNewPresenter.uploadUserInfos. The five text
 * fields move their value between text and hint as focus changes, so the upload reads the hint
 * whenever the text is empty. Tapping the head row checks camera and storage permissions and
 * offers camera or gallery; onActivityResult turns the result into a file path for the presenter,
 * whose onBegin, onSuccess and onFailure callbacks drive the loading dialog, store the new head
 * URL and post EventBus messages. The four PopupWindows are built on first use, reused afterwards,
 * and dim the window while shown.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.UserInfoContract;
import com.talravel.app.android._contract.UserInfoNewContract;
import com.talravel.app.android._presenter.UserInfoNewPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.MyAreaBean;
import com.talravel.app.android.entity.MyAreaBean.AreaBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.URLs;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.FileUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.pickerview.TimePickerView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Acts as the view for both the new and the older user-info contracts, so the presenter reports
 * head uploads (onBegin, onSuccess, onFailure) and profile saves (onUploadSucceed) here; it also
 * listens to focus on its own edit fields.
 */
public class UserInfoNewActivity extends BaseActivity implements UserInfoNewContract.View, UserInfoContract.View, View.OnFocusChangeListener {
    @BindView(R.id.bottom_view)
    TextView bottomView;
    @BindView(R.id.head)
    SimpleDraweeView mHead;
    @BindView(R.id.my_head_view)
    RelativeLayout mMyHeadView;
    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.signature)
    EditText mSignature;
    @BindView(R.id.my_name)
    EditText mMyName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.company)
    EditText mCompany;
    @BindView(R.id.position)
    EditText mPosition;
    @BindView(R.id.trade)
    TextView mTrade;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    /**
     * Request code for the camera intent; onActivityResult uploads cameraImgPath when this code
     * returns RESULT_OK.
     */
    private final int RESULT_CAPTURE_IMAGE = 6;
    /**
     * Request code for the gallery pick; its result carries a Uri that onActivityResult turns into
     * a file path.
     */
    private final int RESULT_CAPTURE_PICTURES = 7;
    /**
     * Request code for the app-details settings screen; when it comes back without RESULT_OK the
     * permission check runs again.
     */
    private final int DO_PERMISSION = 10;
    /**
     * Target file for the camera photo, set by startCamera before the camera starts and read back
     * in onActivityResult; it stays empty until a folder can be created.
     */
    private String cameraImgPath = "";
    private String nativeImgPath = "";
    /**
     * Folder for camera photos under external storage, worked out once when the class loads.
     */
    private static final String HEAD_CACHE_PATH = Environment.getExternalStorageDirectory() + "/Diction/HEAD";
    private LoadingDialog mDialog;
    private PopupWindow mHeadWindow;
    private MyHandler mHandler = new MyHandler(this);
    private UserInfoNewPresenter mPresenter;
    private TextView boy;
    private TextView girl;
    private PopupWindow mGenderWindow;
    private TimePickerView mPickerView;
    private PopupWindow mTradeWindow;
    private TextView shoes;
    private TextView clothes;
    private RecyclerView mProvinceView;
    private RecyclerView mCityView;
    private PopupWindow mAreaWindow;
    /**
     * District id sent with the city; it starts from the stored profile and is replaced whenever a
     * city row is tapped in the area popup.
     */
    private String areaID;
    /**
     * Counts taps on bottomView; the twelfth tap switches the host and resets it to zero.
     */
    private int changedPreView = 0;

    /**
     * Moves the cursor to the end of an edit field after onFocusChange has copied the hint into
     * the text; the message's what is the view id of that field, and unknown ids are ignored.
     */
    private static class MyHandler extends Handler {
        /**
         * Weak reference, so a message still queued does not keep a finished activity reachable.
         */
        private final WeakReference<UserInfoNewActivity> mActivity;

        public MyHandler(UserInfoNewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserInfoNewActivity mActivity = this.mActivity.get();
            switch (msg.what) {
                case R.id.nick_name:
                    // The length is taken after trim, so with text "ab  " the cursor lands at 2,
                    // before the trailing spaces.
                    int nickNameLength = mActivity.mNickName.getText().toString().trim().length();
                    mActivity.mNickName.setSelection(nickNameLength);
                    break;
                case R.id.signature:
                    int signatureLength = mActivity.mSignature.getText().toString().trim().length();
                    mActivity.mSignature.setSelection(signatureLength);
                    break;
                case R.id.my_name:
                    int myNameLength = mActivity.mMyName.getText().toString().trim().length();
                    mActivity.mMyName.setSelection(myNameLength);
                    break;
                case R.id.company:
                    int companyLength = mActivity.mCompany.getText().toString().trim().length();
                    mActivity.mCompany.setSelection(companyLength);
                    break;
                case R.id.position:
                    int positionLength = mActivity.mPosition.getText().toString().trim().length();
                    mActivity.mPosition.setSelection(positionLength);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    protected String setActivityPageName() {
        return "个人中心-个人信息";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserInfoNewPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_info_new;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initView() {
        // Created once here and reused by onBegin, onSuccess and onFailure to show and hide upload
        // progress.
        mDialog = new LoadingDialog(this);
        //显示数据
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        // Read before any popup opens, so uploadUserinfos has a district id even when the user
        // never opens the area chooser.
        areaID = userInfo.getArea_id();
        // Hidden switch: taps 1 to 11 only log the count; the 12th calls URLs.setHost with
        // "preview_release_host", shows a toast and starts counting again from zero.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changedPreView ++;
                if (changedPreView >= 12) {
                    URLs.setHost("preview_release_host");
                    ToastUtils.showShort("进入调试模式");
                    changedPreView = 0;
                }
                PrintUtilsJava.pringtLog("UserInfoNewActivity " + changedPreView);
            }
        });
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            ImageLoadUtils.loadImage(mHead, userInfo.getHead());
        } else {
            ImageLoadUtils.loadImage(mHead, "res://com.talravel.app.android/" + R.mipmap.default_head);
        }
        mPhone.setText(userInfo.getPhone());
        // Text and hint get the same value, so before the first focus change either one holds the
        // current nickname for uploadUserinfos; the same pairing follows for signature, name,
        // company and position.
        mNickName.setText(userInfo.getNickName());
        mNickName.setHint(userInfo.getNickName());
        mSignature.setText(userInfo.getSignature());
        mSignature.setHint(userInfo.getSignature());
        mMyName.setText(userInfo.getUser_name());
        mMyName.setHint(userInfo.getUser_name());
        // "请选择" stands for "nothing chosen"; uploadUserinfos and the popups check for this exact
        // string and map it back to an empty value.
        mGender.setText(TextUtils.isEmpty(userInfo.getGender()) ? "请选择" : userInfo.getGender());
        mBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "请选择" : userInfo.getBirthday());
        mCity.setText(TextUtils.isEmpty(userInfo.getCity()) ? "请选择" : userInfo.getCity());
        mCompany.setText(userInfo.getCompany());
        mCompany.setHint(userInfo.getCompany());
        mPosition.setText(userInfo.getPosition());
        mPosition.setHint(userInfo.getPosition());
        mTrade.setText(TextUtils.isEmpty(userInfo.getTrade()) ? "请选择" : userInfo.getTrade());
        setListener();
    }

    /**
     * Sets focus handling on the five edit fields and the title bar actions; without the focus
     * listener the text-to-hint swap that uploadUserinfos depends on would not happen.
     */
    private void setListener() {
        mNickName.setOnFocusChangeListener(this);
        mSignature.setOnFocusChangeListener(this);
        mMyName.setOnFocusChangeListener(this);
        mCompany.setOnFocusChangeListener(this);
        mPosition.setOnFocusChangeListener(this);
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // The left button closes the page without saving; only the right text action
                    // sends anything.
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        //直接调用修改用户信息的接口
                        uploadUserinfos();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the full profile map from the on-screen state and hands it to the presenter; nothing
     * is sent until the title bar's right action calls this.
     */
    private void uploadUserinfos() {
        HashMap<String, String> params = new HashMap<>();
        //昵称
        String myNickName = mNickName.getText().toString().trim();
        // A focused field holds its value as text with an empty hint, and an unfocused field holds
        // it as hint with empty text, so taking the text or else the hint finds the value in both
        // states; a focused field the user cleared sends "".
        String myNickNameHint = mNickName.getHint().toString().trim();
        params.put("my_nick_name", TextUtils.isEmpty(myNickName) ? myNickNameHint : myNickName);
        //签名
        String mySignature = mSignature.getText().toString().trim();
        String mySignatureHint = mSignature.getHint().toString().trim();
        params.put("my_signature", TextUtils.isEmpty(mySignature) ? mySignatureHint : mySignature);
        //用户名
        String uploadName = mMyName.getText().toString().trim();
        String hintName = mMyName.getHint().toString().trim();
        params.put("my_name", TextUtils.isEmpty(uploadName) ? hintName : uploadName);
        //性别 1 男 2 女
        String gender = mGender.getText().toString().trim();
        if (gender.equals("请选择")) {
            params.put("my_gender", "");
        } else if (gender.equals("男")) {
            params.put("my_gender", "1");
        } else if (gender.equals("女")) {
            params.put("my_gender", "2");
        }
        //出生日期
        String birthDay = mBirthday.getText().toString().trim();
        // The birthday label is either "请选择" or the yyyy-MM-dd string written by the date picker,
        // which is sent as it is.
        if (birthDay.equals("请选择")) {
            params.put("my_birthday", "");
        } else {
            params.put("my_birthday", birthDay);
        }
        //所在城市
        String city = mCity.getText().toString().trim();
        // district_id goes into the map only when a city is shown, so a profile with no city sends
        // my_city "" and no district id.
        if (city.equals("请选择")) {
            params.put("my_city", "");
        } else {
            params.put("my_city", city);
            params.put("district_id", areaID);
        }
        //公司名称
        String uploadCompany = mCompany.getText().toString().trim();
        String hintCompany = mCompany.getHint().toString().trim();
        params.put("my_company", TextUtils.isEmpty(uploadCompany) ? hintCompany : uploadCompany);
        //职位
        String uploadPosition = mPosition.getText().toString().trim();
        String hintPosition = mPosition.getHint().toString().trim();
        params.put("my_position", TextUtils.isEmpty(uploadPosition) ? hintPosition : uploadPosition);
        //行业
        String trade = mTrade.getText().toString().trim();
        // Trade is sent as a code: "服装行业" gives "2", "鞋包行业" gives "5", "请选择" gives ""; any other
        // label leaves my_trade out.
        if (trade.equals("请选择")) {
            params.put("my_trade", "");
        } else if (trade.equals("服装行业")) {
            params.put("my_trade", "2");
        } else if (trade.equals("鞋包行业")) {
            params.put("my_trade", "5");
        }
        mPresenter.uploadUserInfos(params);
    }

    /**
     * Swaps value and hint on focus: with nickname "Tom", gaining focus leaves text "Tom", hint ""
     * and the cursor at 3, and losing focus leaves hint "Tom" and text "". The cursor move goes
     * through mHandler so it runs after this callback has set the text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.nick_name:
                if (hasFocus) {
                    mNickName.setText(mNickName.getHint());
                    mNickName.setHint("");
                    mHandler.sendEmptyMessage(R.id.nick_name);
                } else {
                    mNickName.setHint(mNickName.getText());
                    mNickName.setText("");
                }
                break;
            case R.id.signature:
                if (hasFocus) {
                    mSignature.setText(mSignature.getHint());
                    mSignature.setHint("");
                    mHandler.sendEmptyMessage(R.id.signature);
                } else {
                    mSignature.setHint(mSignature.getText());
                    mSignature.setText("");
                }
                break;
            case R.id.my_name:
                if (hasFocus) {
                    mMyName.setText(mMyName.getHint());
                    mMyName.setHint("");
                    mHandler.sendEmptyMessage(R.id.my_name);
                } else {
                    mMyName.setHint(mMyName.getText());
                    mMyName.setText("");
                }
                break;
            case R.id.company:
                if (hasFocus) {
                    mCompany.setText(mCompany.getHint());
                    mCompany.setHint("");
                    mHandler.sendEmptyMessage(R.id.company);
                } else {
                    mCompany.setHint(mCompany.getText());
                    mCompany.setText("");
                }
                break;
            case R.id.position:
                if (hasFocus) {
                    mPosition.setText(mPosition.getHint());
                    mPosition.setHint("");
                    mHandler.sendEmptyMessage(R.id.position);
                } else {
                    mPosition.setHint(mPosition.getText());
                    mPosition.setText("");
                }
                break;
        }
    }

    /**
     * ButterKnife sends taps on the five profile rows here; each row opens its own chooser, and
     * the head row first goes through the permission check.
     */
    @OnClick({R.id.my_head_view, R.id.my_gender_view, R.id.my_birthday_view, R.id.my_city_view,
            R.id.my_trade_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_head_view:
                checkPermission();
                break;
            case R.id.my_gender_view:
                //性别
                showGenderView();
                break;
            case R.id.my_birthday_view:
                //出生日期
                showTimeView();
                break;
            case R.id.my_city_view:
                //所在城市
                showAreaView();
                break;
            case R.id.my_trade_view:
                showTradeView();
                break;
        }
    }

    /**
     * Checks the three permissions by their manifest names; only when all three are held does the
     * photo chooser open, otherwise only the missing ones are requested.
     */
    private void checkPermission() {
        boolean permissionCamera = AndPermission.hasPermissions(UserInfoNewActivity.this, "android.permission.CAMERA");
        boolean permissionRead = AndPermission.hasPermissions(UserInfoNewActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
        boolean permissionWrite = AndPermission.hasPermissions(UserInfoNewActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permissionCamera && permissionRead && permissionWrite) {
            showPhotoView();
        } else {
            getPermission(permissionCamera, permissionRead, permissionWrite);
        }
    }

    /**
     * Requests only the permissions passed in as false, in the fixed order camera, read, write. If
     * none is missing the array stays null and nothing is requested.
     */
    private void getPermission(boolean permissionCamera, boolean permissionRead, boolean permissionWrite) {
        List<String> permissions = new ArrayList<>();
        if (!permissionCamera) {
            permissions.add("android.permission.CAMERA");
        }
        if (!permissionRead) {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (!permissionWrite) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // Copies the 1 to 3 missing names into an array of matching size; for example, missing
        // read and write gives {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}.
        String[] strings = null;
        if (permissions.size() == 1) {
            strings = new String[]{permissions.get(0)};
        }
        if (permissions.size() == 2) {
            strings = new String[]{permissions.get(0), permissions.get(1)};
        }
        if (permissions.size() == 3) {
            strings = new String[]{permissions.get(0), permissions.get(1), permissions.get(2)};
        }
        if (strings == null) {
            return;
        }
        AndPermission.with(UserInfoNewActivity.this)
                .runtime()
                .permission(strings)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        //拥有权限
                        showPhotoView();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        //拒绝了权限
                        String title = "授权提示";
                        String msg = "修改头像需要使用相机和读取手机SD卡权限，此权限用于拍照和获取手机本地相册图片，不涉及其他用户隐私，请放心！";
                        // On denial a dialog explains why the permissions are needed; "去授权" opens
                        // this app's settings page with DO_PERMISSION, and cancel does nothing.
                        DialogUtils.showDialogCanSetOptions(UserInfoNewActivity.this, title, msg, false, false, "",
                                "取消", "去授权", new DialogOnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        //打开应用详情设置页去授权
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, DO_PERMISSION);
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
     * Sends the stored phone as username, the head URL as avatar and the nickname as company_name,
     * with get_behavior "6". It reads AppManager, so it must run after onSuccess has saved the new
     * head.
     */
    private void upDateCommentInfo() {
        String head = AppManager.getInstance().getUserInfo().getNickName();
        String head2 = AppManager.getInstance().getUserInfo().getHead();
        String phone = AppManager.getInstance().getUserInfo().getPhone();
        Params params = Params.createParams();
        params.add("username", phone);
        params.add("get_behavior", "6");
        params.add("avatar", head2);
        params.add("company_name", head);
        params.add("company_name", head);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).priseOrRepeatComment(params.getParams());
        // Posted without toasts under request code 0x006F; all three callbacks are empty, so
        // success and failure alike leave the screen unchanged.
        ProxyRetrefit.getInstance().postParamsNoToast(UserInfoNewActivity.this, call, BaseResponse.class, 0x006F, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onNetError(int responseStatus, String message) {
            }

            @Override
            public void onSuccess(BaseResponse response, String message) {
            }

            @Override
            public void onServerError(int serverCode, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; any other result code triggers the permission
        // recheck, and only for DO_PERMISSION.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAPTURE_IMAGE:
                    //相机
                    LogUtils.e("拍照路径：" + cameraImgPath);
                    // Uploads the file the camera was told to write through EXTRA_OUTPUT; the
                    // intent's data is not used for this request.
                    mPresenter.doUploadHeadImage(cameraImgPath);
                    break;
                case RESULT_CAPTURE_PICTURES:
                    //本地相册
                    Uri uri = data == null ? null : data.getData();
                    if (uri != null) {
                        String uriString = uri.toString();
                        if (uriString.substring(10, uriString.length()).startsWith("com.sec.android.gallery3d")) {
                            return;
                        }
                    }
                    if (uri == null) {
                        showToast("选择照片出错啦");
                        return;
                    }
                    LogUtils.e("uri = " + uri);
                    LogUtils.e("uri.getpath = " + uri.getPath().toString());
                    // A file: URI already holds the path; a content: URI is looked up through the
                    // ContentResolver; any other scheme shows an error and stops before the
                    // upload.
                    if (uri.toString().startsWith("file")) {
                        //通过文件方式选择的图片，直接取路径
                        nativeImgPath = uri.getPath().toString();
                    } else if (uri.toString().startsWith("content")) {
                        //从其他应用获取的图片，通过ContentResolver查询图片路径
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor == null) {
                            showToast("选择照片出错啦");
                            return;
                        }
                        // Only the first row is read, and the cursor is always closed.
                        nativeImgPath = "";
                        try {
                            while (cursor.moveToNext()) {
                                // Takes the MediaStore DATA column of the first row as the file
                                // path; if no row exists the path stays empty and the check below
                                // shows the error.
                                nativeImgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                LogUtils.e("ContentProvider查询到的图片URL = " + nativeImgPath);
                                break;
                            }
                        } finally {
                            cursor.close();
                        }
                        if (TextUtils.isEmpty(nativeImgPath)) {
                            showToast("选择照片出错啦");
                            return;
                        }
                    } else {
                        showToast("选择照片出错啦");
                        break;
                    }
                    LogUtils.e("本地相册路径：" + nativeImgPath);
                    // Reached only with a non-empty path from the file or content branch, which
                    // the presenter then uploads.
                    mPresenter.doUploadHeadImage(nativeImgPath);
                    break;
                default:
                    break;
            }
        } else if (requestCode == DO_PERMISSION) {
            //再一次检查权限
            checkPermission();
        }
    }

    @Override
    public void onBegin() {
        // The dialog shown here is dismissed by onSuccess or onFailure.
        mDialog.show("上传头像中...");
        LogUtils.e("----------onBegin---------");
    }

    @Override
    public void onSuccess(String ossURL) {
        mDialog.dismiss();
        showToast("上传成功");
        LogUtils.e("----------onSuccess---------");
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        userInfo.setHead(ossURL);
        AppManager.getInstance().saveUserInfo(userInfo);
        //更新头像
        ImageLoadUtils.loadImage(mHead, ossURL);
        //更新头像以后
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "update_head";
        EventBus.getDefault().post(messageBean);
        //同步评论中的头像和昵称
        upDateCommentInfo();
    }

    @Override
    public void onFailure() {
        mDialog.dismiss();
        showToast("上传头像失败，请稍后重试");
        LogUtils.e("----------onFailure---------");
    }

    @Override
    public void onUploadSucceed() {
        showToast("修改成功");
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "update_user_infos";
        EventBus.getDefault().post(messageBean);
        finish();
    }

    /**
     * Builds the camera, gallery or cancel popup once and reuses it; each option dismisses the
     * popup before acting, and the dismiss listener restores full window opacity.
     */
    private void showPhotoView() {
        if (mHeadWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(R.layout.popup_head_choose, null);
            TextView cameraView = inflate.findViewById(R.id.camera);
            TextView nativePhotosView = inflate.findViewById(R.id.native_photos);
            TextView cancelView = inflate.findViewById(R.id.cancel);
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadWindow.dismiss();
                    startCamera();

                }
            });
            nativePhotosView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadWindow.dismiss();
                    startNativePictures();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadWindow.dismiss();
                }
            });

            mHeadWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeadWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            // A background drawable, here transparent, lets outside touches dismiss the window.
            ColorDrawable dw = new ColorDrawable(0x00000000); // 实例化一个透明的ColorDrawable
            mHeadWindow.setBackgroundDrawable(dw); //设置弹出窗体的背景
            mHeadWindow.setOutsideTouchable(true); // 设置点击弹窗外边消失
            mHeadWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);//设置PopupWindow弹出窗体的动画效果
            mHeadWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 消失后背景颜色改变回来
                    setBackgroundAlpha(1f);
                }
            });
        }
        mHeadWindow.showAtLocation(mHead, Gravity.BOTTOM, 0, 0);
        // Dimming comes after showAtLocation; the dismiss listener undoes it with alpha 1.
        setBackgroundAlpha(0.6f);
    }

    /**
     * Reuses the two-option popup_gender_choose layout; its camera and native_photos views are
     * relabelled as the male and female options.
     */
    private void showGenderView() {
        if (mGenderWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(R.layout.popup_gender_choose, null);
            boy = inflate.findViewById(R.id.camera);
            girl = inflate.findViewById(R.id.native_photos);
            boy.setText("男");
            girl.setText("女");
            boy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGenderWindow.dismiss();
                    mGender.setText("男");
                }
            });
            girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGenderWindow.dismiss();
                    mGender.setText("女");
                }
            });
            mGenderWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mGenderWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            ColorDrawable dw = new ColorDrawable(0x00000000); // 实例化一个透明的ColorDrawable
            mGenderWindow.setBackgroundDrawable(dw); //设置弹出窗体的背景
            mGenderWindow.setOutsideTouchable(true); // 设置点击弹窗外边消失
            mGenderWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);//设置PopupWindow弹出窗体的动画效果
            mGenderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 消失后背景颜色改变回来
                    setBackgroundAlpha(1f);
                }
            });
        }
        // Runs on every opening, so the highlighted option follows the current label; with "请选择"
        // neither option is highlighted.
        String gender = mGender.getText().toString().trim();
        if (gender.equals("请选择")) {
            if (boy != null) {
                boy.setSelected(false);
            }
            if (girl != null) {
                girl.setSelected(false);
            }
        } else if (gender.equals("男")) {
            if (boy != null) {
                boy.setSelected(true);
            }
            if (girl != null) {
                girl.setSelected(false);
            }
        } else if (gender.equals("女")) {
            if (boy != null) {
                boy.setSelected(false);
            }
            if (girl != null) {
                girl.setSelected(true);
            }
        }
        mGenderWindow.showAtLocation(mGender, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    /**
     * Uses the same two-option layout as the gender chooser: the camera view becomes "鞋包行业" and
     * the native_photos view "服装行业".
     */
    private void showTradeView() {
        if (mTradeWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(R.layout.popup_gender_choose, null);
            shoes = inflate.findViewById(R.id.camera);
            clothes = inflate.findViewById(R.id.native_photos);
            shoes.setText("鞋包行业");
            clothes.setText("服装行业");
            shoes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeWindow.dismiss();
                    mTrade.setText("鞋包行业");
                }
            });
            clothes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeWindow.dismiss();
                    mTrade.setText("服装行业");
                }
            });
            mTradeWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mTradeWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            ColorDrawable dw = new ColorDrawable(0x00000000); // 实例化一个透明的ColorDrawable
            mTradeWindow.setBackgroundDrawable(dw); //设置弹出窗体的背景
            mTradeWindow.setOutsideTouchable(true); // 设置点击弹窗外边消失
            mTradeWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);//设置PopupWindow弹出窗体的动画效果
            mTradeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 消失后背景颜色改变回来
                    setBackgroundAlpha(1f);
                }
            });
        }
        // Syncs the highlighted option with the current trade label each time, as the gender
        // chooser does.
        String trade = mTrade.getText().toString().trim();
        if (trade.equals("请选择")) {
            if (shoes != null) {
                shoes.setSelected(false);
            }
            if (clothes != null) {
                clothes.setSelected(false);
            }
        } else if (trade.equals("鞋包行业")) {
            if (shoes != null) {
                shoes.setSelected(true);
            }
            if (clothes != null) {
                clothes.setSelected(false);
            }
        } else if (trade.equals("服装行业")) {
            if (shoes != null) {
                shoes.setSelected(false);
            }
            if (clothes != null) {
                clothes.setSelected(true);
            }
        }
        mTradeWindow.showAtLocation(mTrade, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    /**
     * Opens a two-column province and city chooser. area.txt is parsed again on each call, so the
     * selection flags set here start from a fresh list.
     */
    private void showAreaView() {
        //获取数据
        List<MyAreaBean.AreaBean> list = getAeraData();
        //处理初始化的数据
        int province = 0;
        int city = 0;
        //可变长字符串
        StringBuilder result = new StringBuilder();
        try {
            String nativeCity = mCity.getText().toString().trim();
            if (!nativeCity.equals("请选择")) {
                // The stored city is read as "province-city": the part before "-" picks the
                // province row and the part after picks the city row, whose indexes become the
                // scroll targets.
                String[] split = nativeCity.split("-");
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(split[0])) {
                        list.get(i).setSelected(true);
                        province = i;
                        result.append(list.get(i).getName());
                        for (int j = 0; j < list.get(i).getCity().size(); j++) {
                            if (list.get(i).getCity().get(j).getName().equals(split[1])) {
                                list.get(i).getCity().get(j).setSelected(true);
                                city = j;
                                break;
                            }
                        }
                        province = i;
                        break;
                    }
                }
            } else {
                // With no city stored, the first province is preselected and its name seeds the
                // result.
                list.get(0).setSelected(true);
                province = 0;
                city = 0;
                result.append(list.get(0).getName());
            }
        } catch (Exception e) {
        }
        if (mAreaWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflate = inflater.inflate(R.layout.popup_area_choose, null);
            mProvinceView = inflate.findViewById(R.id.province_recycler_view);
            mCityView = inflate.findViewById(R.id.city_recycler_view);
            LinearLayout mContainerView = inflate.findViewById(R.id.container_view);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
            mContainerView.setLayoutParams(layoutParams);
            mAreaWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mAreaWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            ColorDrawable dw = new ColorDrawable(0x00000000); // 实例化一个透明的ColorDrawable
            mAreaWindow.setBackgroundDrawable(dw); //设置弹出窗体的背景
            mAreaWindow.setOutsideTouchable(true); // 设置点击弹窗外边消失
            mAreaWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);//设置PopupWindow弹出窗体的动画效果
            mAreaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 消失后背景颜色改变回来
                    setBackgroundAlpha(1f);
                    list.clear();
                }
            });
        }

        // A new city adapter is built on every call from the preselected province's cities; a tap
        // writes "province-city", clears the builder, closes the popup and stores the city id in
        // areaID.
        CityAdapter mCityAdapter = new CityAdapter(R.layout.item_area, list.get(province).getCity(),
                new UserInfoNewContract.OnCityItemOnClickListener() {
                    @Override
                    public void OnItemOnClick(String name, String id) {
                        //ItemOnClick
                        result.append("-").append(name);
                        mCity.setText(result.toString());
                        result.setLength(0);
                        mAreaWindow.dismiss();
                        areaID = id;
                    }
                });
        mCityView.setLayoutManager(new LinearLayoutManager(this));
        mCityView.setAdapter(mCityAdapter);
        // Scrolls to the preselected city without animation, so the row is in view when the popup
        // opens.
        mCityView.scrollToPosition(city);

        // A province tap clears every city's selected flag, shows that province's cities from the
        // top, and resets the builder to the new province name.
        ProvinceAdapter mProvinceAdapter = new ProvinceAdapter(R.layout.item_area, list,
                new UserInfoNewContract.OnProvinceItemOnClickListener() {
                    @Override
                    public void OnItemOnClick(String provinceName, int position) {
                        //调整城市列表
                        List<MyAreaBean.AreaBean.CityBean> cityList = list.get(position).getCity();
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setSelected(false);
                        }
                        mCityAdapter.setNewData(cityList);
                        mCityView.smoothScrollToPosition(0);
                        //把省份的数据重新赋予value值
                        result.setLength(0);
                        result.append(provinceName);
                    }
                });
        mProvinceView.setLayoutManager(new LinearLayoutManager(this));
        mProvinceView.setAdapter(mProvinceAdapter);
        mProvinceView.scrollToPosition(province);
        mAreaWindow.showAtLocation(mCity, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    /**
     * Starts the camera app with a FileProvider URI for a new file named by a 14-digit
     * yyyyMMddHHmmss timestamp plus ".jpg" in HEAD_CACHE_PATH. Exceptions are printed, and then no
     * camera starts.
     */
    private void startCamera() {
        try {
            //检查文件夹是否存在
            if (FileUtils.createOrExistsDir(HEAD_CACHE_PATH)) {
                //生成图片名
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String photoName = (simpleDateFormat.format(new Date()) + ".jpg");
                cameraImgPath = HEAD_CACHE_PATH + "/" + photoName;
            }
            //如果路径为空了，那么说明存储不可用啊
            if (TextUtils.isEmpty(cameraImgPath)) {
                LogUtils.e("-----------文件存储路径为空了----------");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //有能处理拍照的应用时才启动
            if (intent.resolveActivity(getPackageManager()) != null) {
                // The authority must match a FileProvider declared for this app; otherwise
                // getUriForFile throws, which the catch below absorbs.
                Uri contentUri = FileProvider.getUriForFile(this,
                        "com.talravel.app.android.fileprovider",
                        new File(cameraImgPath));
                LogUtils.e("contentUri = " + contentUri.toString());
                //给能处理拍照的应用授予该地址的读写权限
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Each app that can handle the capture intent gets read and write access to the
                // URI, since the chosen camera app writes the photo into this app's file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                //重点指定保存文件的位置。
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                //指定保存质量 0->低质量  1->高质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The result comes back to onActivityResult under RESULT_CAPTURE_IMAGE.
                startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens any app that can pick an image; the chosen Uri is handled under
     * RESULT_CAPTURE_PICTURES.
     */
    private void startNativePictures() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, RESULT_CAPTURE_PICTURES);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exactly 1 clears the dim flag, and any other value adds it; the popups pass 0.6 on
        // showing and 1 on dismiss.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * The picker is built once and reused; it starts at the current date, not at the stored
     * birthday, and a chosen date is written to mBirthday as yyyy-MM-dd.
     */
    private void showTimeView() {
        if (mPickerView == null) {
            TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    String time = getTime(date);
                    if (TextUtils.isEmpty(time)) {
                        showToast("选择日期出错啦，请稍后再试");
                        return;
                    }
                    mBirthday.setText(time);
                }
            });
            // The six flags map to year, month, day, hour, minute and second; only the first three
            // are shown.
            builder.setType(new boolean[]{true, true, true, false, false, false});// 只显示年月日
            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setSubmitColor(Color.BLACK);
            builder.setCancelColor(Color.BLACK);
            builder.setTitleText("出生日期");
            builder.setLabel("年", "月", "日", "时", "分", "秒");
            builder.isCenterLabel(false);
            mPickerView = builder.build();
            mPickerView.setDate(Calendar.getInstance());
        }
        mPickerView.show();
    }

    /**
     * Formats with zero padding, so day 5 of month 3 becomes "yyyy-03-05" with the year filled in;
     * uploadUserinfos sends this string as it is.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Parses the area.txt JSON with Gson into MyAreaBean and returns its province list, each
     * province carrying its cities.
     */
    private List<MyAreaBean.AreaBean> getAeraData() {
        String json = getJson();
        return new GsonBuilder().create().fromJson(json, MyAreaBean.class)
                .getArea();
    }

    /**
     * Reads the area.txt asset line by line and joins the lines without separators; on an
     * IOException the trace is printed and the text read so far, possibly empty, is returned.
     */
    private String getJson() {
        //设置实体流
        StringBuilder result = new StringBuilder();
        AssetManager assets = getAssets();
        // try-with-resources closes the reader and the asset stream on both the normal and the
        // error path.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assets.open("area.txt")))) {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Lists provinces; the selected one is highlighted with its right divider hidden, and a tap
     * marks only the tapped row as selected, calls the listener with its name and position, then
     * redraws all rows.
     */
    private static class ProvinceAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

        private UserInfoNewContract.OnProvinceItemOnClickListener mListener;

        private ProvinceAdapter(int layoutResId, @Nullable List<AreaBean> data,
                                UserInfoNewContract.OnProvinceItemOnClickListener listener) {
            super(layoutResId, data);
            mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBean item) {
            View rootView = helper.getView(R.id.root_view);
            TextView name = helper.getView(R.id.name);
            View leftLine = helper.getView(R.id.left_line);
            View rightLine = helper.getView(R.id.right_line);
            name.setText(item.getName());
            leftLine.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                name.setSelected(true);
                rightLine.setVisibility(View.GONE);
            } else {
                name.setSelected(false);
                rightLine.setVisibility(View.VISIBLE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, so it matches the
                    // row as currently laid out.
                    int position = helper.getLayoutPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == position) {
                            mData.get(i).setSelected(true);
                        } else {
                            mData.get(i).setSelected(false);
                        }
                    }
                    mListener.OnItemOnClick(item.getName(), position);
                    // Redraws every row because the tap changed the selected flags of the old and
                    // the new row.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Lists the cities of one province; the selected city shows its check icon, and a tap selects
     * only that row and passes its name and id to the listener.
     */
    private static class CityAdapter extends BaseQuickAdapter<AreaBean.CityBean, BaseViewHolder> {

        UserInfoNewContract.OnCityItemOnClickListener mListener;

        private CityAdapter(int layoutResId, @Nullable List<AreaBean.CityBean> data,
                            UserInfoNewContract.OnCityItemOnClickListener listener) {
            super(layoutResId, data);
            mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBean.CityBean item) {
            View rootView = helper.getView(R.id.root_view);
            TextView name = helper.getView(R.id.name);
            View check_icon = helper.getView(R.id.check_icon);
            name.setText(item.getName());
            if (item.isSelected()) {
                name.setSelected(true);
                check_icon.setVisibility(View.VISIBLE);
            } else {
                name.setSelected(false);
                check_icon.setVisibility(View.GONE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getLayoutPosition();
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == position) {
                            mData.get(i).setSelected(true);
                        } else {
                            mData.get(i).setSelected(false);
                        }
                    }
                    // The id given to the listener becomes areaID, which uploadUserinfos sends as
                    // district_id.
                    mListener.OnItemOnClick(item.getName(), item.getId());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
