/*
 * Lets the user crop a picture given by URI and run an image search on the cropped area. Intent
 * extras supply the image URI, channel, column and a clothes/shoes flag. A search tap checks
 * storage permission and calls searchData. searchData saves the crop to a time-named file,
 * compresses it, then reads and Base64-encodes the first compressed file on a pool thread. Message
 * 100 returns control to mHandler, which posts the data to the clothes or shoes search URL with
 * this activity as the callback. Success opens SearchResultActivity with the returned file data;
 * every failure dismisses the dialog and re-enables the search button.
 */
package com.talravel.app.android.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SearchImageIndexBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.OnMuiltCompress;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.utils.CompressorImageUtil;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.SkipTextView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 进入搜索的页面
 */

public class GoToSearchActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.imageView)
    CropImageView mImageview;
    @BindView(R.id.search)
    TextView mSearch;

    /**
     * Created on the main thread in onCompressDone, filled with the "file" entry on a pool thread,
     * then read in mHandler.
     */
    private Params mParams;
    private String mKey_words = "";
    private String mChannel = "";
    private String mColumn = "";
    /**
     * A new dialog is made for each search; each failure path and both request callbacks dismiss
     * it.
     */
    private LoadingDialog mDialog;
    /**
     * Chooses between the clothes and shoes search URLs; it is true when the extra is absent.
     */
    private boolean mIsClothes;

    @Override
    protected int createLayout() {
        return R.layout.activity_go_to_search;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            mTitleBarTitle.setText("选择搜索区域");
            mImageview.setAutoZoomEnabled(false);
            String url = intent.getStringExtra("url");
            mKey_words = intent.getStringExtra("key_words");
            mChannel = intent.getStringExtra("channel");
            mColumn = intent.getStringExtra("column");
            mIsClothes = intent.getBooleanExtra("isClothes", true);

            // A parse exception and a null URI both show the same toast, and the crop view then
            // has no image.
            try {
                Uri uri = Uri.parse(url);
                if(uri!=null){
                    mImageview.setImageUriAsync(uri);
                }else{
                    Toast.makeText(this, "照片获取失败,请重新拍照!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "照片获取失败,请重新拍照!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        initListener();
    }

    /**
     * Returns null for a null or empty path, otherwise the result of BitmapFactory.decodeFile,
     * which is null for a file that cannot be decoded.
     */
    public static Bitmap getBitmap(String filePath) {
        if(!TextUtils.isEmpty(filePath)){
            return BitmapFactory.decodeFile(filePath);
        }
        return null;
    }

    protected void initListener() {

    }

    @OnClick({R.id.title_bar_back_btn, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.search:
                // The flag blocks repeated taps while a search is in progress. It is cleared here
                // and set back when permission is requested, when an exception is thrown, when the
                // picture cannot be saved or compressed, and when the request succeeds or fails.
                if(isSearchOnClick) {
                    isSearchOnClick = false;
                    try {
                        int permission = ActivityCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // This tap only asks for permission and runs no search; the user must tap
                        // search again after granting it.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            isSearchOnClick = true;
                            ActivityCompat.requestPermissions(GoToSearchActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                        } else {
                            searchData();
                        }
                    } catch (Exception e) {
                        isSearchOnClick = true;
                        Toast.makeText(this, "请打开相关权限!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread with the tap flag already cleared; every branch that stops early
     * must set the flag back and dismiss the dialog.
     */
    private void searchData() {
        mDialog = new LoadingDialog(this);
        mDialog.show();
        Bitmap bitmap =mImageview.getCroppedImage();
        // The name has fourteen digits, running from the year down to the second, so two searches
        // within the same second produce the same name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String path = UtilsSaveCache.saveBitmap2File(fileName,bitmap);
        LogUtils.e("file:" + path);
        // An empty path means the crop could not be written, and this is reported as a permission
        // problem.
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            CompressorImageUtil.builder(GoToSearchActivity.this, file).lunch(new OnMuiltCompress() {
                @Override
                public void onCompressStart() {
                }

                @Override
                public void onCompressError() {
                    Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                    mDialog.dismiss();
                    isSearchOnClick = true;
                }

                @Override
                public void onCompressDone(List<File> fileList) {
                    // Only the first compressed file is sent, even if the list holds more.
                    if (fileList != null && fileList.size() > 0) {
                        final File file = fileList.get(0);
                        LogUtils.e("GoToSearchActivity:" + file.length());
                        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                            mParams = Params.createParams();
                            // Reading and encoding the file run off the main thread; the handler
                            // message brings the network call back to the thread that owns
                            // mHandler and the dialog.
                            ThreadManager.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The whole file is loaded into memory and sent as Base64 text
                                    // in the "file" parameter.
                                    mParams.add("file", new String(Base64utils.encode(File2byte(file.getAbsolutePath()))));
                                    mHandler.sendEmptyMessage(100);
                                }
                            });
                        } else {
                            Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                            isSearchOnClick = true;
                        }

                    } else {
                        Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                        isSearchOnClick = true;
                    }
                }
            });
        } else {
            Toast.makeText(this, "请打开相关权限!", Toast.LENGTH_SHORT).show();
            mDialog.dismiss();
            isSearchOnClick = true;
        }

    }

    /**
     * Both storage permissions are requested together under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Reads the file in 1024-byte chunks into a growing buffer and returns its full contents. For
     * example, a 2500-byte file is read as 1024, 1024 and 452 bytes before read returns -1. If the
     * file is missing or a read fails, the exception is printed and null is returned.
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Only
     * message 100, sent after encoding finishes, is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (mIsClothes) {
                        HttpManager.getInstance().doPostParams(GoToSearchActivity.this, URLs.getClothesSearchImage(), mParams, SearchImageIndexBean.class, 100, "1", GoToSearchActivity.this);
                    } else {
                        HttpManager.getInstance().doPostParams(GoToSearchActivity.this, URLs.getShoesSearchImage(), mParams, SearchImageIndexBean.class, 100, "1", GoToSearchActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts true so that the first tap on search is accepted.
     */
    private boolean isSearchOnClick=true;

    @Override
    public void onReqSuccess(BaseBean successBean) {
        mDialog.dismiss();
        isSearchOnClick=true;
        SearchImageIndexBean bean = (SearchImageIndexBean) successBean;

        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("fileData", bean.getResult().getFileData());
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("is_from_clothes", mIsClothes);
        intent.putExtra("is_from_searchimage", true);
        startActivity(intent);
    }

    /**
     * Only closes the dialog and re-enables search; no message is shown here.
     */
    @Override
    public void onReqError(BaseBean errorBean) {
        mDialog.dismiss();
        isSearchOnClick=true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
