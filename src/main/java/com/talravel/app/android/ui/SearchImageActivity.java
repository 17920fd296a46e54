/*
 * Image search entry screen with two ways to get a picture, and both end in GoToSearchActivity
 * with the same forwarded keyword, channel, column and isClothes. The shutter calls
 * capturePicture. The camera listener receives the JPEG bytes, and takePhoto writes them to the
 * app's pictures directory and passes the file URI on. The album view starts an ACTION_PICK for
 * images, and onActivityResult resolves the picked URI. If reading it needs storage permission,
 * the URI is kept in mImageUri and the launch waits for onRequestPermissionsResult. The camera
 * preview runs only between onResume and onPause and is released in onDestroy.
 */
package com.talravel.app.android.ui;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.ui.user.GoToSearchActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchImageActivity extends BaseActivity {
    /**
     * Bound views. mCameraView must already be bound when initView runs, because it is configured
     * there.
     */
    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.take_photo)
    ImageView mTakePhoto;
    @BindView(R.id.select_image)
    RelativeLayout mSelectImage;

    private boolean mIsClothes;
    /**
     * These start as "", but initView replaces them with getStringExtra results, which are null
     * when the extra is absent.
     */
    private String mKey_words = "";
    private String mChannel = "";
    private String mColumn = "";
    private Uri mImageUri;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private final int RESULT_CAPTURE_PICTURES = 2;

    @Override
    protected int createLayout() {
        return R.layout.activity_search_image;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            mKey_words = intent.getStringExtra("key_words");
            mChannel = intent.getStringExtra("channel");
            mColumn = intent.getStringExtra("column");
            mIsClothes = intent.getBooleanExtra("isClothes", true);
            // Requests the highest JPEG quality for captured pictures.
            mCameraView.setJpegQuality(100);
        }
        initListener();
    }



    protected void initListener() {
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                // Capture is asynchronous. This callback is how the bytes from capturePicture
                // reach takePhoto.
                takePhoto(picture);
            }
        });
    }

    @OnClick({R.id.back, R.id.select_image, R.id.take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_image:
                startNativePictures();
                break;
            case R.id.take_photo:
                mCameraView.capturePicture();
                break;
        }
    }

    private void takePhoto(byte[] picture) {
        // Names follow yyyyMMddHHmmss plus .jpg, so two captures in the same second share a name
        // and the later write replaces the earlier file.
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        // An app-specific external directory, so writing here needs no storage permission.
        File saveFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(saveFile);
            fileOutputStream.write(picture);
            fileOutputStream.close();
            if (saveFile!=null){
                Intent intent = new Intent(SearchImageActivity.this, GoToSearchActivity.class);
                // toURI gives a file: URI string, the same extra key that the gallery paths fill
                // with a content URI.
                intent.putExtra("url", saveFile.toURI().toString());
                intent.putExtra("key_words", mKey_words);
                intent.putExtra("channel", mChannel);
                intent.putExtra("column", mColumn);
                intent.putExtra("isClothes", mIsClothes);
                startActivity(intent);
            }else {
                Toast.makeText(this, "拍照失败,请重新拍照!", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "拍照失败,请重新拍照!", Toast.LENGTH_SHORT).show();
        } finally {
            // Covers the case where write throws before the close in the try block. Closing an
            // already closed FileOutputStream again has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }

        }
    }

    private void startNativePictures() {
        // 启动加载图片界面
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        // The result comes back to onActivityResult under this request code.
        startActivityForResult(getAlbum, RESULT_CAPTURE_PICTURES);
    }

    /**
     * requestPermissions on Activity exists only from API 23, which this annotation targets.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the camera screen stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAPTURE_PICTURES: {
                    // Image picked from the gallery
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    // Reading the URI may need the external storage permission
                    boolean requirePermissions = false;
                    // CropImage decides whether reading this URI needs READ_EXTERNAL_STORAGE. If
                    // it does, the URI is saved for the permission callback instead of being
                    // opened now.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        // request permissions and handle the result in onRequestPermissionsResult()
                        requirePermissions = true;
                        mImageUri = imageUri;
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
                    }
                    if (!requirePermissions) {
                        Intent intent = new Intent(SearchImageActivity.this, GoToSearchActivity.class);
                        intent.putExtra("url",imageUri.toString());
                        intent.putExtra("key_words", mKey_words);
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("column", mColumn);
                        intent.putExtra("isClothes", mIsClothes);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // A camera permission result must carry exactly one permission and one grant.
                // Anything else throws.
                if (permissions.length != 1 || grantResults.length != 1) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"请打开照相机相关权限~", Toast.LENGTH_SHORT).show();
                }
                // No need to start camera here; it is handled by onResume
                break;
            case CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE:
                // mImageUri was saved in onActivityResult. A denial drops the picked image without
                // a message.
                if (mImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SearchImageActivity.this, GoToSearchActivity.class);
                    intent.putExtra("url", mImageUri.toString());
                    intent.putExtra("key_words", mKey_words);
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("isClothes", mIsClothes);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The preview starts on every resume, so returning from the gallery or a search screen
        // reopens the camera.
        mCameraView.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopped on pause so the camera is not held while another screen is in front.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mCameraView.destroy();
        super.onDestroy();
    }
}
