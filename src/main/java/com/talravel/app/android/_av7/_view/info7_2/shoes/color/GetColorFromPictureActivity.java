/*
 * Shows a live back-camera preview in a circular crop surface and sends a picture's file path to
 * ColorDetailsPictureActivity, either from a fresh shot or from the gallery. The surface callbacks
 * own the camera: surfaceCreated opens it and applies rotation and sizes, and surfaceDestroyed
 * stops and releases it, so mCamera is null outside that window. An orientation listener
 * re-applies the camera parameters when the device nears landscape. A second path Base64-encodes a
 * saved bitmap on a pool thread, then a Handler message on the main thread triggers an upload
 * whose result also opens the details screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SearchImageIndexBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.cropcamera.CropSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * 使用相机的图片获取颜色
 */
public class GetColorFromPictureActivity  extends BaseActivity implements SurfaceHolder.Callback{

    @BindView(R.id.preview_sv)
    CropSurfaceView previewSv;
    @BindView(R.id.finisi)
    FontIconView finishIcon;
    @BindView(R.id.chooese_form_gallery)
    FontIconView chooeseFrom;
    private SurfaceHolder mHolder;
    protected Camera mCamera;
    protected  String mChannel;
    protected  String mColumn;
    protected boolean mIsFromClothes;
    /**
     * Shared between doAutoFocus and its focus callback, each of which re-reads it from the camera
     * before changing it.
     */
    protected Camera.Parameters parameters;
    protected boolean focus;
    private LoadingDialog mDialog;
    /**
     * Filled on a pool thread in searchData and read later on the main thread by
     * postClothesForColor, which returns early while it is null.
     */
    private Params mParams;
    /**
     * Local path of the uploaded picture, kept so the upload's success callback can pass it on
     * with the server result.
     */
    private String finalePathString;
    /**
     * Request code that ties the gallery pick to its branch in onActivityResult.
     */
    public final static int NATIVE_PICTURE = 22;
    private DetectScreenOrientation mOrientationListener;
    @Override
    protected int setLayout() {
        return R.layout.v7_3_7_activity_get_color_from_pic;
    }

