/*
 * Runs a QR scanner whose camera starts in onResume, stops in onStop and is released in onDestroy.
 * A decoded text is read as JSON, and its fav_type picks which of two book detail screens to open
 * with the decoded fields as extras. Any other type, or a parse failure, restarts scanning and
 * shows a message.
 */
package com.talravel.app.android.ui.user;

import android.widget.TextView;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.ui.newdetails.BooksSubSubjectActivityNew;
import com.talravel.app.android.ui.newdetails.BooksSubSubjectListActivityNew;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：二维码扫描页面
 */

public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    protected TextView mTitle;
    private static final String TAG = "QRCode";
    private ZXingView mQRCodeView;

    @Override
    protected int createLayout() {
        return R.layout.activity_qrcode_swipe;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("扫一扫");
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        initListener();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 230 ms vibration gives feedback for every decoded result, including an empty one.
        vibrator.vibrate(230);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting in onResume pairs with stopping in onStop, so the camera runs only between
        // those two lifecycle points.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    protected void initListener() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Detection is restarted at once, so an empty result simply lets the user scan again.
        mQRCodeView.startSpot();
        if (TextUtils.isEmpty(result)) {
            showMessage("扫描出错啦，请重新扫描");
        } else {
            LogUtils.e("QRCodeswipe_result: " + result);
            try {
                // The camera stops before parsing so no further results arrive while the screen
                // navigates; the failure branches below start it again.
                mQRCodeView.stopCamera();
                // Text that is not a JSON object, or that lacks any of the seven keys read next,
                // throws JSONException and lands in the same "not a book code" message as an
                // unknown type.
                JSONObject json = new JSONObject(result);
                String channel = json.getString("channel");//频道
                String column = json.getString("column");
                String subcolumn = json.getString("subcolumn");
                String detail_id = json.getString("tid");
                String title = json.getString("title");
                String view_type = json.getString("fav_type");
                int is_attach_img = json.getInt("is_attach_img");
                Intent commonIntent = new Intent();
                commonIntent.putExtra("details_current_page", "1");//现在的详情页面的page
                commonIntent.putExtra("details_tids", detail_id);//里面的某一个图片的tid
                commonIntent.putExtra("themename", title);

                LogUtils.e(TAG, " channel= " + channel + "  column=  " + column + "  subcoulumn =  " + subcolumn + "  title= " + title + "  view_type= " + view_type + "　subject_id=" + detail_id);
                // "1" opens the list screen with "details_"-prefixed keys, and "2" opens the
                // subject screen with differently named keys. For example, {"fav_type":"2", ...}
                // without "mid" opens BooksSubSubjectActivityNew without SUBSUBJECTID.
                if (view_type.equals("1")) {
                    commonIntent.putExtra("details_channel_id", channel);
                    commonIntent.putExtra("details_column_id", column);
                    commonIntent.putExtra("detials_subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    // title_picture is required only for type "1"; if it is missing, the catch
                    // block runs before startActivity, so no screen opens.
                    String share_picture = json.getString("title_picture");
                    commonIntent.putExtra("share_ur;", share_picture);
                    commonIntent.setClass(QRCodeActivity.this, BooksSubSubjectListActivityNew.class);
                    commonIntent.putExtra("is_come_from_push", true);
                    commonIntent.putExtra("fav_type", "2");
                    startActivity(commonIntent);
                    // Finishing removes the scanner from the back stack, so Back from the detail
                    // screen does not return to scanning.
                    finish();
                } else if (view_type.equals("2")) {
                    LogUtils.e(TAG, "view_type=====2");
                    if (json.has("mid")) {
                        String mid = json.getString("mid");
                        commonIntent.putExtra("SUBSUBJECTID", mid);
                    }
                    commonIntent.putExtra("channel_id2", channel);
                    commonIntent.putExtra("column_id", column);
                    commonIntent.putExtra("subcolumn_id", subcolumn);
                    commonIntent.putExtra("isattach", is_attach_img);
                    commonIntent.putExtra("is_book", "Y");
                    commonIntent.putExtra("title", title);
                    commonIntent.putExtra("fav_type", view_type);
                    commonIntent.setClass(QRCodeActivity.this, BooksSubSubjectActivityNew.class);
                    commonIntent.putExtra("is_come_from_push", true);
                    startActivity(commonIntent);
                    finish();
                } else {
                    // The camera was stopped above, so it is restarted here before scanning
                    // resumes.
                    mQRCodeView.startCamera();
                    mQRCodeView.startSpotAndShowRect();
                    showMessage("不是蝶讯的书籍二维码!!!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();
                showMessage("不是蝶讯的书籍二维码!!!");
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
