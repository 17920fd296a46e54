/*
 * Scans QR codes either live from the camera view or from a gallery image, then turns the decoded
 * text into a screen to open. Camera and picture results both end in startActivity(String), which
 * vibrates, parses the text as JSON and picks a detail activity from its app_id, view_type,
 * fav_type and is_book keys. Text that is not JSON goes to a web view or a raw-result screen
 * instead. The camera is restarted in onStart, stopped in onStop and released in onDestroy. A
 * background task decodes picked images, and its result is ignored once the activity is destroyed.
 */
package com.talravel.app.android._view.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
import com.talravel.app.android._view.information.detail.XbDetailActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.interf.PermissionListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.yanzhenjie.permission.AndPermission;

import org.json.JSONObject;

/**
 * Acts as the scanner view's delegate, so onScanQRCodeSuccess and onScanQRCodeOpenCameraError are
 * called back by the ZXingView once setDelegate runs in initView.
 */
public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    public static final String TAG = "QRCode";

    @BindView(R.id.fan_hui)
    ImageView mTopbar;
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.scrop_pic)
    TextView fromPIc;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode_swipe;
    }

    @Override
    protected void initView() {
        // Without the delegate, camera scans would never reach onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        mTopbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fromPIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChoosePicture();
            }
        });
    }

    /**
     * Request code for the gallery pick; onActivityResult only handles results carrying this code.
     */
    public static final int NATIVE_PICTURE = 22;

    private void startChoosePicture() {
        // ACTION_PICK with an image MIME type lets the user choose a picture, whose Uri comes back
        // in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, NATIVE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty unless a file path is found; decodeCordFromImage returns early on an empty
        // path, so failed lookups end quietly.
        String path = "";

        if (resultCode == RESULT_OK && requestCode == NATIVE_PICTURE) {
            Uri uri = data.getData();
            if (uri != null) {//坑，选择一些三星手机里面自带图库就是无法上传
                String g = uri.toString();
                g = g.substring(10, g.length());

                if (g.startsWith("com.sec.android.gallery3d")) {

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
            // A "file" Uri already holds the path. A "content" Uri must be resolved through the
            // ContentResolver, and any other scheme is rejected with a toast.
            if (uri.toString().startsWith("file")) {
                path = uri.getPath().toString();
            } else if (uri.toString().startsWith("content")) {
                ContentResolver resolver = getContentResolver();
                // 照片的原始资源地址
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    // getColumnIndex returns -1 when the provider has no DATA column. In that
                    // case, or when the cursor has no rows, path stays empty.
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (dataIndex >= 0 && cursor.moveToNext()) {
                        path = cursor
                                .getString(dataIndex);
                    }
                    // The cursor is closed on both the found and not-found paths before decoding
                    // starts.
                    cursor.close();
                } else {
                    showToast("选择照片出错啦");
                    return;
                }
            } else {
                showToast("选择照片出错啦");
                return;
            }
            decodeCordFromImage(path);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // stopCamera before startCamera resets a preview that may still be open, then spotting
        // begins with the scan frame shown.
        if (AndPermission.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            mQRCodeView.stopCamera();
            mQRCodeView.startCamera();
            mQRCodeView.startSpotAndShowRect();
        } else {
            CheckPowerUtils.checkPermission(this, Manifest.permission.CAMERA, "相机权限", new PermissionListener() {
                @Override
                public void onPermissionAllow(boolean allow) {
                    // Permission is checked again after the callback. If the user allowed it but
                    // the camera is still not granted, the app settings open; a refusal closes the
                    // scanner.
                    if (allow && AndPermission.hasPermissions(mContext, Manifest.permission.CAMERA)) {
                        mQRCodeView.stopCamera();
                        mQRCodeView.startCamera();
                        mQRCodeView.startSpotAndShowRect();
                    } else if (allow) {
                        CheckPowerUtils.openAppSettings(QRCodeActivity.this);
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    public void decodeCordFromImage(String pathName) {
        LogUtils.e("QRCode---》decodeCordFromImage = " + pathName);
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        // Decoding a file image is slow, so it runs off the main thread and only the UI step
        // happens in onPostExecute.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return QRCodeDecoder.syncDecodeQRCode(pathName);
            }

            @Override
            protected void onPostExecute(String result) {
                // Dropped when the user has left the screen while the image was decoded.
                if (isDestroyed()) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShort("未发现二维码!");
                } else {
                    // Calls this class's startActivity(String) overload, not the framework's
                    // Intent version, so picked images follow the same routing as camera scans.
                    startActivity(result);
                }
                LogUtils.e("QRCode---》onPostExecute *** = " + result);
            }
        }.execute();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // 关闭摄像头预览，并且隐藏扫描框
        mQRCodeView.stopCamera();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 230 ms as feedback that a code was read.
        vibrator.vibrate(230);
    }

    @Override
    protected void onDestroy() {
        // The field is checked for null before the scanner's own resources are released, ahead of
        // super.onDestroy.
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Camera results take the same routing path as decoded gallery images.
        startActivity(result);
    }

    /**
     * Routes decoded text to a screen. The first branch whose condition matches wins, so the order
     * of the else-if chain decides the target. Parse failures fall into the catch blocks.
     */
    public void startActivity(String result) {
        LogUtils.e("QRCode---》decodeCordFromImage = ");
        vibrate();
        // Spotting is resumed before routing, so a branch that starts no screen leaves the scanner
        // ready for another code.
        mQRCodeView.startSpot();
        if (TextUtils.isEmpty(result)) {
            showToast("扫描出错啦，请重新扫描");
            return;
        }
        try {// 简单来说，你的二维码不是JSON格式也不是网址格式就会抛异常
            String channel = "";
            String column = "";
            String subcoulumn = "";
            String view_type = "";
            String tid = "";
            String fav_type = "";
            // Stays -1 when is_attach_img is absent, and every branch passes that value through as
            // is_attach.
            int is_attach = -1;


            String scanResult = result;
            // Throws JSONException for any text that is not a JSON object, which sends plain URLs
            // and other text to the catch path.
            JSONObject jsonObject = new JSONObject(scanResult);
            if (jsonObject.has("channel")) {
                channel += jsonObject.getString("channel");
            }
            if (jsonObject.has("column")) {
                column += jsonObject.getString("column");
            }
            LogUtils.e("json----->ssswipe_result: " + scanResult);

            // The camera is stopped before branching. Only the final else restarts it when no
            // branch matches.
            mQRCodeView.stopCamera();
            if (jsonObject.has("subcolumn")) {
                subcoulumn += jsonObject.getString("subcolumn");
            }
            if (jsonObject.has("tid")) {
                tid = jsonObject.getString("tid");
            }
            if (jsonObject.has("fav_type")) {
                fav_type = jsonObject.getString("fav_type");
            }

            if (jsonObject.has("view_type")) {
                view_type = jsonObject.getString("view_type");
            }
            if (jsonObject.has("is_attach_img")) {
                // getInt throws if is_attach_img is not numeric, and that also lands in the catch
                // path after the camera has been stopped.
                is_attach = jsonObject.getInt("is_attach_img");
            }

            Intent intent = new Intent();
            intent.putExtra("page", "1");
            intent.putExtra("tid", tid);
            intent.putExtra("is_attach", is_attach);
            intent.putExtra("is_from_push", true);
            LogUtils.e("QRCode  channel= " + channel + "  column=  " + column + "  subcoulumn =  " + subcoulumn + "  title=   view_type= " + fav_type + "　subject_id=" + tid);
            // app_id "5" with fav_type "1" or "2" goes to the shoe and bag screens. An is_montage
            // of "1" picks PjDetailActivity and anything else picks XbDetailActivity. detail_type
            // is put as the String "4" here, while later branches put the int 1.
            if ((fav_type.equals("1") || fav_type.equals("2")) && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("5")) {
                LogUtils.e("json---鞋包趋势--->");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("detail_type", "4");
                intent.putExtra("is_from_shoes_list", true);
                intent.putExtra("is_from_clothes", false);
                if (jsonObject.has("is_montage") && TextUtils.equals("1", jsonObject.getString("is_montage"))) {
                    intent.putExtra("is_from_shoes_list", true);
                    intent.putExtra("is_from_clothes", false);
                    intent.putExtra("is_show_pin_jie", true);
                    intent.putExtra("tid", tid);
                    intent.setClass(this, PjDetailActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("channel", channel);
                    intent.putExtra("column", column);
                    intent.putExtra("subcolumn", subcoulumn);
                    intent.putExtra("detail_type", "4");
                    intent.putExtra("is_from_shoes_list", true);
                    intent.putExtra("is_from_clothes", false);
                    intent.setClass(this, XbDetailActivity.class);
                    startActivity(intent);
                }
                finish();
            } else if (jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && TextUtils.equals(view_type, "1") && !jsonObject.has("is_book")) {
                LogUtils.e("json------>NO 1------------?PjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);
                intent.putExtra("is_attach", is_attach);
                intent.setClass(this, PjDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && TextUtils.equals(view_type, "2") &&
                    !jsonObject.has("is_book")) {
                LogUtils.e("json------NO  2------------?SjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.setClass(this, SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);
                finish();
            } else if (!jsonObject.has("is_book") && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && TextUtils.equals(view_type, "3")) {
                LogUtils.e("json------NO 3 ------------?DtDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", fav_type);
                intent.setClass(this, DtDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && TextUtils.equals(view_type, "1") && jsonObject.has("is_book")) {
                LogUtils.e("json------NO NO 2 ------------?DtDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", fav_type);
                intent.putExtra("is_from_book", true);
                intent.putExtra("tid", jsonObject.has("tid") ? jsonObject.getString("tid") : "");
                intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                intent.setClass(this, DtDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && TextUtils.equals(view_type, "2") && jsonObject.has("is_book")) {
                LogUtils.e("json------NO NO 1 ------------?SjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.putExtra("tid", jsonObject.has("tid") ? jsonObject.getString("tid") : "");
                intent.setClass(this, SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);
                finish();
            } else if (fav_type.equals("1") && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && !jsonObject.has("is_book")) {
                LogUtils.e("json------>ss服装趋势---》非书籍-----单图》view_type ======1");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);
                intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                intent.setClass(this, DtDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (fav_type.equals("2") && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && !jsonObject.has("is_book")) {
                LogUtils.e("json------>ss服装趋势---》非书籍-----》view_type ======2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);
                // Only these column and subcolumn values open DtDetailActivity with mid and
                // is_attach. Column "2088", or column "111747" with subcolumn "128748", goes to
                // Dt; column "111747" with any other subcolumn goes to Pj.
                if (column.equals("2088") || subcoulumn.equals("128634") || column.equals("111305") || (column.equals("111747") && subcoulumn.equals("128748"))) {
                    intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                    intent.putExtra("is_attach", is_attach);
                    intent.setClass(this, DtDetailActivity.class);
                } else {
                    intent.setClass(this, PjDetailActivity.class);
                }
                startActivity(intent);
                finish();
            } else if (fav_type.equals("1") && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && jsonObject.has("is_book")) {
                LogUtils.e("json------>ss服装趋势---》书籍-----》view_type ======1");
                LogUtils.e("QRCodeview_type=====1");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.setClass(this, SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);
                finish();
            } else if (fav_type.equals("2") && jsonObject.has("app_id") && jsonObject.getString("app_id").equals("2") && jsonObject.has("is_book")) {
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", fav_type);
                intent.putExtra("is_from_book", true);
                intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                intent.setClass(this, DtDetailActivity.class);
                startActivity(intent);
                finish();
            } else if (fav_type.equals("1")) {//老版本
                LogUtils.e("json 老码view_type=====2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                intent.setClass(this, SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);
                finish();
            } else if (fav_type.equals("2")) {//老版本
                LogUtils.e("json 老码view_type=====2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subcoulumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("fav_type", fav_type);
                intent.putExtra("mid", jsonObject.has("mid") ? jsonObject.getString("mid") : "");
                intent.setClass(this, DtDetailActivity.class);
                startActivity(intent);
                finish();
            } else {
                // No route matched, so the camera stopped above is restarted and spotting
                // continues.
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();
            }

        } catch (Exception e) {
            try {
                String scanResult = result + "";
                // Links with this exact prefix open in EducationWebViewActivity. This branch does
                // not finish the scanner, so it is still there when the user goes back.
                if (!TextUtils.isEmpty(scanResult) && scanResult.startsWith("http://epd.videos.example/index.php/Show/bookVideo?")) {
                    Intent intent = new Intent(QRCodeActivity.this, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address", result);
                    startActivity(intent);
                } else {
                    e.printStackTrace();
                    mQRCodeView.startCamera();
                    mQRCodeView.startSpotAndShowRect();

                    // Any other non-empty text is passed unchanged as the "json" extra to
                    // QRcodeShowResultActivity, after the camera has been restarted.
                    if (!TextUtils.isEmpty(result)) {
                        Intent intent = new Intent();
                        intent.setClass(QRCodeActivity.this, QRcodeShowResultActivity.class);
                        intent.putExtra("json", result);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast("不是云帆旗下的二维码!");
                        LogUtils.e("json ---->" + e.toString());
                    }
                }
            } catch (Exception ex) {
                // Repeats the fallback if building or starting the intents above throws, so the
                // scanner still restarts and the raw text is still shown.
                e.printStackTrace();
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();

                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.setClass(QRCodeActivity.this, QRcodeShowResultActivity.class);
                    intent.putExtra("json", result);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("不是云帆旗下的二维码!");
                    LogUtils.e("json ---->" + e.toString());
                }
            }

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Called by the scanner view when the camera fails to open.
        showToast("二维码识别出错了!");
    }

}
