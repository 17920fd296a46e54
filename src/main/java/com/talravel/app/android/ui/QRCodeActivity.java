/*
 * Scans QR codes with a ZXing camera view and opens the content a code points to. onResume starts
 * the preview and spotting when camera permission is already held, and otherwise asks for it with
 * request code 100, which onRequestPermissionsResult handles. onScanQRCodeSuccess stops the camera
 * and parses the result as JSON. It builds one Intent from the required keys and picks a target
 * screen from fav_type, app_id and whether is_book is present, then finishes this activity. Bad
 * JSON, a missing required key or an unmatched fav_type restarts the camera and spotting so the
 * user can scan again. mCameraPermissionDenied links the permission callback to onResume so a
 * denied request is not repeated.
 */
package com.talravel.app.android.ui;

import android.widget.TextView;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.ui.details.BooksSubSubjectActivityNew;
import com.talravel.app.android.ui.details.BooksSubSubjectListActivityNew;
import com.talravel.app.android.ui.details.ClothesRelativeThemeActivity;
import com.talravel.app.android.ui.details.ShoesThemeDetailActivity;
import com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew;
import com.talravel.app.android.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Looked up in initView, which gives it a fixed title text.
     */
    protected TextView mTitle;


    private ZXingView mQRCodeView;
    private static final String TAG = "QRCode";
    /**
     * Set in onRequestPermissionsResult when the camera request is refused. Nothing resets it, so
     * onResume stops asking again for the rest of this instance's life.
     */
    private boolean mCameraPermissionDenied = false;


    @Override
    protected int createLayout() {
        return R.layout.activity_qrcode_swipe;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("扫一扫");
        mQRCodeView = findViewById(R.id.zxingview);

       // Decoded results go to onScanQRCodeSuccess and camera open errors go to
       // onScanQRCodeOpenCameraError.
       mQRCodeView.setDelegate(this);
        initListener();
    }

    /**
     * Only request code 100, sent from onResume, is handled. An empty grantResults array (an
     * interrupted request) leaves both the flag and the camera untouched.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {


        LogUtils.e("per_size-->" + grantResults.length);
        boolean albumAccepted = false;
        switch (permsRequestCode) {
            case 100:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        albumAccepted = true;
                    }
                    if (!albumAccepted) {
                        mCameraPermissionDenied = true;
                        showMessage("请先开启相机权限");
                    } else {
                        // The preview is started here because the onResume that sent the request
                        // found no permission and did not start it.
                        mQRCodeView.startCamera();  // 打开摄像头预览
                        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                    }
                }
                break;
        }
    }

    protected void initListener() {

    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 230 ms as feedback for a decode. The platform requires the VIBRATE
        // permission for this call.
        vibrator.vibrate(230);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Any running preview is stopped first, so each resume reopens the camera from a known
            // state.
            mQRCodeView.stopCamera();
            mQRCodeView.startCamera();  // 打开摄像头预览
            mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        } else if (!mCameraPermissionDenied) {
            String[] perms = {Manifest.permission.CAMERA};

            // This code must match the case in onRequestPermissionsResult, or a grant would never
            // start the camera.
            int albumPermission = 100;
            ActivityCompat.requestPermissions(this, perms, albumPermission);

        }

    }


    @Override
    protected void onStop() {
        // Exceptions from stopCamera are swallowed so super.onStop always runs.
        try {
            mQRCodeView.stopCamera();
        } catch (Exception ex) {
        }


        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Resumes spotting. For an empty result this keeps scanning alive. For a non-empty one the
        // camera is stopped on the next step anyway and restarted only on failure paths.
        mQRCodeView.startSpot();
        if (!TextUtils.isEmpty(result)) {
            LogUtils.e("json----->ssswipe_result: " + result);
            mQRCodeView.stopCamera();
            String channel, column, subcolumn, detail_id, title, view_type;

            try {
                // A JSONException from the parse, or from any get call below on a missing key,
                // jumps to the catch block. That block restarts scanning and shows an error.
                JSONObject json = new JSONObject(result);

         /*     channel       : 频道ID,
                column        : 栏目ID,
                subcolumn     : 子类ID,
                tid           : 内容ID,
                title         : 专题标题
                */

                channel = json.getString("channel") + "";

                // channel, column, subcolumn, tid, title, fav_type and is_attach_img are all
                // required. Without any of them no screen is opened.
                column = json.getString("column") + "";
                subcolumn = json.getString("subcolumn") + "";
                detail_id = json.getString("tid") + "";

                title = json.getString("title") + "";
                view_type = json.getString("fav_type") + "";
                int is_attach_img = json.getInt("is_attach_img");



                // Extras shared by every branch. Each branch then adds its own keys and target
                // class.
                Intent commonIntent = new Intent();
                commonIntent.putExtra("details_current_page", "1");
                commonIntent.putExtra("details_tids", detail_id);//关于theme详情


                commonIntent.putExtra("themename", title);
                LogUtils.e("QRCode  channel= " + channel +
                        "  column=  " + column + "  subcoulumn =  "
                        + subcolumn + "  title= " + title +
                        "  view_type= " + view_type +"　subject_id="+detail_id);

                //判断鞋包趋势
                if (view_type.equals("1") || view_type.equals("2")) {
                    // For fav_type "1" or "2" with app_id "5", this opens ShoesThemeDetailActivity
                    // and returns. Those codes never reach the chain below, so its generic
                    // fav_type branches only see app_ids other than "2" and "5", or no app_id.
                    if (json.has("app_id")) {
                        if (json.getString("app_id").equals("5")) {
                            LogUtils.e("json------>鞋包趋势");
                            commonIntent.putExtra("details_channel_id", channel);
                            commonIntent.putExtra("details_column_id", column);
                            commonIntent.putExtra("detials_subcolumn_id", subcolumn);
                            commonIntent.putExtra("fahion_type_shoes", "2");
                            commonIntent.putExtra("", 2);
                            commonIntent.setClass(this,ShoesThemeDetailActivity.class);
                            commonIntent.putExtra("is_come_from_push",true);
                            startActivity(commonIntent);
                            finish();
                            return;
                        }
                    }
                }


                // The first four branches need app_id "2". They split on fav_type and on whether
                // the is_book key exists at all; its value is never read.
                if (view_type.equals("1") && json.has("app_id") && json.getString("app_id").equals("2") && !json.has("is_book")) {
                    LogUtils.e("json------>ss服装趋势---》非书籍-----》view_type ======1");

                    commonIntent.putExtra("details_channel_id", channel);
                    commonIntent.putExtra("details_column_id", column);
                    commonIntent.putExtra("detials_subcolumn_id", subcolumn);

                    commonIntent.putExtra("fahion_type_shoes", "2");
                    commonIntent.putExtra("", 2);
                    commonIntent.putExtra("share_ur;", json.has("share_url") ? json.getString("share_url") : "");

                    commonIntent.setClass(this, ClothesRelativeThemeActivity.class);
                    commonIntent.putExtra("is_come_from_push",true);
                    startActivity(commonIntent);
                    finish();

                }else if (view_type.equals("2") && json.has("app_id") && json.getString("app_id").equals("2") && !json.has("is_book")) {


                    LogUtils.e("json------>ss服装趋势---》非书籍-----》view_type ======2");

                    commonIntent.putExtra("details_channel_id", channel);
                    commonIntent.putExtra("details_column_id", column);
                    commonIntent.putExtra("detials_subcolumn_id", subcolumn);

                    commonIntent.putExtra("fahion_type_shoes", "2");
                    commonIntent.putExtra("", 2);
                    commonIntent.putExtra("share_ur;", json.has("share_url") ? json.getString("share_url") : "");

                    // Column "2088", subcolumn "128634" or column "111305" each alone selects
                    // ClothesRelativeThemeActivity. Column "111747" does so only with subcolumn
                    // "128748"; with any other subcolumn it falls to SubSubjectListActivityNew.
                    if (column.equals("2088") || subcolumn.equals("128634") || column.equals("111305") || (column.equals("111747") && subcolumn.equals("128748"))) {
                        commonIntent.setClass(this, ClothesRelativeThemeActivity.class);
                    } else {
                        commonIntent.setClass(this, SubSubjectListActivityNew.class);
                    }

                    commonIntent.putExtra("is_come_from_push",true);
                    startActivity(commonIntent);
                    finish();



                } else if (view_type.equals("1") && json.has("app_id") && json.getString("app_id").equals("2") && json.has("is_book")) {
                    // The book list is always given fav_type "2", even though this branch matched
                    // fav_type "1".
                    LogUtils.e("json------>ss服装趋势---》书籍-----》view_type ======1");


                    LogUtils.e("QRCodeview_type=====1");
                    commonIntent.putExtra("details_channel_id", channel);
                    commonIntent.putExtra("details_column_id", column);
                    commonIntent.putExtra("detials_subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    commonIntent.setClass(this, BooksSubSubjectListActivityNew.class);
                    commonIntent.putExtra("is_come_from_push",true);
                    commonIntent.putExtra("fav_type", "2");
                    startActivity(commonIntent);
                    finish();
                } else if (view_type.equals("2") && json.has("app_id") && json.getString("app_id").equals("2") && json.has("is_book")) {
                    LogUtils.e("json------>ss服装趋势---》书籍-----》view_type ======2");


                    LogUtils.e("QRCodeview_type=====2");
                    // mid is optional and passed only when present. This screen also reads
                    // differently named location extras from the list screens.
                    if(json.has("mid")){
                        String mid =json.getString("mid");
                        commonIntent.putExtra("SUBSUBJECTID",mid);
                    }

                    commonIntent.putExtra("channel_id2", channel);
                    commonIntent.putExtra("column_id", column);
                    commonIntent.putExtra("subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    commonIntent.putExtra("title", title);
                    commonIntent.putExtra("fav_type", view_type);
                    commonIntent.setClass(this, BooksSubSubjectActivityNew.class);
                    commonIntent.putExtra("is_come_from_push",true);
                    startActivity(commonIntent);
                    finish();
                } else if (view_type.equals("1")) {


                    // title_picture is required only here. If it is missing, the JSONException
                    // sends an otherwise valid code to the catch block and its error message.
                    LogUtils.e("QRCodeview_type=====1");
                    commonIntent.putExtra("details_channel_id", channel);
                    commonIntent.putExtra("details_column_id", column);
                    commonIntent.putExtra("detials_subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    String share_picture = json.getString("title_picture");
                    commonIntent.putExtra("share_ur;", share_picture);
                    commonIntent.setClass(this, BooksSubSubjectListActivityNew.class);
                    commonIntent.putExtra("is_come_from_push",true);
                    commonIntent.putExtra("fav_type", "2");
                    startActivity(commonIntent);
                    finish();
                } else if (view_type.equals("2")) {


                    // Same extras and target as the app_id "2" book branch for fav_type "2", used
                    // for any other app_id.
                    LogUtils.e("QRCodeview_type=====2");
                    if(json.has("mid")){
                        String mid =json.getString("mid");
                        commonIntent.putExtra("SUBSUBJECTID",mid);
                    }
                    commonIntent.putExtra("channel_id2", channel);
                    commonIntent.putExtra("column_id", column);
                    commonIntent.putExtra("subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    commonIntent.putExtra("title", title);
                    commonIntent.putExtra("fav_type", view_type);
                    commonIntent.setClass(this, BooksSubSubjectActivityNew.class);
                    commonIntent.putExtra("is_come_from_push",true);
                    startActivity(commonIntent);
                    finish();
                } else {
                    // An unrecognised fav_type such as "3" restarts scanning without a message.
                    // The camera was stopped before parsing and would otherwise stay off.
                    mQRCodeView.startCamera();  // 打开摄像头预览
                    mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                }
            } catch (JSONException e) {
                e.printStackTrace();

                // The camera was stopped before parsing, so it has to be restarted for another
                // attempt.
                mQRCodeView.startCamera();  // 打开摄像头预览
                mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别

                showMessage("不是星河旗下的二维码!");
                return;
            }
        } else {
            // The camera was never stopped on this path, and spotting already resumed above, so
            // only the message is needed.
            showMessage("扫描出错啦，请重新扫描");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private void startBookList() {


    }
}
