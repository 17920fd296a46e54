/*
 * Takes an image URI passed in by intent, shows it as a preview, uploads it for image search, and
 * opens a results screen with the server's reply. Opening the screen and tapping the search view
 * both run searchData. It decodes the URI into a bitmap, saves it to a timestamped cache file,
 * compresses that file, and Base64-encodes the result on a pool thread into fileData and mParams.
 * The worker thread then posts message 100 or 200 to mHandler, so the upload that type and
 * mIsFromClothes select runs on the main thread. mDialog and isSearchOnClick are shared across
 * these steps: failure paths and handled replies dismiss the dialog and set the flag back to true.
 */
package com.talravel.app.android._view.mine.search;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.SearchImageByImageActivity;
import com.talravel.app.android._av7._view.info7_2.shoes.details.SearchResultInfoActivity73;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._view.mine.color.ColorDetailsFromPictureActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SearchImageIndexBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.OnMuiltCompress;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.CompressorImageUtil;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LoadingDialog;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Description: 去搜索，也就是确定上传的图片的
 */
public class GoToSearchActivity extends BaseActivity implements CallBackListener<SearchImageIndexBean> {

    /**
     * Only its auto-zoom is configured, in initView. The decoded preview is drawn into
     * iamge_palce, not into this view.
     */
    @BindView(R.id.imageView)
    CropImageView mImageview;
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.search_)
    ImageView iamge_palce;
    /**
     * Image URI string from the "url" extra. initView opens it for the preview, and searchData
     * opens it again for the upload.
     */
    private String url;
    private LoadingDialog mDialog;
    private String mChannel; //搜索回去的渠道
    /**
     * Passed unchanged to the result screen as "column".
     */
    private String mColumn;
    /**
     * Read from "is_from_clothes", default true. For message 100 it chooses postClothesData over
     * postShoesData, and it is forwarded to the result screen.
     */
    private boolean mIsFromClothes;
    /**
     * Read from "for_color", default false. When true, the result opens
     * ColorDetailsFromPictureActivity with "file_path" instead of SearchResultInfoActivity73.
     */
    private boolean forColor;
    /**
     * Requested as a pair when a tap finds write storage permission missing.
     */
    private static String[]
            PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Prevents overlapping searches: a tap starts work only while this is true. A tap sets it to
     * false, and it returns to true when the dialog is dismissed or permission has to be
     * requested.
     */
    private boolean isSearchOnClick = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_go_to_search;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        mTitlebar.getCenterTextView().setText("选择搜索区域");
        mImageview.setAutoZoomEnabled(false);
        url = intent.getStringExtra("url");
        PrintUtilsJava.pringtLog("url---->" + url);
        mChannel = intent.getStringExtra("channel");
        // The worker thread reads type later to choose message 200 (for "1") or 100. A missing
        // extra gives null, which takes the 100 path.
        type = intent.getStringExtra("type");
        mColumn = intent.getStringExtra("column");
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true);
        forColor = intent.getBooleanExtra("for_color", false);
        PrintUtilsJava.pringtLog("oncre  type-->" + type);
        // Any exception here, including one thrown out of searchData, shows the same toast as an
        // empty url.
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                final Bitmap bitmap;
                // This stream serves only the preview and is closed by try-with-resources.
                try (InputStream previewStream = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(previewStream);
                }
                iamge_palce.setImageBitmap(bitmap);
                // The search starts as soon as the screen opens, without waiting for a tap or a
                // permission check.
                searchData();
            } else {
                showToast("照片获取失败,请重新拍照!");
            }
        } catch (Exception e) {
            showToast("照片获取失败,请重新拍照!");
        }
    }

    @Override
    protected void initData() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // left button
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) finish();
            }
        });
    }

    /**
     * Receives the reply to postClothesData, which passes this activity to HttpModel. The reply's
     * getFileData is forwarded as "file_path" to the color screen or as "fileData" to
     * SearchResultInfoActivity73, and then this screen finishes.
     */
    @Override
    public void onSuccess(SearchImageIndexBean bean) {
        if (null != mDialog) {
            mDialog.dismiss();
            isSearchOnClick = true;
        }
        Intent intent = new Intent();
        if (forColor) {
            intent.setClass(GoToSearchActivity.this, ColorDetailsFromPictureActivity.class);
            intent.putExtra("file_path", bean.getResult().getFileData());
        } else {
            intent.setClass(GoToSearchActivity.this, SearchResultInfoActivity73.class);
            intent.putExtra("fileData", bean.getResult().getFileData());
        }
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("is_from_clothes", mIsFromClothes);
        PrintUtilsJava.pringtLog("IS_FROM_CLOTHES0----->" + mIsFromClothes);
        intent.putExtra("is_from_searchimage", true);
        startActivity(intent);
        finish();
    }

    /**
     * Failure of the clothes request only closes the dialog and re-enables the search view; no
     * message is shown.
     */
    @Override
    public void onError(ErrorBean bean) {
        if (null != mDialog) {
            mDialog.dismiss();
            isSearchOnClick = true;
        }
    }

    @OnClick(R.id.search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search) {
            // Taps are ignored while a search is still running.
            if(isSearchOnClick){
                isSearchOnClick = false;
                try {
                    int permission = ActivityCompat.checkSelfPermission(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    // Without write permission, the flag is reset at once so a later tap can try
                    // again after the system dialog.
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        isSearchOnClick = true;
                        ActivityCompat.requestPermissions(this,
                                PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE);
                    }else{
                        searchData();
                    }
                } catch (Exception e) {
                    isSearchOnClick = true;
                    Toast.makeText(this, "请打开相关权限!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the whole pipeline: decode, save to cache, compress, encode off the main thread, then
     * hand off to mHandler. Each failure step shows a toast, dismisses the dialog and resets
     * isSearchOnClick.
     */
    private void searchData() {

        // A new dialog is created on every call. The callbacks below dismiss whichever dialog
        // mDialog points to at that moment.
        mDialog = new LoadingDialog(GoToSearchActivity.this);
        mDialog.show();
        LogUtils.e("mDialog:" + mDialog + "   " + url);
        Uri uri = Uri.parse(url);
        try {
            Bitmap bitmap;
            try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
            // The cache file name is the time in yyyyMMddHHmmss form, 14 digits to the second.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String file = CacheResourceUtisl.saveBitmap2File(time,bitmap);
            LogUtils.e("file:" + file);
            // An empty path from saveBitmap2File is reported as a permission problem.
            if(TextUtils.isEmpty(file)){
                Toast.makeText(GoToSearchActivity.this, "请打开相关权限!", Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
                isSearchOnClick = true;
            }else{
                // Compression reports back through OnMuiltCompress. Only the first file in the
                // returned list is used.
                CompressorImageUtil.builder(GoToSearchActivity.this, new File(file))
                        .lunch(new OnMuiltCompress() {
                            @Override
                            public void onCompressStart() {

                            }

                            @Override
                            public void onCompressDone(List<File> file) {
                                if(file!=null && file.size()>0){
                                    final File file1 = file.get(0);
                                    LogUtils.e("GoToSearchActivity:" + file1.length());

                                    if (!TextUtils.isEmpty(file1.getAbsolutePath())) {
                                        // mParams and fileData are filled on the worker thread and
                                        // read later on the main thread by the post methods, once
                                        // mHandler delivers the message.
                                        mParams = Params.createParams();
                                        ThreadManager.getNormalPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // fileData feeds the JSON uploads
                                                // (postV7FashionClothes and postShoesData). The
                                                // "file" entry in mParams feeds postClothesData.
                                                fileData = new String(Base64utils.encode(File2byte(file1.getAbsolutePath())));
                                                mParams.add("file", new String(Base64utils.encode(File2byte(file1.getAbsolutePath()))));
                                                if (TextUtils.equals(type, "1")) {
                                                    // mHandler was created with the activity, so the
                                                    // network call that follows runs back on the main
                                                    // thread, after encoding has finished.
                                                    mHandler.sendEmptyMessage(200);
                                                } else {
                                                    mHandler.sendEmptyMessage(100);
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                                        mDialog.dismiss();
                                        isSearchOnClick = true;
                                    }
                                }else{
                                    Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                    isSearchOnClick = true;
                                }
                            }

                            @Override
                            public void onCompressError() {
                                Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                                isSearchOnClick = true;
                            }

                        });
            }
        } catch (IOException e) {
            // Reached when the URI cannot be opened or read. This gets the same toast and reset as
            // a failed compression.
            e.printStackTrace();
            mDialog.dismiss();
            isSearchOnClick = true;
            Toast.makeText(GoToSearchActivity.this, "图片搜索失败~", Toast.LENGTH_SHORT).show();
        }
    }

    private Params mParams;

    /**
     * Maps message 200 to postV7FashionClothes. Message 100 goes to the clothes or shoes upload,
     * chosen by mIsFromClothes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            {
                switch (msg.what) {
                    case 100:
                        if (mIsFromClothes) {
                            postClothesData();
                        } else {
                            postShoesData();
                        }
                        break;
                    case 200:
                        postV7FashionClothes();
                        break;
                }
            }
        }
    };
    /**
     * The default "0" is replaced in initView by the "type" extra.
     */
    private String type = "0";
    private String fileData;

    /**
     * Sends fileData as JSON with controller "SearchPicture" and func "upload" to the V7 base
     * endpoint. Tag 1006 identifies the reply in onSuccess.
     */
    private void postV7FashionClothes() {
        // Stops when encoding produced no data, before any request is built.
        if (TextUtils.isEmpty(fileData)) {
            ToastUtils.showShort("获取图片失败！");
            return;
        }
        ReqParams params = new ReqParams();
        params.controller = "SearchPicture";
        params.func = "upload";
        ReqParams.Params param = params.getParams();
        // A new Params object is created if none is set yet, so that file can be assigned.
        if (param == null) {
            param = new ReqParams.Params();
        }
        param.file = fileData;
        params.setParams(param);
        Gson gson = new Gson();
        String json = gson.toJson(params);

        RequestBody requstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getInfoMationV7Base(requstBody);
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, SearchImageIndexBean.class, 1006, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res, String flag) {
                // Only replies carrying tag 1006, the tag passed above, are handled.
                if (res.getTag() == 1006) {
                    if (null != mDialog) {
                        mDialog.dismiss();
                        isSearchOnClick = true;
                    }
                    SearchImageIndexBean bean = (SearchImageIndexBean) res;
                    if(bean.getResult() != null){
                        // Navigation happens only when the reply has a non-empty filename. The
                        // filename goes to SearchImageByImageActivity together with the channel as
                        // "channel_id".
                        if(!TextUtils.isEmpty(bean.getResult().filename)){
                            Intent resultIntent = new Intent(GoToSearchActivity.this, SearchImageByImageActivity.class);
                            resultIntent.putExtra("channel_id",mChannel);
                            resultIntent.putExtra("file_name",bean.getResult().filename);
                            startActivity(resultIntent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onNetError(int errorno, String url) {
                if (null != mDialog) {
                    mDialog.dismiss();
                    isSearchOnClick = true;
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                mDialog.dismiss();
                isSearchOnClick = true;
            }
        });
    }

    /**
     * Uploads the map built on the worker thread, whose "file" entry is the Base64 image. This
     * activity receives the result through onSuccess or onError.
     */
    private void postClothesData() {
        Call<SearchImageIndexBean> call = RetrofitFactory.getInstance().uploadClothesSearchImageData(mParams.getParams());
        new HttpModel<>(null, mContext, call).doRequest(this);
    }

    /**
     * Builds the same JSON body as postV7FashionClothes but sends it to the shoes endpoint, using
     * tag 10067.
     */
    private void postShoesData() {
        ReqParams params = new ReqParams();
        ReqParams.Params param = new ReqParams.Params();
        params.setParams(param);
        params.controller = "SearchPicture";
        params.func = "upload";
        params.getParams().file = fileData;
        Gson gson = new Gson();
        String json = gson.toJson(params);

        RequestBody requstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getInfoMationV7ShoesBase(requstBody);
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, SearchImageIndexBean.class, 10067, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res, String flag) {
                if (res.getTag() == 10067) {
                    if (null != mDialog) {
                        mDialog.dismiss();
                        isSearchOnClick = true;
                    }
                    SearchImageIndexBean bean = (SearchImageIndexBean) res;
                    Intent intent = new Intent();
                    // On this path SearchResultInfoActivity73 gets the reply's filename as
                    // "fileData", while the color screen gets getFileData.
                    if (forColor) {
                        intent.setClass(GoToSearchActivity.this, ColorDetailsFromPictureActivity.class);
                        intent.putExtra("file_path", bean.getResult().getFileData());
                    } else {
                        intent.setClass(GoToSearchActivity.this, SearchResultInfoActivity73.class);
                        intent.putExtra("fileData", bean.getResult().filename);
                    }
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("is_from_clothes", mIsFromClothes);
                    PrintUtilsJava.pringtLog("----->"+mIsFromClothes+bean.getResult().filename+"   000  "+bean.getResult().getFileData());
                    intent.putExtra("is_from_searchimage", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onNetError(int errorno, String url) {
                if (null != mDialog) {
                    mDialog.dismiss();
                    isSearchOnClick = true;
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                mDialog.dismiss();
                isSearchOnClick = true;
            }
        });
    }


    /**
     * Reads the whole file into memory in chunks of up to 1024 bytes; for example, a 2500-byte
     * file reads 1024, 1024, 452, then -1. It returns null if the file cannot be opened or read,
     * because the exceptions are only printed.
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

}
