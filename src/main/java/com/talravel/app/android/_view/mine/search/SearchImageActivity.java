/*
 * Camera screen that gets an image for search, either from a CameraView shot or from the system
 * picker. It then opens GoToSearchActivity with the image's URI as "url", plus the channel, column
 * and is_from_clothes values it received. A shot is saved as a timestamped JPEG in the app's
 * external pictures folder and passed as a file URI. A picked image is passed on directly, unless
 * reading it needs storage permission; in that case the URI waits in mImageUri until the
 * permission result arrives. The camera starts in onResume, stops in onPause and is released in
 * onDestroy.
 */
package com.talravel.app.android._view.mine.search;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchImageActivity extends BaseActivity {

    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.take_photo)
    ImageView mTakePhoto;
    @BindView(R.id.select_image)
    RelativeLayout mSelectImage;
    private String mChannel = "";
    private String mColumn = "";
    /**
     * These defaults hold only until initView replaces them with the extras. A missing string
     * extra becomes null.
     */
    private boolean mIsFromClothes = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_search_image;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes",true);
        //camera
        mCameraView.setJpegQuality(100);
        // The listener receives the JPEG bytes once capturePicture, triggered from onViewClicked,
        // completes.
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                takePhoto(jpeg);
            }
        });
    }

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.take_photo, R.id.select_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.take_photo:
                mCameraView.capturePicture();
                break;
            case R.id.select_image:
                startNativePictures();
                break;
        }
    }

    /**
     * @param jpeg 存储图片
     */
    private void takePhoto(byte[] jpeg) {
        // The file is named with the time as yyyyMMddHHmmss followed by ".jpg".
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String path = time + ".jpg";
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(jpeg);
            outputStream.close();
            if (file != null){
                Intent intent = new Intent(mContext, GoToSearchActivity.class);
                // toURI gives a file: URI, which GoToSearchActivity opens through the content
                // resolver.
                intent.putExtra("url", file.toURI().toString());
                intent.putExtra("channel",mChannel);
                intent.putExtra("column",mColumn);
                intent.putExtra("is_from_clothes",mIsFromClothes);
                startActivity(intent);
            }else{
                showToast("拍照失败,请重新拍照!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("拍照失败,请重新拍照!");
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Request code for the picker. onActivityResult acts on it only when the result is RESULT_OK.
     */
    private final int RESULT_CAPTURE_PICTURES = 2;

    private void startNativePictures() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, RESULT_CAPTURE_PICTURES);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == RESULT_CAPTURE_PICTURES) {
            Uri imageUri = CropImage.getPickImageResultUri(mContext, intent);
            // If reading the URI needs storage permission, the URI is kept in mImageUri and
            // requested under code 201. The hand-off to GoToSearchActivity then happens in
            // onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(mContext, imageUri)) {
                mImageUri = imageUri;
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            } else {
                Intent i = new Intent(mContext, GoToSearchActivity.class);
                i.putExtra("url", imageUri.toString());
                i.putExtra("channel",mChannel);
                i.putExtra("column",mColumn);
                i.putExtra("is_from_clothes",mIsFromClothes);
                startActivity(i);
            }

        }
    }

    /**
     * Picked image URI kept while the code 201 permission request is pending.
     */
    private Uri mImageUri;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 1 and 201 are handled here. A code 1 result that does not carry exactly one
        // permission is treated as an error and throws.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("请打开照相机相关权限~");
            }
        } else if (requestCode == 201 && mImageUri != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Code 201 forwards the stored URI only when the first result is granted. mImageUri is
            // cleared so the URI is sent only once.
            Intent i = new Intent(mContext, GoToSearchActivity.class);
            i.putExtra("url", mImageUri.toString());
            i.putExtra("channel",mChannel);
            i.putExtra("column",mColumn);
            i.putExtra("is_from_clothes",mIsFromClothes);
            mImageUri = null;
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        // If the camera fails to start, only a toast is shown; the screen stays open, so the
        // picker can still be used.
        try {
            mCameraView.start();
        } catch (Exception e) {
            showToast("相机打开失败,请重试~");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mCameraView.destroy();
        super.onDestroy();
    }
}