    @Override
    protected void initView() {
        mHolder = previewSv.getHolder();
        previewSv.setCropMode(CropSurfaceView.CropMode.CIRCLE);
        mHolder.addCallback(this);
        // Push buffers are the surface type the platform camera preview writes into on older
        // Android versions.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHolder.setKeepScreenOn(true);
        mHolder.setFixedSize(400, 300);
        mHolder.addCallback(this);
        finishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooeseFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery pick returns through onActivityResult under NATIVE_PICTURE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent,NATIVE_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NATIVE_PICTURE && resultCode == RESULT_OK && data != null) {
            String picturePath = "";
            Uri uri = data.getData();
            if (uri == null || uri.toString().substring(10, uri.toString().length()).startsWith("com.sec.android.gallery3d")) {
                return;
            }
            LogUtils.e("QRCode = " + uri);
            LogUtils.e("QRCode = " + uri.getPath().toString());
            LogUtils.e("uri.getpath = " + uri.getPath().toString());
            String scheme = uri.toString();
            if (scheme.startsWith("file")) {
                picturePath = uri.getPath().toString();
            } else if (scheme.startsWith("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    showToast("选择照片出错啦");
                    return;
                }
                try {
                    // If the row is missing, or getColumnIndex returns -1 because there is no
                    // _data column, picturePath stays empty.
                    if (cursor.moveToNext()) {
                        int dataIndex = cursor.getColumnIndex("_data");
                        if (dataIndex >= 0) {
                            picturePath = cursor.getString(dataIndex);//取绝对路径
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading the row throws.
                    cursor.close();
                }
            } else {
                showToast("选择照片出错啦");
                return;
            }
            if (!TextUtils.isEmpty(picturePath)) {
                startActivityToDetails(picturePath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the surface is not yet created, so mCamera is still null; the
        // resulting exception is swallowed and the camera starts later from surfaceCreated.
        try{
            focus = false;
            mCamera.startPreview();
            doAutoFocus();
        } catch (Exception e)  {
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            mChannel = intent.getStringExtra("channel");
            mColumn = intent.getStringExtra("column");
            // A missing extra defaults to true.
            mIsFromClothes = intent.getBooleanExtra("is_from_clothes",true);
        }
        initHoer();
        initCircle();
    }
    protected void initCircle() {
        if (previewSv != null){
            previewSv.setHasCircle(false);
            // Tapping the preview restarts it and requests focus again.
            previewSv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCamera.startPreview();
                    doAutoFocus();
                }
            });
        }
    }

    @Override
    protected void initPresenter() {
    }
    private  void initHoer() {
        mOrientationListener=new DetectScreenOrientation(GetColorFromPictureActivity.this);
        mOrientationListener.enable();
    }
    private class DetectScreenOrientation extends OrientationEventListener {
        DetectScreenOrientation(Context context) {
            super(context);
        }
        @Override
        public void onOrientationChanged(int orientation) {
            // 设备转到横屏附近时重新设置相机参数
            if (260 < orientation && orientation < 290) {
                setCameraParams();
            } else if (80 < orientation && orientation < 100) {
                setCameraParams();
            }
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera must be open before its parameters are set; setCameraParams returns early if
        // opening failed.
        initCamera();
        setCameraParams();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        // A single focus pass on each surface change; on success it hands over to doAutoFocus to
        // switch to continuous-picture mode.
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                    doAutoFocus();
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Releasing here frees the camera device, and the null lets the null checks in
            // setCameraParams, surfaceChanged and takePicture skip work until a new surface
            // reopens it.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * Assumes mCamera is open: it switches to continuous-picture focus, runs one autofocus, and
     * after a successful pass cancels it and sets continuous-picture mode again.
     */
    protected void doAutoFocus(){
        parameters = mCamera.getParameters();
        //设置聚焦模式
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        mCamera.setParameters(parameters);
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                /* 自动聚焦的回调
                 * onAutoFocus(boolean success, Camera camera)
                 * success的值是true，表示聚焦成功。
                 *         是false，表示聚焦失败。
                 */
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.cancelAutoFocus();
                        // Both branches end with the camera in continuous-picture focus mode.
                        if (!Build.MODEL.equals("KORIDY H30")) {
                            parameters = camera.getParameters();
                            //设置聚对焦的模式
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            camera.setParameters(parameters);
                        } else {
                                parameters = camera.getParameters();
                                //设置聚对焦的模式
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                                camera.setParameters(parameters);
                        }
                    }
                }
            });
    }
    private void initCamera() {
        try {
            // Opens camera id 0; on failure the exception is logged and mCamera stays null or has
            // no preview display.
            mCamera = Camera.open(0);
            mCamera.setPreviewDisplay(mHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public File saveBitmap(Bitmap bmp) {
        // The name carries a timestamp down to the second.
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File f = CacheResourceUtisl.getInstance().getTempPictureCacheFilepng(photoName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The bitmap is compressed as JPEG at quality 100 into the file the cache helper
            // returns for that name; on IOException the method returns null.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private void setCameraParams() {
        if(mCamera == null){
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();

            // The display rotation is 0–3. It maps to a camera angle as follows: 0→90, 1→0, 2→270,
            // 3→180.
            int info=judgeScreenOrientation();
            //竖屏拍照时，需要设置旋转90度,根据方向调整预览角度
            if(0==info){
                mCamera.setDisplayOrientation(90);
                params.setRotation(90);
            }else if(1==info){
                mCamera.setDisplayOrientation(0);
                params.setRotation(0);

            } else if(2==info){
                mCamera.setDisplayOrientation(270);
                params.setRotation(270);
            } else if(3==info){
                mCamera.setDisplayOrientation(180);
                params.setRotation(180);
            }

            // Both sizes are fixed at 1280x720; if the device rejects them, setParameters throws
            // and the exception is only logged.
            params.setPictureSize( 1280,720);
            params.setPreviewSize( 1280,720);
            mCamera.setParameters(params);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private  int judgeScreenOrientation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }
    @OnClick(R.id.take_photo)
    public void onViewClicked() {
        takePicture();
    }
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        // The empty shutter callback is still non-null, so the platform plays the shutter sound;
        // the raw and postview callbacks are null and only the JPEG callback receives data.
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //data是字节数据，将其解析成位图
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //保存到缓存文件
                File file = saveBitmap(bitmap);
                //取出当前的路径
                if (file != null) {
                    // On success the saved file's path goes to the details screen; if saving
                    // failed, nothing is opened.
                    String picturePath = file.getAbsolutePath();
                    startActivityToDetails(picturePath);
                }
                focus = false;
                // The preview stops after a capture, so it is restarted and refocused here.
                mCamera.startPreview();
                doAutoFocus();
            }
        });
    }

    private void startActivityToDetails(String picturePath) {
        // The details screen receives the local image path under the key "file_path_img".
        Intent intent = new Intent(GetColorFromPictureActivity.this, ColorDetailsPictureActivity.class);
        intent.putExtra("file_path_img",picturePath);
        startActivity(intent);
    }

    /**
     * Saves the bitmap as a PNG in the cache, then reads and Base64-encodes that file off the main
     * thread; a null bitmap shows an error toast, and an empty saved path shows a toast asking for
     * permissions.
     */
    private void searchData(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShort("出错了,请稍后重试");
            return;
        }
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String file = CacheResourceUtisl.saveBitmap2FilePNG(photoName,bitmap);
        LogUtils.e("file:" + file);
        if (!TextUtils.isEmpty(file)) {
            final File finalFile = new File(file);
            if (finalFile == null) {
                ToastUtils.showShort("出错了,请稍后重试");
                return;
            }
            mParams  = Params.createParams();
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    finalePathString = finalFile.getAbsolutePath();
                    // The encoded file is added under the key "file" before message 100 is sent,
                    // so postClothesForColor sees a filled mParams.
                    mParams.add("file", new String(Base64utils.encode(GoToSearchActivity.File2byte(finalFile.getAbsolutePath()))));
                    mHandler.sendEmptyMessage(100);
                }
            });
        } else {
            Toast.makeText(this, "请打开相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper and runs
     * postClothesForColor there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                postClothesForColor();
            }
        }
    };

    private void postClothesForColor() {
        if (mParams == null) {
            return;
        }
        // Uploads the Base64 image; on success the details screen gets the server's fileData under
        // "file_path" and the local path under "file_path_img", and a null result shows a retake
        // toast.
        Call call = RetrofitFactory.getInstance().uploadClothesSearchImageData(mParams.getParams());
        new HttpModel<>(null, mContext, call).doRequest(new CallBackListener<SearchImageIndexBean>() {
            @Override
            public void onSuccess(SearchImageIndexBean entity) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (entity != null && entity.getResult() != null) {
                    Intent intent = new Intent(GetColorFromPictureActivity.this, ColorDetailsPictureActivity.class);
                    intent.putExtra("file_path",entity.getResult().getFileData());
                    intent.putExtra("file_path_img",finalePathString);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("出错了,请重新拍照!");
                }
            }

            @Override
            public void onError(ErrorBean error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Disabling the listener stops orientation callbacks from reaching setCameraParams after
        // destruction.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        try {
            // mCamera may already be null after surfaceDestroyed; the resulting exception is
            // swallowed so super.onDestroy still runs.
            mCamera.release();
            previewSv = null;
            mCamera = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
