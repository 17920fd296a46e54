/*
 * Lets the user supply a search image either by taking a photo with the embedded camera view or by
 * picking one from the gallery, then opens GoToSearchActivity with the image URI in the "url"
 * extra. A camera capture arrives as JPEG bytes in the listener registered by initListener and is
 * written to the app's external pictures folder before the activity starts. A gallery pick comes
 * back through onActivityResult. When reading it needs storage permission, its URI is held in
 * mImageUri until onRequestPermissionsResult sees the grant. The camera follows the fragment
 * lifecycle: it starts in onResume, stops in onPause and is destroyed in onDestroy.
 */
package com.talravel.app.android.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talravel.app.android.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchFragment extends Fragment {

    /**
     * ButterKnife fills this only when bind runs at the end of onCreateView, so initView, initData
     * and initListener cannot use it.
     */
    @BindView(R.id.select_image)
    RelativeLayout mSelectImage;

    private static final String TAG = "SearchFragment";
    /**
     * Request code matched in onRequestPermissionsResult; the result for it must carry exactly one
     * permission and one grant value, or that method throws.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private Unbinder mBind;
    private View mViewRoot;
    private CameraView mCameraView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_search_layout, container, false);
        initView();
        initData();
        initListener();
        // Binding here also attaches the @OnClick handler, so the select_image and take_photo taps
        // work only from this point on.
        mBind = ButterKnife.bind(this, mViewRoot);
        return mViewRoot;
    }

    private void initView() {
        mCameraView = mViewRoot.findViewById(R.id.camera);
        // JPEG quality on a 0–100 scale; 100 asks for the least compressed capture, and those
        // bytes are what onPictureTaken writes to disk.
        mCameraView.setJpegQuality(100);
    }

    private void initData() {

    }

    private void initListener() {
        // Runs after capturePicture is triggered by the take_photo tap, with the encoded JPEG as
        // the byte array.
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                // The name is a 14-digit local timestamp plus ".jpg", so two captures within the
                // same second get the same name and the second write replaces the first file.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), timeStamp + ".jpg");
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    os.write(picture);
                    os.close();
                    if (file != null) {
                        Intent intent = new Intent(getActivity(), GoToSearchActivity.class);
                        // The value is File.toURI() as a string, which starts with "file:". Unlike
                        // the gallery paths, this one puts no "isFromSelect" extra.
                        intent.putExtra("url", file.toURI().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "拍照失败,请重新拍照!", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    // If opening or writing the file fails, the user gets a retry toast and no
                    // activity is started.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "拍照失败,请重新拍照!", Toast.LENGTH_SHORT).show();
                } finally {
                    // This close in finally covers the case where write threw before the earlier
                    // close was reached; a failure on close is ignored.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        });
    }

    @OnClick({R.id.select_image, R.id.take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_image:
                startNativePictures();
                break;
            case R.id.take_photo:
                mCameraView.capturePicture();
                break;
        }
    }

    /**
     * Request code for the gallery pick, checked in onActivityResult.
     */
    private final int RESULT_CAPTURE_PICTURES = 2;

    private void startNativePictures() {
        // The action string equals Intent.ACTION_PICK, and it is limited to image MIME types on
        // the next line.
        Intent getAlbum = new Intent("android.intent.action.PICK");
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, RESULT_CAPTURE_PICTURES);
    }

    private Uri mImageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and any request code other than the gallery one
        // falls through the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAPTURE_PICTURES:
                    Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                    // Reading the picked image may first need the storage permission.
                    if (CropImage.isReadExternalStoragePermissionsRequired(getActivity(), imageUri)) {
                        // Kept so the permission callback can finish the navigation after the user
                        // answers the prompt.
                        mImageUri = imageUri;
                        // The fragment's own requestPermissions is used, so the answer comes back
                        // to this fragment's onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(getActivity(), GoToSearchActivity.class);
                        intent.putExtra("url", imageUri.toString());
                        intent.putExtra("isFromSelect", true);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // A result for the camera code must have exactly one entry in each array; any
                // other shape throws instead of being treated as a denial.
                if (permissions.length != 1 || grantResults.length != 1) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "请打开照相机相关权限~", Toast.LENGTH_SHORT).show();
                }
                break;
            case CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE:
                // A denial or an empty result array leaves the user on this screen with no
                // message, and mImageUri keeps the last URI.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mImageUri != null) {
                    Intent intent = new Intent(getActivity(), GoToSearchActivity.class);
                    intent.putExtra("url", mImageUri.toString());
                    intent.putExtra("isFromSelect", true);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preview starts on every resume and stops on every pause, so the camera is held only
        // while the fragment is in the foreground.
        mCameraView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraView.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references taken in onCreateView.
        mBind.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera view is destroyed with the fragment itself, not in onDestroyView.
        mCameraView.destroy();
    }
}
