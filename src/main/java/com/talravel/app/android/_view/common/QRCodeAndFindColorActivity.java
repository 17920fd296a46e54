/*
 * Hosts three camera modes on one screen (QR scanning, image search and colour picking) by
 * swapping one fragment into a shared container and highlighting the matching icon. Extras from
 * the launching intent set the channel, the column, the clothes-or-shoes flag and the starting
 * mode, and the search and colour fragments receive a bundle built from them. A scanned code, or
 * one decoded from a gallery image, goes through startActivity(String). That method picks the
 * clothes or shoes request and the payload format, posts the request, and on success opens a
 * details screen chosen by the returned template type. The scanner is paused while a code is
 * handled and resumed on each error, denial or rejected-code path.
 */
package com.talravel.app.android._view.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity;
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity;
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity;
import com.talravel.app.android._av7._view.info.DetailsVideoActivity;
import com.talravel.app.android._av7._view.info7_2.ColorAnalysisActivityNew;
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesMagzineListActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjieLandScapeActivityNew;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjiePortraitActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesThemeImageActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesVideoActivity;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._av7.domain.QRCCodeBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._av7.domain.ReqParamsR;
import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.PermissionListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DataCleanUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.zxing.CaptureFragment;
import com.king.zxing.util.CodeUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class QRCodeAndFindColorActivity extends BaseActivity {

    /**
     * Created in initFragment; its result listener and the pause and resume calls below use it, so
     * initFragment must run before any scan result can arrive.
     */
    private CaptureFragment qFragment;

    /**
     * Image-search fragment; it gets the bundle holding channel, column and clothes flag.
     */
    private SearchImageFragment fragmentSeach;

   @BindView(R.id.bottom_chooes_conteainer)
   protected LinearLayout bottomContainer;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode_swipe_and_find_color;
    }

    /**
     * Mode currently shown, set by showFragment; onActivityResult reads it to decide what to do
     * with a picked image. It starts at the image-search value until initData picks the first
     * mode.
     */
    private int mType = 1;

    @BindView(R.id.get_color)
    LinearLayout getColor;

    @BindView(R.id.start_caremal)
    LinearLayout startCaremal;

    public static final String TAG = "QRCode";
    /**
     * Request code for the gallery pick started in startChoosePicture and matched in
     * onActivityResult.
     */
    public static final int NATIVE_PICTURE = 22;

    /**
     * Channel extra, passed on to the fragments, to the search screen and to colour analysis.
     */
    private String mChannelId;
    /**
     * Replaced in initData by the column extra, which is null when the intent has no such extra.
     */
    private String mColumn = "";

    /**
     * False for the shoes side: this hides the colour button, changes the page names and drops the
     * type extra from searches.
     */
    private boolean mIsFromClothes = true;

    /**
     * 调入频道
     * channel
     */
    @Override
    protected void initData() {
        // The extras must be read before initFragment, because the fragment bundle takes
        // mChannelId, mColumn and mIsFromClothes as they are at that moment; later changes to
        // these fields do not reach the fragments.
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        // A missing extra defaults to 2, the QR-scan value among the MODE constants.
        mSelectedCamera = intent.getIntExtra("seleted_camera_PUC", 2);

        LogUtils.e("QRCodeAndFindColorActivity--->" + mChannelId);
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true);

        intent.getBooleanExtra("is_for_color", false);
        LogUtils.e("QRCodeAndFindColorActivity--->" + mChannelId + "  " + mIsFromClothes);
        if (!mIsFromClothes){
            getColor.setVisibility(View.GONE);
        }
        // Must run before showFragment, which puts these fragment fields into the container.
        initFragment();

        PrintUtilsJava.pringtLog("mSelectedCamera------------->" + mSelectedCamera);
        // Only 1 opens image search; 2 and every other value fall back to the scanner, so an extra
        // of 3 still shows the QR fragment.
        if (mSelectedCamera==2){//扫码
            showFragment(MODE_QR_SCAN);
        }else if (mSelectedCamera==1){//以图找图
            showFragment(MODE_SEACH_IMAGE);
        }else{
            showFragment(MODE_QR_SCAN);
        }

        // Clears cached pictures through DataCleanUtils each time the screen is set up.
        DataCleanUtils.clearAllCachePic(this);
    }

    /**
     * Builds all three fragments once, and they are reused across mode switches, so each replace
     * shows the same instance again. The scanner gets a result listener and no arguments; the
     * other two share one bundle.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channel",mChannelId);
        bundle.putString("column",mColumn);
        bundle.putBoolean("is_from_clothes",mIsFromClothes);
        /**
         *      扫码搜索
         */
        qFragment = new CaptureFragment();
        // 处理扫码结果
        qFragment.setDealWithResultListener(new CaptureFragment.DealWithResultListener() {
            @Override
            public void dealWithListener(String result) {
                //result不为空就处理
                if(!TextUtils.isEmpty(result)){
                    // Resolves to the startActivity(String) overload below, not the framework
                    // method that takes an Intent.
                    startActivity(result);
                }
            }
        });

        /**
         * 以图找图
         */
        fragmentSeach = new SearchImageFragment();
        fragmentSeach.setArguments(bundle);


        getColorFrament = new GetColorFromPictureFragment();
        getColorFrament.setArguments(bundle);
    }


    @Override
    protected void initView() {
    }


    @Override
    protected void onStart() {
        // Runs each time the screen comes to the foreground, so after the user returns from the
        // settings page the camera check runs again. If the permission is still missing, an allow
        // answer sends the user to this app's details page in system settings, and a refusal
        // closes the screen.
        super.onStart();
        if(!AndPermission.hasPermissions(mContext, android.Manifest.permission.CAMERA)){
            CheckPowerUtils.checkPermission(QRCodeAndFindColorActivity.this, android.Manifest.permission.CAMERA, "相机权限",
                 new PermissionListener() {
                    @Override
                    public void onPermissionAllow(boolean onPermissionAllow) {
                        if (onPermissionAllow) {
                            // An allow answer in the callback is not taken as proof; the
                            // permission is checked again before deciding whether to open
                            // settings.
                            if (!AndPermission.hasPermissions(mContext, android.Manifest.permission.CAMERA)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", AppManager.getInstance().getPackageName(), null));
                                startActivity(intent);
                            }
                        }else {
                            finish();
                        }
                    }
                });
        }
    }


    @Override
    protected void initPresenter() {
    }


    @OnClick({R.id.close, R.id.pic_gallery, R.id.start_caremal, R.id.scan_code,R.id.get_color,
            R.id.pan_tong_se})
    public void onViewClicked(View view) {
        // Each camera-based mode needs the camera permission. Without it the user gets a toast and
        // this app's settings page instead of a mode switch. The close, gallery and
        // colour-analysis buttons are not checked.
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.pic_gallery:
                startChoosePicture();
                break;
            // This button switches to image search (mode 1), and start_caremal below switches to
            // QR scanning (mode 2).
            case R.id.scan_code:
                if (AndPermission.hasPermissions(mContext, android.Manifest.permission.CAMERA)) {
                    showFragment(MODE_SEACH_IMAGE);
                }else{
                    ToastUtils.showShort("请打开相机拍照权限");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", AppManager.getInstance().getPackageName(), null));
                    startActivity(intent);
                }
                break;
            case R.id.start_caremal:
                /**
                 * 显示相机
                 */
                if (AndPermission.hasPermissions(mContext, android.Manifest.permission.CAMERA)) {
                    showFragment(MODE_QR_SCAN);
                }else{
                    ToastUtils.showShort("请打开相机拍照权限");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", AppManager.getInstance().getPackageName(), null));
                    startActivity(intent);
                }
                break;
            case R.id.get_color:
                if (AndPermission.hasPermissions(mContext, android.Manifest.permission.CAMERA)) {
                    showFragment(MODE_GET_COLOR);
                }else{
                    ToastUtils.showShort("请打开相机拍照权限");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", AppManager.getInstance().getPackageName(), null));
                    startActivity(intent);
                }
                break;
            case R.id.pan_tong_se:
                // Opens colour analysis with only the channel; this button is visible only in
                // colour mode, as set in showFragment.
                Intent intent = new Intent(QRCodeAndFindColorActivity.this, ColorAnalysisActivityNew.class);
                intent.putExtra("channel", mChannelId);
                startActivity(intent);
                break;
        }
    }

    private void startChoosePicture() {
        // The pick comes back in onActivityResult under NATIVE_PICTURE, and what happens to it
        // depends on the mode active when it returns.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, NATIVE_PICTURE);
    }

    /**
     * 扫码结果展示
     */
    private void showFragment(int mode) {
        // The mode is stored first so that a later gallery result is routed by it. replace removes
        // whichever fragment was in the container. Any mode other than 1 or 2 counts as colour
        // picking and shows the colour-analysis button.
        mType = mode;
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        if (mode == MODE_QR_SCAN) {
            panTongSe.setVisibility(View.GONE);
            transaction.replace(R.id.fragment_container, qFragment);
        } else if(mode == MODE_SEACH_IMAGE){
            panTongSe.setVisibility(View.GONE);
            transaction.replace(R.id.fragment_container, fragmentSeach);
        }
        else {
            panTongSe.setVisibility(View.VISIBLE);
            transaction.replace(R.id.fragment_container, getColorFrament);
        }
        // commit only schedules the fragment swap, while the icon colours below change at once.
        transaction.commit();
        showBgColor(mode);
    }

    /**
     * Any mode other than MODE_SEACH_IMAGE and MODE_QR_SCAN, including MODE_GET_COLOR, highlights
     * the colour icon.
     */
    private void showBgColor(int mode) {
        // Image search lights iconScan and QR scan lights iconTakePic; the other two icons are set
        // back to black each time, so exactly one icon is highlighted.
        if (mode == MODE_SEACH_IMAGE) {//搜索图片
            iconScan.setTextColor(getResources().getColor(R.color.color_ff3c74));
            iconTakePic.setTextColor(getResources().getColor(R.color.color_000000));
            icomGetColor.setTextColor(getResources().getColor(R.color.color_000000));
        } else if (mode == MODE_QR_SCAN) {//扫码
            iconTakePic.setTextColor(getResources().getColor(R.color.color_ff3c74));
            icomGetColor.setTextColor(getResources().getColor(R.color.color_000000));
            iconScan.setTextColor(getResources().getColor(R.color.color_000000));
        } else {
            icomGetColor.setTextColor(getResources().getColor(R.color.color_ff3c74));
            iconTakePic.setTextColor(getResources().getColor(R.color.color_000000));
            iconScan.setTextColor(getResources().getColor(R.color.color_000000));
        }
    }

    @BindView(R.id.pic_gallery)
    FontIconView picGallery;

    @BindView(R.id.icom_get_color)
    FontIconView icomGetColor;

    @BindView(R.id.icon_take_pic)
    FontIconView iconTakePic;

    @BindView(R.id.icon_scan)
    FontIconView iconScan;

    /**
     * Colour-analysis button; showFragment shows it only in colour mode.
     */
    @BindView(R.id.pan_tong_se)
    FontIconView panTongSe;

    /**
     * Colour-picking fragment, built in initFragment with the same bundle as the search fragment.
     */
    private GetColorFromPictureFragment getColorFrament;

    /**
     * Starting mode from the launch intent. Unlike mType it is not changed by mode switches, so
     * setActivityPageName keeps reporting the starting mode.
     */
    private  int mSelectedCamera=2;

    /**
     * Only successful NATIVE_PICTURE results are handled. The QR branch and the two search
     * branches are chosen by the current mode mType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        if (resultCode == RESULT_OK) {
            if (requestCode == NATIVE_PICTURE) {
                if(mType==MODE_QR_SCAN){
                    // In QR mode the picked image must resolve to a file path, because parsePhoto
                    // decodes the code from a path.
                    Uri uri =  imageData.getData();
                    if (uri != null) {
                        String path = uri.toString();
                        String start_file = path.substring(10, path.length());
                        if (start_file.startsWith("com.sec.android.gallery3d")) {
                            return;
                        }
                    }
                    if (uri == null) {
                        showToast("选择照片出错啦");
                        return;
                    }
                    LogUtils.e("QRCode = " + uri);
                    LogUtils.e("QRCode = " + uri.getPath().toString());
                    LogUtils.e("uri.getpath = " + uri.getPath().toString());
                    String path = "";
                    if (uri.toString().startsWith("file")) {
                        path = uri.getPath().toString();
                    } else if (uri.toString().startsWith("content")) {
                        // A content URI is looked up through the content resolver and the DATA
                        // column of the first row is used. If that column is absent or the cursor
                        // has no rows, path stays empty and parsePhoto returns without a message.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (dataIndex >= 0 && cursor.moveToNext()) {
                                path = cursor.getString(dataIndex);
                            }
                            cursor.close();
                        } else {
                            showToast("选择照片出错啦");
                            return;
                        }
                    } else {
                        showToast("选择照片出错啦");
                        return;
                    }
                    parsePhoto(path);
                }else if(mType==MODE_SEACH_IMAGE){
                    // Image search passes the picked URI on with for_color false; the colour mode
                    // below does the same with true, which lets GoToSearchActivity tell the two
                    // apart.
                    startGallerySeach(CropImage.getPickImageResultUri( mContext,imageData).toString(),false);
                }else{
                    startGallerySeach(CropImage.getPickImageResultUri( mContext,imageData).toString(),true);
                }
            }
        }
    }

    @Override
    protected String setActivityPageName() {
        // Compares the starting mode, not the current one. 1 gives the image-search page names and
        // 2 gives the scan names, each split into clothes or shoes; any other value gives the
        // combined page name.
        if (mSelectedCamera==MODE_SEACH_IMAGE){
            if (mIsFromClothes){
                return "服装-以图搜图";
            }else{
                return "鞋包-以图搜图";
            }
        }else if(mSelectedCamera==MODE_QR_SCAN){
            if (mIsFromClothes){
                return "服装-扫码";
            }else{
                return "鞋包-扫码";
            }
        }
        return "扫码综合页";
    }

    /**
     * 图片搜索界面
     * @param url
     */
    public void startGallerySeach(String url,boolean isFromColor) {
        // Forwards the channel, column and clothes flag. The type extra is set to "1" only for
        // clothes, so shoes searches carry no type.
        Intent intent = new Intent(mContext, GoToSearchActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("channel", mChannelId);
        intent.putExtra("column", mColumn);
        intent.putExtra("is_from_clothes", mIsFromClothes);
        if(mIsFromClothes){
            intent.putExtra("type", "1");
        }
        intent.putExtra("for_color", isFromColor);
        startActivity(intent);
    }
    /**
     * Mode values shared by mType, mSelectedCamera, showFragment and showBgColor; 1 and 2 are also
     * the values read from the seleted_camera_PUC extra.
     */
    private static final int MODE_GET_COLOR = 3;//取色模式
    private static final int MODE_SEACH_IMAGE = 1;//以图找图
    private static final int MODE_QR_SCAN = 2; // 二维码扫描

    /**
     * Routes decoded code text by its shape. HTTP text ending in 5 goes to the shoes request and
     * HTTP text ending in 2 goes to the clothes request, both with payload type "2", which sends
     * the text as a plain string. Any other text is parsed as JSON and routed by app_id, "2" for
     * clothes and "5" for shoes, with payload type "1", which nests it as a JSON object. The
     * scanner is paused first so that no second result arrives while a request runs.
     */
    public void startActivity(String authorResult) {
        if (TextUtils.isEmpty(authorResult)) {
            showToast("扫描出错啦，请重新扫描");
            return;
        }
        qFragment.qrcodeOnPause();
        PrintUtilsJava.pringtLog("startActivity--->" + authorResult);
        // Example: text that starts with http and ends in id=5 calls getShoesQRadInfo(text, "2"),
        // while {"app_id":"2"} falls through to the JSON branch and calls getQradClothesInfo(text,
        // "1").
        if(authorResult.startsWith("http")&&(authorResult.endsWith("2")||authorResult.endsWith("5"))){
            if(authorResult.endsWith("5")){
                getShoesQRadInfo(authorResult,"2");
            } else if(authorResult.endsWith("2")){
                getQradClothesInfo(authorResult,"2");
            }else{
                showToast("不是示例公司旗下的二维码!");
                qFragment.qrcodeResume();
            }
        }else{
            boolean notJson = false;
            // The catch covers the whole block, so an exception raised while starting either
            // request is handled the same way as text that is not JSON.
            try{
                JSONObject jsonObject = new JSONObject(authorResult);
                if(jsonObject.has("app_id")&&TextUtils.equals("" + jsonObject.getString("app_id"),"2")){
                    getQradClothesInfo(authorResult,"1");
                }else if (jsonObject.has("app_id")&&TextUtils.equals("" + jsonObject.getString("app_id"),"5")){
                    getShoesQRadInfo(authorResult,"1");
                }else{
                    showToast("不是示例公司旗下的二维码!");
                    qFragment.qrcodeResume();
                }
            }catch (Exception e){
                notJson = true;
            }
            //扫描非本公司的二维码
            if(notJson){
                if(!TextUtils.isEmpty(authorResult)&&authorResult.startsWith("http://video.example/index.php/Show/bookVideo?")){
                    Intent intent = new Intent(this, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address",authorResult);
                    startActivity(intent);
                }
                qFragment.qrcodeResume();
            }
        }
    }

    /**
     * 解析图片
     * @param path
     */
    private void parsePhoto(final String path) {

        Log.d("Scanner", "path:" + path);

        // An empty path means the picked image could not be resolved to a file, and nothing is
        // shown.
        if(TextUtils.isEmpty(path)){
            return;
        }

        /**
         * 因为解析操作是耗时的，所以需要异步处理
         */

        asyncThread(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the pool thread, and the result is posted back with
                // runOnUiThread because startActivity(String) touches the fragment and starts
                // activities.
                final String result = CodeUtils.parseCode(path);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An image with no readable code only shows a toast and never reaches
                        // startActivity(String), so the scanner is neither paused nor resumed.
                        if(TextUtils.isEmpty(result)){
                            ToastUtils.showShort("未检测到二维码信息!");
                        }else{
                            startActivity(result);
                        }
                    }
                });
            }
        });
    }

    private void asyncThread(Runnable runnable){
        // Uses ThreadManager's download pool, so decoding shares those threads with any other work
        // queued there.
        ThreadManager.getDownloadPool().execute(runnable);
    }

    //显示续款提示
    private void showRightNotice(Context activity) {
        // Shown when the server reports no right to the scanned content. Both buttons resume the
        // scanner, and confirm first opens the VIP web page from the context passed in.
        DialogUtils.showDialogLoginNow(activity, null, activity.getResources().getString(R.string.has_no_right_count),false, true, new CustomDialogOnClickListenter() {
            @Override
            public void onCancel() {
                if(qFragment!=null){
                    qFragment.qrcodeResume();
                }
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(activity, VipWebViewActivity.class);
                activity.startActivity(intent);
                if(qFragment!=null){
                    qFragment.qrcodeResume();
                }
            }
        }, "去购买");
    }
    /**
     * 二维码扫描
     * @param codeInfo
     */
    private void getQradClothesInfo(final String codeInfo,String type) {
        // Posts the payload built by getJson to the clothes endpoint and reads the reply as
        // QRCCodeBean. A reply with no result or an empty id does nothing further and leaves the
        // scanner paused. With access granted, the template type picks the details screen, and a
        // template type not listed opens nothing.
        String json = getJson(type,codeInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, QRCCodeBean.class, 1006, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String d) {
                QRCCodeBean qRCCodeBean = (QRCCodeBean) response;
                if (qRCCodeBean != null&&qRCCodeBean.getResult()!=null&&!TextUtils.isEmpty(qRCCodeBean.getResult().getId())) {
                    /**
                     * 权限判断
                     */
                    if(qRCCodeBean.getResult().isRight()!=null&&qRCCodeBean.getResult().isRight().isRightB()){
                        final InfomationImageListBean.ResultBean.ListBean listBean = qRCCodeBean.getResult();
                        switch (qRCCodeBean.getResult().getTemp_type()) {
                            case "6"://书籍
                                Intent intent = new Intent();
                                intent.setClass(QRCodeAndFindColorActivity.this, DetailsShoesBookListActivity.class);
                                intent.putExtra("item", listBean);
                                intent.putExtra("channel", listBean.getChannel());
                                startActivity(intent);
                                break;
                            // The three stitched layouts all open DetailsPinjieImageActivity and
                            // differ only in the type extra: template 1 sends "0", template 2
                            // sends "1" and template 3 sends "3".
                            case "1"://拼接,竖版
                                Intent intent2 = new Intent(QRCodeAndFindColorActivity.this, DetailsPinjieImageActivity.class);
                                intent2.putExtra("type", "0");
                                intent2.putExtra("item", listBean);
                                intent2.putExtra("channel", listBean.getChannel());
                                startActivity(intent2);
                                break;
                            case "2"://长版拼接
                                Intent intent5 = new Intent(QRCodeAndFindColorActivity.this, DetailsPinjieImageActivity.class);
                                intent5.putExtra("type", "1");
                                intent5.putExtra("item", listBean);
                                intent5.putExtra("channel", listBean.getChannel());
                                startActivity(intent5);
                                break;
                            case "3"://越界拼接
                                Intent intent6 = new Intent();
                                intent6.setClass(QRCodeAndFindColorActivity.this, DetailsPinjieImageActivity.class);
                                intent6.putExtra("type", "3");
                                intent6.putExtra("item", listBean);
                                intent6.putExtra("channel", listBean.getChannel());
                                startActivity(intent6);
                                break;
                            case "5"://主题
                                Intent intent7 = new Intent();
                                // A theme item whose own type is "1" opens the folder view; any
                                // other type, null included, opens the single-image view.
                                if(TextUtils.equals(listBean.getType(),"1")){
                                    intent7.setClass(QRCodeAndFindColorActivity.this, DetailsThemeFolderImageActivity.class);
                                }else{
                                    intent7.setClass(QRCodeAndFindColorActivity.this, DetailsThemeImageActivity.class);
                                }
                                intent7.putExtra("item", listBean);
                                intent7.putExtra("channel", listBean.getChannel());
                                startActivity(intent7);
                                break;
                            case "8"://音频视频
                                Intent intent9 = new Intent(QRCodeAndFindColorActivity.this, DetailsVideoActivity.class);
                                intent9.putExtra("channel", listBean.getChannel());
                                intent9.putExtra("item", listBean);
                                startActivity(intent9);
                                break;
                        }

                    }else {
                        showRightNotice(QRCodeAndFindColorActivity.this);
                        qFragment.qrcodeResume();

                    }
                }
            }

            @Override
            public void onNetError(int code, String error) {
                ToastUtils.showShort("" + error);
                qFragment.qrcodeResume();
            }

            @Override
            public void onServerError(int code, String error) {
                ToastUtils.showShort("" + error);
                qFragment.qrcodeResume();
            }
        });
    }

    /**
     * Builds the body for the getScanCode call on the General controller. Type "1" parses the code
     * text with Gson and nests it as a JSON object in code_info; if parsing throws, code_info is
     * left unset and the request is still sent. Any other type stores the text as a plain string.
     * Example: type "1" with {"app_id":"2"} nests that object, while type "2" sends an http text
     * as a quoted string.
     */
    private String getJson(String type,String codeInfo){
        PrintUtilsJava.pringtLog("getJson--result  " + codeInfo);
        PrintUtilsJava.pringtLog("getJson--type  " + type);
        if(TextUtils.equals(type,"1")){
            ReqParams reqParams = new ReqParams();
            reqParams.controller = "General";
            reqParams.func = "getScanCode";
            // The params object is created and set when getParams returns null, so the write to
            // code_info through getParams below has a target.
            ReqParams.Params params = reqParams.getParams();
            if (params == null) {
                params = new ReqParams.Params();
            }
            reqParams.setParams(params);
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(codeInfo).getAsJsonObject();
                reqParams.getParams().code_info = jo;
            }catch (Exception e){

            }
            return new Gson().toJson(reqParams);
        }else{
            ReqParamsR reqParams = new ReqParamsR();
            reqParams.setController("General");
            reqParams.setFunc("getScanCode");
            ReqParamsR.Params params = new ReqParamsR.Params();
            if (params == null) {
                params = new ReqParamsR.Params();
            }
            reqParams.setParams(params);
            try {
                params.setCode_info(codeInfo);
            }catch (Exception e){

            }
            return new Gson().toJson(reqParams);
        }
    }

    /**
     * 鞋包二维码
     * type  1表示authorResult是一个json解析方式，2表示authorResult加密解析方式
     * @param codeInfo
     */
    private void getShoesQRadInfo(final String codeInfo,String type) {
        // Same flow as getQradClothesInfo, but it posts to the shoes endpoint and maps a shoes set
        // of templates: book list, stitched, single theme, video and magazine.
        String json = getJson(type,codeInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7ShoesBase(requestBody);
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, QRCCodeBean.class, 1006, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String d) {
                QRCCodeBean qRCCodeBean = (QRCCodeBean) response;
                if (qRCCodeBean != null&&qRCCodeBean.getResult()!=null&&!TextUtils.isEmpty(qRCCodeBean.getResult().getId())){
                    /**
                     * 权限判断
                     */
                    if(qRCCodeBean.getResult().isRight()!=null&&qRCCodeBean.getResult().isRight().isRightB()){
                        InfomationImageListBean.ResultBean.ListBean parcelable = qRCCodeBean.getResult();
                        switch (qRCCodeBean.getResult().getTemp_type()) {
                            case "6"://书籍
                                Intent intent = new Intent();
                                intent.setClass(QRCodeAndFindColorActivity.this, DetailsShoesBookListActivity.class);
                                intent.putExtra("item", parcelable);
                                // Marks the book list as a shoes book; the clothes branch sends no
                                // such extra.
                                intent.putExtra("shoes_type_book_981", "shoes");
                                intent.putExtra("channel", parcelable.getChannel());
                                startActivity(intent);
                                break;
                            case "1"://鞋靴拼接
                                Intent intent0 = new Intent();
                                // The stitched layout follows a saved viewing preference. Only "0"
                                // picks portrait, and any other value, an unset one included,
                                // picks landscape.
                                if (TextUtils.equals(SharedPrefsUtils.getString("pin_jie_portrait_or_land_scape_look_mode"), "0")) {//竖版
                                    intent0.setClass(QRCodeAndFindColorActivity.this, DetailsPinjiePortraitActivity.class);
                                } else {//横版
                                    intent0.setClass(QRCodeAndFindColorActivity.this, DetailsPinjieLandScapeActivityNew.class);
                                }
                                intent0.putExtra("type", "0");
                                intent0.putExtra("item", parcelable);
                                intent0.putExtra("channel", parcelable.getChannel());
                                startActivity(intent0);
                                break;
                            case "5"://主题 单张
                                Intent intent7 = new Intent();
                                intent7.setClass(QRCodeAndFindColorActivity.this, DetailsShoesThemeImageActivity.class);
                                intent7.putExtra("item", parcelable);
                                intent7.putExtra("channel", parcelable.getChannel());
                                startActivity(intent7);
                                break;
                            case "8"://音频视频
                                Intent intent9 = new Intent(QRCodeAndFindColorActivity.this, DetailsShoesVideoActivity.class);
                                intent9.putExtra("channel", parcelable.getChannel());
                                intent9.putExtra("item", parcelable);
                                startActivity(intent9);
                                break;
                            case "9"://杂志
                                Intent intent10 = new Intent();
                                intent10.setClass(QRCodeAndFindColorActivity.this, DetailsShoesMagzineListActivity.class);

                                intent10.putExtra("item", parcelable);
                                intent10.putExtra("channel", parcelable.getChannel());
                                startActivity(intent10);
                                break;
                        }
                    }else {
                        // Same denial path as for clothes: the notice is shown and scanning
                        // resumes at once.
                        showRightNotice(QRCodeAndFindColorActivity.this);
                        qFragment.qrcodeResume();
                    }
                }
            }

            @Override
            public void onNetError(int code, String error) {
                ToastUtils.showShort("" + error);
                qFragment.qrcodeResume();
            }

            @Override
            public void onServerError(int code, String error) {
                ToastUtils.showShort("" + error);
                qFragment.qrcodeResume();
            }
        });
    }
}
