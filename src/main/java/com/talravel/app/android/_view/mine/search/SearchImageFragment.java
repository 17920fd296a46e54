/*
 * Lets the user supply an image for a search, either by capturing one with the on-screen camera
 * preview or by picking one from the gallery, and then opens GoToSearchActivity with the image
 * location in the "url" extra. A capture starts at the take_photo click and returns its JPEG bytes
 * through the camera listener. takePhoto writes those bytes to a file and launches the search
 * screen. A gallery pick returns through onActivityResult. If reading the picked image needs
 * storage permission, the Uri is parked in mImageUri and the launch waits for
 * onRequestPermissionsResult. The camera preview is started in onResume, stopped in onPause and
 * released in onDestroy.
 */
package com.talravel.app.android._view.mine.search;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchImageFragment extends BaseFragment {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.select_image)
    RelativeLayout mSelectImage;
    @BindView(R.id.take_photo)
    ImageView mTakePhoto;
    /**
     * Read from the arguments of the same keys, these three values go out unchanged as the
     * "channel", "column" and "is_from_clothes" extras on every launch of GoToSearchActivity,
     * defaults included.
     */
    private String mChannel = "";
    private String mColumn = "";
    private boolean mIsFromClothes = true;

    /**
     * Request code checked in onRequestPermissionsResult. A result under it must carry exactly one
     * permission and one grant result, or the fragment throws.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Request code for the gallery pick. onActivityResult acts only on results that carry it.
     */
    private final int RESULT_CAPTURE_PICTURES = 2;
    /**
     * Holds the picked image between the storage permission request (code 201) and its result. It
     * is read only when that result grants access.
     */
    private Uri mImageUri;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_search_image;
    }

    @Override
    protected void initView() {
        // Arguments are optional. Without them the field initialisers above stay in force.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChannel = arguments.getString("channel", "");
            mColumn = arguments.getString("column", "");
            mIsFromClothes = arguments.getBoolean("is_from_clothes", true);
        }

        // Full JPEG quality, so the bytes that takePhoto writes are the capture at its best
        // quality.
        mCameraView.setJpegQuality(100);
        // Capturing is asynchronous. capturePicture returns at once, and the JPEG bytes arrive
        // later in this callback, which hands them on to takePhoto.
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                takePhoto(jpeg);
            }
        });

    }

    @Override
    protected void initData() {

    }




    /**
     * One handler for the three views wired by the binding class. back finishes the host activity,
     * select_image opens the gallery, and take_photo starts a capture whose result comes back
     * through the listener set in initView.
     */
    @OnClick({R.id.back,R.id.select_image, R.id.take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.select_image:
                startNativePictures();
                break;
            case R.id.take_photo:
                mCameraView.capturePicture();
                break;
        }
    }

    /**
     * The file name comes from the yyyyMMddHHmmss pattern: 4+2+2+2+2+2 = 14 digits plus ".jpg".
     * Two captures within the same second therefore get the same name, and FileOutputStream
     * replaces the earlier file. An IOException while opening or writing shows a toast, and no
     * search screen is opened.
     */
    private void takePhoto(byte[] jpegData) {
        //获取系统时间字符串用于命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = format.format(new Date()) + ".jpg";
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //建立新的图片文件
        File file = new File(dir, fileName);
        OutputStream fos = null;
        try {
            //获取输出流
            fos = new FileOutputStream(file);
            //输出
            fos.write(jpegData);
            fos.close();
            //拍照成功，跳转图片搜索界面
            if (file != null) {
                Intent intent = new Intent(mContext, GoToSearchActivity.class);
                // The file: URI string of the saved picture is passed. The gallery paths pass the
                // picked Uri's string form instead.
                intent.putExtra("url", file.toURI().toString());
                intent.putExtra("channel", mChannel);
                intent.putExtra("column", mColumn);
                intent.putExtra("is_from_clothes", mIsFromClothes);
                startActivity(intent);
            } else {
                // 捕获图片失败
                showToast("拍照失败,请重新拍照!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("拍照失败,请重新拍照!");
        } finally {
            //关闭流
            try {
                // Closes the stream when write threw before the close in the try block. Any
                // exception from this close is ignored.
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Lets any installed app that can pick an image handle the request. The choice comes back to
     * onActivityResult under RESULT_CAPTURE_PICTURES.
     */
    private void startNativePictures() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_CAPTURE_PICTURES);
    }

    /**
     * Acts only on OK results of the gallery pick. Cancelled picks and other request codes reach
     * only the superclass call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CAPTURE_PICTURES) {
                Uri imageUri = CropImage.getPickImageResultUri(mContext, data);
                // For API >= 23 we need to check specifically that we have permissions to read external storage.
                if (CropImage.isReadExternalStoragePermissionsRequired(mContext, imageUri)) {
                    // The Uri is kept so that onRequestPermissionsResult can open the search once
                    // access is granted. Request code 201 routes that result back here.
                    mImageUri = imageUri;
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                } else {
                    Intent intent = new Intent(mContext, GoToSearchActivity.class);
                    intent.putExtra("url", imageUri.toString());
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("is_from_clothes", mIsFromClothes);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * For code 201, the search opens only when the first grant result is granted and a Uri was
     * stored; a denial leaves the user on this screen with no message. For the camera code, a
     * denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("请打开照相机相关权限~");
            }
        } else if (requestCode == 201 && mImageUri != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(mContext, GoToSearchActivity.class);
            intent.putExtra("url", mImageUri.toString());
            intent.putExtra("channel", mChannel);
            intent.putExtra("column", mColumn);
            intent.putExtra("is_from_clothes", mIsFromClothes);
            startActivity(intent);
        }
    }


    /**
     * Starts the preview before the superclass resume. A failure to open the camera is caught and
     * shown as a toast, so the fragment still resumes.
     */
    @Override
    public void onResume() {
        try {
            mCameraView.start();
        } catch (Exception e) {
            showToast("相机打开失败,请重试~");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the preview whenever the fragment pauses. onResume starts it again.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Final release of the camera view before the fragment is destroyed.
        mCameraView.destroy();
        super.onDestroy();
    }
}
