/*
 * Runs a camera preview inside a circular crop view and sends a captured picture to the server for
 * colour extraction. onResume opens the camera, and the surface callbacks start, restart and
 * release its preview. An orientation listener reapplies rotation and sizes when the device turns
 * sideways. A shutter press takes a JPEG, which searchData crops, saves and Base64-encodes on a
 * pool thread into mParams. Message 100 on mHandler then runs the upload back on the handler's
 * thread, and a successful result opens ColorDetailsFromPictureActivity with the returned file
 * data.
 */
package com.talravel.app.android._view.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._view.mine.color.ColorDetailsFromPictureActivity;
import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android.base.BaseFragment;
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
import java.util.List;

import retrofit2.Call;

/**
 * description: 提取图案的颜色
 */
public class GetColorFromPictureFragment extends BaseFragment implements SurfaceHolder.Callback {

    @BindView(R.id.preview_sv)
    CropSurfaceView previewSv;

    /**
     * Index passed to Camera.open; 0 selects camera id 0.
     */
    private int mCameraId = 0;
    /**
     * Null until onResume opens it, and set back to null when the surface is destroyed, so the
     * next onResume opens it again.
     */
    protected Camera mCamera;
    protected boolean focus;
    private SurfaceHolder mHolder;
    /**
     * 渠道
     */
    protected String mChannel;
    protected String mColumn;
    protected Camera.Parameters parameters;
    /**
     * 判断是否来自衣服页面
     */
    protected boolean mIsFromClothes;
    private Params mParams;
    public LoadingDialog mDialog;
    private DetectScreenOrientation mOrientationListener;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the fragment; searchData relies on this to move the upload off the pool thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Message 100 is posted by searchData once mParams holds the encoded image.
                    postClothesForColor();
                    break;
                case 2000:
                    if (mDialog != null) mDialog.dismiss();
                    // Message 2000 carries the URL to open in msg.obj; toString is called on it,
                    // so it must be set.
                    Intent intent = new Intent(mContext, GoToSearchActivity.class);
                    intent.putExtra("url", msg.obj.toString());
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("is_from_clothes", mIsFromClothes);
                    //从衣服拍照进来的则有type
                    if (mIsFromClothes) {
                        intent.putExtra("type", "1");
                    }
                    PrintUtilsJava.pringtLog("oncre  type-->" + mIsFromClothes);
                    startActivity(intent);
                    break;
                case 2001:
                    // Messages 2001 and 2002 do the same work: resume the preview and close the
                    // dialog.
                    if (mCamera != null)
                        mCamera.startPreview();
                    if (mDialog != null) mDialog.dismiss();
                    break;
                case 2002:
                    if (mCamera != null)
                        mCamera.startPreview();
                    if (mDialog != null) mDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_get_color_from_pic;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected String setFragmentPageName() {
        return "图片识色";
    }

