/*
 * Scans QR codes with the live camera, or reads them from a gallery image, and opens a screen
 * chosen from the code's JSON content. The camera runs from onStart to onStop, and live results
 * arrive through the scanner delegate. A picked image comes back to onActivityResult, is turned
 * into a file path and is decoded off the main thread by decodeCordFromImage. Both paths end in
 * startActivity(String), which parses the text and routes it to one of four detail activities, to
 * a web view for one URL prefix, or to a screen that shows the raw text.
 */
package com.talravel.app.android._view.common;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;

import org.json.JSONObject;

public class QRCodeFragment extends BaseFragment implements QRCodeView.Delegate {
    public static final String TAG = "QRCode";
    /**
     * Request code for the gallery pick, so onActivityResult can tell that result apart from
     * others.
     */
    public static final int NATIVE_PICTURE = 22;

    /**
     * Filled in by the generated view binding and set back to null by its unbind. It is used for
     * all camera and recognition control.
     */
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.desc)
    TextView mDesc;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode_swipe_fragment;
    }

    @Override
    protected void initView() {
        // Registers this fragment so that live scan results reach onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Stopping first means onStart always begins from a stopped camera, whether or not a
        // session was still open. The preview then starts, and the scan frame is shown with
        // recognition on.
        mQRCodeView.stopCamera();
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onStop() {

        super.onStop();
        // Releases the camera whenever the fragment stops being visible; onStart opens it again.
        mQRCodeView.stopCamera();
    }

    @Override
    public void onDestroy() {
        // The binding's unbind can leave this field null, so it is checked before use.
        if (mQRCodeView != null)
            mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * 调起系统相册
     */
    private void startChoosePicture() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
        choosePictureIntent.setType("image/*");
        startActivityForResult(choosePictureIntent, NATIVE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == NATIVE_PICTURE) {
            Uri uri = data.getData();
            if (uri == null) {
                showToast("选择照片出错啦");
                return;
            }
            if (uri != null) {
                String part = uri.toString();
                String imgpath = part.substring(10, part.length());

                if (imgpath.startsWith("com.sec.android.gallery3d")) {
                    // 三星相册的图片不处理
                    return;
                }
            }
            LogUtils.e("QRCode = " + uri);
            LogUtils.e("QRCode = " + uri.getPath().toString());
            LogUtils.e("uri.getpath = " + uri.getPath().toString());

            // Stays empty if the content query finds no row or no DATA column. In that case
            // decodeCordFromImage returns without any message.
            String path = "";

            // 通过URI解析真实path
            if (uri.toString().startsWith("file")) {
                path = uri.getPath().toString();
            } else if (uri.toString().startsWith("content")) {
                // For a content URI, the file path is read from the MediaStore DATA column of the
                // first row only.
                Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    showToast("选择照片出错啦");
                    return;
                }
                if (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            } else {
                // A URI with any other scheme cannot be turned into a path here, so the pick is
                // reported as failed.
                showToast("选择照片出错啦");
                return;
            }

            decodeCordFromImage(path);

        }
    }

    public void decodeCordFromImage(final String path) {
        LogUtils.e("QRCode---》decodeCordFromImage = " + path);
        // An empty path means the image could not be located, so nothing is decoded.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Decoding a file blocks, so it runs in doInBackground and the result is handled on the
        // main thread in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return QRCodeDecoder.syncDecodeQRCode(path);
            }

            @Override
            protected void onPostExecute(String result) {
                // Dropped when the user has left the screen while the image was decoded.
                if (!isAdded()) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    // No code was found in the image, and the camera and scanner state are left
                    // unchanged.
                    ToastUtils.showShort("未发现二维码!");
                } else {
                    // A decoded image goes through the same routing as a live scan.
                    startActivity(result);
                }
                LogUtils.e("QRCode---》onPostExecute *** = " + result);
            }
        }.execute();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A live camera result, routed exactly like a decoded gallery image.
        startActivity(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        // A short 230 ms buzz to signal that a code was read.
        vibrator.vibrate(230);
    }

    /**
     * Overloads Fragment.startActivity(Intent). Calls below that pass an Intent reach the
     * framework method, while this one takes the scanned text to route. It vibrates and turns
     * recognition back on before anything else, so even an empty result leaves the scanner
     * running.
     */
    public void startActivity(String json) {
        LogUtils.e("QRCode---》decodeCordFromImage = ");
        vibrate();
        mQRCodeView.startSpot(); // 开始识别
        if (TextUtils.isEmpty(json)) {
            showToast("扫描出错啦，请重新扫描");
            return;
        }
        try {
            // Text that is not JSON makes this constructor throw, which sends control to the catch
            // block that handles URLs and plain text.
            JSONObject object = new JSONObject(json);

            // Each field starts empty, so a missing key leaves "", which fails every equals test
            // that depends on that field.
            String channel = "", column = "", subColumn = "", tid = "", isFav = "", selectedType = "";
            // Passed on as is_attach unchanged when the code has no is_attach_img key.
            int is_attach = -1;

            if (object.has("channel")) {
                channel += object.getString("channel");
            }

            if (object.has("column")) {
                column += object.getString("column");
            }

            LogUtils.e("json----->ssswipe_result: " + json);
            // The camera is stopped once the text parses as JSON, and only the no-match branch
            // restarts it. Keys read after this point can still throw. For example, a non-numeric
            // is_attach_img makes getInt fail, and the catch block then restarts the camera.
            mQRCodeView.stopCamera();

            if (object.has("subcolumn")) {
                subColumn += object.getString("subcolumn");
            }
            if (object.has("tid")) {
                tid += object.getString("tid");
            }
            if (object.has("fav_type")) {
                isFav += object.getString("fav_type");
            }
            if (object.has("view_type")) {
                selectedType = object.getString("view_type");
            }
            if (object.has("is_attach_img")) {
                is_attach = object.getInt("is_attach_img");
            }
            // Extras shared by every destination: page "1", tid, is_attach and is_from_push true.
            // Each branch then adds its own extras and target class.
            Intent intent = new Intent();
            intent.putExtra("page", "1");
            intent.putExtra("tid", tid);
            intent.putExtra("is_attach", is_attach);
            intent.putExtra("is_from_push", true);
            LogUtils.e("QRCode  channel= " + channel + "  column=  " + column + "  subcoulumn =  " + subColumn + "  title=   view_type= " + isFav + "　subject_id=" + tid);
            // Branches are tested in order and the first match wins. app_id "5" with fav_type 1 or
            // 2 comes first. app_id "2" is then split by view_type and is_book, and after that by
            // fav_type. The last two branches check only fav_type, for any app_id. If nothing
            // matches, scanning restarts and a toast is shown.
            if ((isFav.equals("1") || isFav.equals("2")) && object.has("app_id") && object.getString("app_id").equals("5")) {//鞋包 特殊处理
                LogUtils.e("json---鞋包趋势--->");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                // detail_type is put here as the String "4", while most app_id "2" branches put
                // the int 1.
                intent.putExtra("detail_type", "4");
                intent.putExtra("is_from_shoes_list", true);
                intent.putExtra("is_from_clothes", false);

                // is_montage must be exactly the string "1" to open PjDetailActivity. Any other
                // value, or a missing key, opens XbDetailActivity.
                if (object.has("is_montage") && TextUtils.equals("1", object.getString("is_montage"))) {

                    intent.putExtra("is_from_shoes_list", true);
                    intent.putExtra("is_from_clothes", false);
                    intent.putExtra("is_show_pin_jie", true);
                    intent.putExtra("tid", tid);

                    intent.setClass(getActivity(), PjDetailActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("channel", channel);
                    intent.putExtra("column", column);
                    intent.putExtra("subcolumn", subColumn);
                    intent.putExtra("detail_type", "4");
                    intent.putExtra("is_from_shoes_list", true);
                    intent.putExtra("is_from_clothes", false);
                    intent.setClass(getActivity(), XbDetailActivity.class);
                    startActivity(intent);
                }

            } else if (object.has("app_id") && object.getString("app_id").equals("2") && !object.has("is_book") && TextUtils.equals(selectedType, "1")
                    ) {
                // Example: {"app_id":"2","view_type":"1"} with no is_book key reaches this branch
                // and opens PjDetailActivity with detail_type 1.
                LogUtils.e("json------>NO 1------------?PjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);
                intent.putExtra("is_attach", is_attach);
                intent.setClass(getActivity(), PjDetailActivity.class);
                startActivity(intent);
            } else if (object.has("app_id") && object.getString("app_id").equals("2") && TextUtils.equals(selectedType, "2") && !object.has("is_book")
                    ) {
                LogUtils.e("json------NO  2------------?SjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.setClass(getActivity(), SjDetailActivity.class);
                // fav_type is set to "2" here whatever value the code carried.
                intent.putExtra("fav_type", "2");

                startActivity(intent);

            } else if (!object.has("is_book") && object.has("app_id") && object.getString("app_id").equals("2") && TextUtils.equals(selectedType, "3")
                    ) {

                LogUtils.e("json------NO 3 ------------?DtDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", isFav);

                intent.setClass(getActivity(), DtDetailActivity.class);
                startActivity(intent);

            } else if (object.has("app_id") && object.getString("app_id").equals("2") && TextUtils.equals(selectedType, "1") && object.has("is_book")
                    ) {
                // For book codes with view_type "1", both tid and mid are read straight from the
                // JSON, and each becomes "" when missing.
                LogUtils.e("json------NO NO 2 ------------?DtDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", isFav);
                intent.putExtra("is_from_book", true);
                intent.putExtra("tid", object.has("tid") ? object.getString("tid") : "");

                intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");

                intent.setClass(getActivity(), DtDetailActivity.class);
                startActivity(intent);
            } else if (object.has("app_id") && object.getString("app_id").equals("2") && TextUtils.equals(selectedType, "2") && object.has("is_book")
                    ) {
                LogUtils.e("json------NO NO 1 ------------?SjDetailActivity");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.putExtra("tid", object.has("tid") ? object.getString("tid") : "");
                intent.setClass(getActivity(), SjDetailActivity.class);
                intent.putExtra("fav_type", "2");

                startActivity(intent);
            } else if (isFav.equals("1") && object.has("app_id") && object.getString("app_id").equals("2") && ! object.has("is_book")
                    ) {
                // Reached only when view_type picked none of the branches above. For example,
                // {"app_id":"2","fav_type":"1"} with no view_type key lands here.
                LogUtils.e("json------>ss服装趋势---》非书籍-----单图》view_type ======1");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);
                intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");
                intent.setClass(getActivity(), DtDetailActivity.class);
                startActivity(intent);

            } else if (isFav.equals("2") && object.has("app_id") && object.getString("app_id").equals("2") && ! object.has("is_book")
                    ) {
                LogUtils.e("json------>ss服装趋势---》非书籍-----》view_type ======2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("detail_type", 1);
                intent.putExtra("is_from_clothes", true);

                // These column and subcolumn values open DtDetailActivity with mid and is_attach,
                // and any other values open PjDetailActivity. For example, column "2088" alone is
                // enough, while column "111747" also needs subcolumn "128748".
                if (column.equals("2088") || subColumn.equals("128634") || column.equals("111305") || (column.equals("111747") && subColumn.equals("128748"))) {
                    intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");
                    intent.putExtra("is_attach", is_attach);
                    intent.setClass(getActivity(), DtDetailActivity.class);
                } else {
                    intent.setClass(getActivity(), PjDetailActivity.class);
                }
                startActivity(intent);

            } else if (isFav.equals("1") && object.has("app_id") && object.getString("app_id").equals("2") && object.has("is_book")
                    ) {
                LogUtils.e("json------>ss服装趋势---》书籍-----》view_type ======1");
                LogUtils.e("QRCodeview_type=====1");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("detail_type", 1);
                intent.setClass(getActivity(), SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);

            } else if (isFav.equals("2") && object.has("app_id") && object.getString("app_id").equals("2") && object.has("is_book")
                    ) {
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("fav_type", isFav);
                intent.putExtra("is_from_book", true);
                intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");
                intent.setClass(getActivity(), DtDetailActivity.class);
                startActivity(intent);

            } else if (isFav.equals("1")) {
                // From here on app_id is not checked. So {"fav_type":"1"} with no app_id, or with
                // any app_id other than "2" or "5", opens SjDetailActivity.
                LogUtils.e("json 老码view_type=====2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");
                intent.setClass(getActivity(), SjDetailActivity.class);
                intent.putExtra("fav_type", "2");
                startActivity(intent);

            } else if (isFav.equals("2")) {
                LogUtils.e("json 老码view_type=====2");
                intent.putExtra("channel", channel);
                intent.putExtra("column", column);
                intent.putExtra("subcolumn", subColumn);
                intent.putExtra("is_attach", is_attach);
                intent.putExtra("is_from_book", true);
                intent.putExtra("fav_type", isFav);
                intent.putExtra("mid", object.has("mid") ? object.getString("mid") : "");
                intent.setClass(getActivity(), DtDetailActivity.class);
                startActivity(intent);
            } else {
                // The JSON is valid but fits no branch. The camera stopped above is restarted with
                // the scan frame, and the user is told the code is not recognised.
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                showToast("不是星河旗下的二维码!");
            }

        } catch (Exception e) {
            try {
                // The text is not JSON. If it starts with one fixed URL prefix, the whole text
                // opens in the web view as its address.
                if (!TextUtils.isEmpty(json) && json.startsWith("http://epd.vendor.example/index.php/Show/bookVideo?")) {
                    //跳转教育教材URL
                    String url = json;
                    Intent intent = new Intent(getActivity(), EducationWebViewActivity.class);
                    intent.putExtra("web_view_address", url);
                    startActivity(intent);

                } else {
                    e.printStackTrace();
                    // Any other text restarts scanning and is shown unchanged on the result
                    // screen.
                    mQRCodeView.startCamera();
                    mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别

                    if (!TextUtils.isEmpty(json)) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), QRcodeShowResultActivity.class);
                        intent.putExtra("json", json);
                        startActivity(intent);
                    } else {
                        showToast("不是星河旗下的二维码!");
                        LogUtils.e("json ---->" + e.toString());
                    }
                }
            } catch (Exception e2) {
                // Reached if launching the web view or the result screen throws. It repeats the
                // same restart-and-show fallback.
                e.printStackTrace();
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别

                if (!TextUtils.isEmpty(json)) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), QRcodeShowResultActivity.class);
                    intent.putExtra("json", json);
                    startActivity(intent);
                } else {
                    showToast("不是星河旗下的二维码!");
                    LogUtils.e("json ---->" + e.toString());
                }
            }
        }

    }
}