    @Override
    protected void initView() {
        mHolder = previewSv.getHolder();
        previewSv.setCropMode(CropSurfaceView.CropMode.CIRCLE);
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHolder.setKeepScreenOn(true);
        // The surface buffer is fixed at 400 by 300 pixels, whatever the view's size.
        mHolder.setFixedSize(400, 300);  //预览大小設置
        mHolder.addCallback(this);
        previewSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens the camera only if none is held, so resuming with a live camera does not open it
        // twice. The preview starts here only when the holder already exists; surfaceCreated also
        // starts it once the surface is ready.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null && mCamera != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    /**
     * Does nothing without a camera, for example when it is busy or permission is missing. Only
     * IOException is caught.
     */
    private void startPreview(Camera camera, final SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // setupCamera reads mCamera rather than the camera argument, so it relies on callers
            // passing mCamera, as every call here does.
            setupCamera();
            camera.setPreviewDisplay(holder);
            // A fixed 90-degree display rotation; setCameraParams replaces it when the orientation
            // listener fires.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Camera实例，失败时返回null
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            // Any exception from Camera.open, such as the one thrown when the camera is in use, is
            // swallowed.
            camera = Camera.open(id);
        } catch (Exception e) {

        }
        return camera;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannel = bundle.getString("channel");
            mColumn = bundle.getString("column");
            // When arguments are present, a missing is_from_clothes key counts as true. With no
            // arguments at all, the field keeps its default of false.
            mIsFromClothes = bundle.getBoolean("is_from_clothes", true);
        }
        initHoer();
        initCircle();
    }

    private void initHoer() {
        mOrientationListener = new DetectScreenOrientation(getActivity());
        // Enabled here and disabled in onDestroy, and keeps delivering orientation changes in
        // between.
        mOrientationListener.enable();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mCamera may still be null here, in which case startPreview returns at once.
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        // Stopping first lets the restart rebind the changed surface through a fresh
        // setPreviewDisplay.
        mCamera.stopPreview();
        startPreview(mCamera, holder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            // Releasing here frees the camera while the surface is gone; onResume reopens it.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 调整照相参数
     */
    protected void setupCamera() {
        parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it; otherwise the current
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);
    }


    //对图片进行保存
    public File saveBitmap(Bitmap mbitmap) {
        // The 14-digit, second-resolution timestamp names the cache file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File tempPictureCacheFilepng = CacheResourceUtisl.getInstance().getTempPictureCacheFilepng(timeStamp);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempPictureCacheFilepng);
            // Returns the file after a successful write, or null after an IOException. The finally
            // block closes the stream a second time, which has no effect on an already closed
            // FileOutputStream.
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return tempPictureCacheFilepng;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 按屏幕的角度设置相机参数
     */
    private void setCameraParams() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            // getRotation returns the Surface.ROTATION_ constants 0 to 3 for 0, 90, 180 and 270
            // degrees. For example, rotation 1 sets display orientation 0, while rotations 2 and 3
            // both map to 180.
            int rotation = judgeScreenOrientation();
            if (0 == rotation) {
                mCamera.setDisplayOrientation(90);
                params.setRotation(90);
            } else if (1 == rotation) {
                mCamera.setDisplayOrientation(0);
                params.setRotation(0);
            } else if (2 == rotation) {
                mCamera.setDisplayOrientation(180);
                params.setRotation(180);
            } else if (3 == rotation) {
                mCamera.setDisplayOrientation(180);
                params.setRotation(180);
            }
            // If the camera rejects these values, setParameters throws, and the catch leaves the
            // previous parameters, rotation included, in place.
            params.setPictureSize(1280, 720); //设置照片尺寸
            params.setPreviewSize(1280, 720);//预览大小设置
            mCamera.setParameters(params);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断屏幕旋转的方向
     */
    private int judgeScreenOrientation() {
        return getActivity().getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * 屏幕旋转
     */
    private class DetectScreenOrientation extends OrientationEventListener {
        DetectScreenOrientation(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The listener reports the device angle in degrees. Only bands around 90 and 270,
            // where the device is held sideways, trigger an update, and each reported change
            // inside a band calls it again. For example, 275 calls setCameraParams and 180 does
            // nothing.
            if (260 < orientation && orientation < 290) {

                /**
                 * 260,290之间为横屏
                 */
                setCameraParams();
            } else if (80 < orientation && orientation < 100) {
                /**
                 * 80,100之间为横屏
                 */
                setCameraParams();
            }
        }
    }

    @OnClick(R.id.take_photo)
    public void onViewClicked() {
        takePicture();
    }

    /**
     * 拍照
     */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(new Camera.ShutterCallback() {
                                @Override
                                public void onShutter() {
                                }
                            }, null, null, new Camera.PictureCallback() {

                                @Override
                                public void onPictureTaken(byte[] data, Camera camera) {
                                    // previewSv.getPicture builds the cropped bitmap from the JPEG
                                    // bytes; a null result is handled in searchData.
                                    Bitmap temp = previewSv.getPicture(data);
                                    searchData(temp);
                                    focus = false;
                                    // Taking a picture stops the preview, so it is restarted after
                                    // the bitmap is handed off.
                                    mCamera.startPreview();
                                }
                            }
        );
    }

    /**
     * 搜索
     */
    private void searchData(final Bitmap temp) {
        if (temp == null) {
            ToastUtils.showShort("出错了,请稍后重试");
            return;
        }
        // The save runs synchronously inside the picture callback; only the Base64 encoding moves
        // to the pool thread.
        final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String file = CacheResourceUtisl.saveBitmap2FilePNG(timeStamp, temp);
        LogUtils.e("file:" + file);
        // An empty path means the save failed, and the user is told to grant permissions.
        if (!TextUtils.isEmpty(file)) {
            final File finalFile = new File(file);
            if (null == finalFile) {
                ToastUtils.showShort("出错了,请稍后重试");
                return;
            }
            // mParams is replaced before the pool task starts, so message 100 finds it non-null.
            // The image is added under the key file as Base64 text.
            mParams = Params.createParams();
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    mParams.add("file", new String(Base64utils.encode(GoToSearchActivity
                            .File2byte(finalFile.getAbsolutePath()))));
                    mHandler.sendEmptyMessage(100);
                }
            });
        } else {
            Toast.makeText(getActivity(), "请打开相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传数据
     */
    private void postClothesForColor() {
        // Returns without uploading when no picture has been prepared.
        if (mParams == null)
            return;
        Call call = RetrofitFactory.getInstance().uploadClothesSearchImageData(mParams.getParams());
        new HttpModel<SearchImageIndexBean>(null, mContext, call).
                doRequest(new CallBackListener<SearchImageIndexBean>() {
                    @Override
                    public void onSuccess(SearchImageIndexBean bean) {
                        if (mDialog != null) mDialog.dismiss();
                        // Navigates only when both the bean and its result exist; otherwise it
                        // asks for a new photo.
                        if (bean != null && bean.getResult() != null) {
                            Intent intent = new Intent(getActivity(), ColorDetailsFromPictureActivity.class);
                            intent.putExtra("file_path", bean.getResult().getFileData());
                            startActivity(intent);
                        } else {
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
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        try {
            // mCamera is already null if surfaceDestroyed ran first. The NullPointerException is
            // then caught, and previewSv and mCamera are left as they are.
            mCamera.release();
            previewSv = null;
            mCamera = null;
        } catch (Exception e) {
        }
        super.onDestroy();

    }

    /**
     * Empty here; it is called last in initData and is protected, so a subclass can override it.
     */
    protected void initCircle() {

    }
}
